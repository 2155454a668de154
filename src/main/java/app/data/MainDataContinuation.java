/*
 * Suspension state for DrugRepository.getMainData, with fields for a Function2, a Function0 and a
 * boolean; resume saves the value received and calls getMainData with null for both arguments and
 * this object as the continuation.
 */
package app.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import suspend.Continuation;

public final class MainDataContinuation extends Continuation {
    public Function2 L$1;
    public Function0 L$2;
    public boolean Z$0;
    public Object result;
    public int label;
    public final DrugRepository this$0;

    public MainDataContinuation(DrugRepository drugRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drugRepository;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMainData(null, null, this);
    }
}
