package app.data;

import android.content.Intent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.weltedex.database.entity.Drug;

/**
 * Keeps the locals of showReminderNotification in fields so their values survive between suspension and
 * resumption.
 */
public final class DrugLoadContinuation extends ContinuationImpl {
    public long longValue;
    public float floatValue;
    public Drug drug;
    public Intent intent;
    public String text;
    public String secondText;
    public String thirdText;
    public Intent secondIntent;
    public int label;
    public Object result;
    public final ReminderRepository owner;

    public DrugLoadContinuation(ReminderRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // showReminderNotification receives null and zeros here, so every value needed after resumption has to be
        // held in the fields above.
        return this.owner.showReminderNotification(null, 0.0f, null, 0L, this);
    }
}
