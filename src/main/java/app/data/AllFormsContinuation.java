/*
 * Suspension state for DrugRepository.fetchAllForms, with a list field; resume stores the value it
 * is given, sets the top bit of label and calls fetchAllForms again with this same object.
 */
package app.data;

import java.util.ArrayList;
import suspend.Continuation;

public final class AllFormsContinuation extends Continuation {
    public ArrayList L$0;
    public Object result;
    public int label;
    public final DrugRepository this$0;

    public AllFormsContinuation(DrugRepository drugRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drugRepository;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAllForms(this);
    }
}
