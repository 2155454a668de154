/*
 * Suspension state for DrugRepository.refreshFormsForced; resume stores the incoming value and
 * re-enters that method with this object.
 */
package app.data;

import suspend.Continuation;

public final class FormsRefreshContinuation extends Continuation {
    public int I$0;
    public Object result;
    public int label;
    public final DrugRepository this$0;

    public FormsRefreshContinuation(DrugRepository drugRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drugRepository;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // Sets the top bit and keeps the lower bits, so a label of 2 becomes Integer.MIN_VALUE +
        // 2.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshFormsForced(this);
    }
}
