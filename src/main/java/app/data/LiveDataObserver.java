package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import suspension.PendingContinuation;

public final class LiveDataObserver implements Observer {
    public final PendingContinuation continuation;
    public final LiveData liveData;

    public LiveDataObserver(LiveData liveData, PendingContinuation continuation) {
        this.liveData = liveData;
        this.continuation = continuation;
    }

    @Override
    public final void onChanged(Object obj) {
        // Removing itself first means only the first value is delivered, and later changes are not
        // observed.
        this.liveData.removeObserver(this);
        PendingContinuation pending = this.continuation;

        // An inactive continuation is skipped, so it is never resumed twice.
        if (pending.isActive()) {
            pending.resume(obj);
        }
    }
}
