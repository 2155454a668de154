/*
 * Continuation for FirstAidActivity.hasEnabledNotifications, keeping its resume result, state
 * label and a c5.o_2 reference across suspension.
 */
package app.reminder;

import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;

public final class FirstAidContinuation extends T4.c_2 {

    public final FirstAidActivity activity;

    public Object result;

    public int label;

    public c5.o_2 ref;

    public FirstAidContinuation(FirstAidActivity firstAidActivity, T4.c_2 continuation) {
        super(continuation);
        this.activity = firstAidActivity;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        // sign bit marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters hasEnabledNotifications with this object, so the method continues
        // from the stored label.
        return this.activity.hasEnabledNotifications(this);
    }
}
