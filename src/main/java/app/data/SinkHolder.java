package app.data;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Holds one continuation; the reference is final and set once.
 */
public final class SinkHolder {
    public final CancellableContinuation sink;

    public SinkHolder(CancellableContinuation cancellableContinuation) {
        this.sink = cancellableContinuation;
    }
}
