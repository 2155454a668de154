package netcalls;

import java.util.concurrent.Future;

/**
 * A request sent by common.HttpRequests that may still be running.
 */
public class RequestTask {
    public final Future<?> future;

    public RequestTask(Future<?> future) {
        this.future = future;
    }

    public final boolean isDone() {
        return future.isDone();
    }

    public final void cancel() {
        future.cancel(true);
    }
}
