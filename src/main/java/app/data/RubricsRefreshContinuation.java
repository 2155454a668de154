/*
 * Suspension state for the static DrugRepository.refreshRubrics; it holds no repository reference,
 * and resume re-enters refreshRubrics with itself after storing the value and flagging label.
 */
package app.data;

import suspend.Continuation;

public final class RubricsRefreshContinuation extends Continuation {
    public Object result;
    public int label;

    public RubricsRefreshContinuation(kotlin.coroutines.Continuation continuationHandle) {
        super(continuationHandle);
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DrugRepository instance = DrugRepository.INSTANCE;
        return DrugRepository.refreshRubrics(this);
    }
}
