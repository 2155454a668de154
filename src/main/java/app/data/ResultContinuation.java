package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ReminderRepository owner;

    public ResultContinuation(ReminderRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and re-enters getDrugItems with this object. For example, label
        // 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getDrugItems(this);
    }
}
