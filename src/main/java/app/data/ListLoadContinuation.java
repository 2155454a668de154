package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The index, count, iterator and items fields hold the loop position of scheduleByDrugName across
 * suspensions.
 */
public final class ListLoadContinuation extends ContinuationImpl {
    public int index;
    public int count;
    public Iterator iterator;
    public ArrayList items;
    public String text;
    public int label;
    public Object result;
    public final ReminderRepository owner;

    public ListLoadContinuation(ReminderRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // scheduleByDrugName receives null here, so its input must come from the saved fields.
        return this.owner.scheduleByDrugName(null, this);
    }
}
