package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ReminderRepository owner;

    public StateContinuation(ReminderRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // getCapitalizedName receives 0 here, so any real argument must be recovered from this object.
        return this.owner.getCapitalizedName(0L, this);
    }
}
