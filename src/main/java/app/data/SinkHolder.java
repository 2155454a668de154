package app.data;

import callbacks.Marker;
import coroutines.CancellableContinuation;

/**
 * Holds one continuation as a Marker; the reference is final and set once.
 */
public final class SinkHolder implements Marker {
    public final CancellableContinuation sink;

    public SinkHolder(CancellableContinuation cancellableContinuation) {
        this.sink = cancellableContinuation;
    }
}
