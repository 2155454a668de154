/*
 * Holds the ReminderActivity and the last value passed to g. It then re-enters
 * ReminderActivity.checkNotificationIsValid with itself and returns that call's result.
 */
package app.reminder;

import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import ru.weltedex.database.entity.Notification;

public final class ReminderContinuation extends T4.c_2 {

   public final ReminderActivity activity;

   public c5.o_2 ref;
   public long startTime;
   public Notification notification;
   public Object result;
   /**
    * g sets the top bit of label before each re-entry; this class leaves the lower bits unchanged.
    */
   public int label;

   public ReminderContinuation(ReminderActivity activity, T4.c_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object g(Object result) {
      this.result = result;
      // mark the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return ReminderActivity.checkNotificationIsValid(this.activity, this);
   }
}
