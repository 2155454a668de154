package requests;

import java.util.concurrent.Future;

import netcalls.RequestTask;

/**
 * netcalls.RequestTask under the name FoundDrugsActivity uses.
 */
public final class PendingRequest extends RequestTask {
    public PendingRequest(Future<?> future) {
        super(future);
    }
}
