/*
 * Suspension state for DrugRepository.fetchNames: resume stores the result, sets the top bit of
 * label and calls fetchNames again with this object.
 */
package app.data;

import suspend.Continuation;

public final class NamesContinuation extends Continuation {
    public Object result;
    public int label;
    public final DrugRepository this$0;

    public NamesContinuation(DrugRepository drugRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drugRepository;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchNames(this);
    }
}
