/*
 * One-shot observer that resumes a suspended coroutine with the first value the LiveData delivers.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlinx.coroutines.CancellableContinuation;

public final class LiveDataObserver implements Observer {
    public final CancellableContinuation continuation;
    public final LiveData liveData;

    public LiveDataObserver(LiveData liveData, CancellableContinuation continuation) {
        this.liveData = liveData;
        this.continuation = continuation;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unregistering first means later changes never reach this observer; the isActive check
        // skips a continuation that is already cancelled or resumed.
        this.liveData.removeObserver(this);
        CancellableContinuation pending = this.continuation;

        if (pending.isActive()) {
            pending.resumeWith(obj);
        }
    }
}
