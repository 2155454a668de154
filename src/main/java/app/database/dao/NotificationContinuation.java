/*
 * Holds the state of a suspended deleteDrug call. On resume, g saves the result, sets the label's
 * sign bit and calls deleteDrug again with zero times and itself, so start, end, drug and
 * notification survive only in these fields.
 */
package app.database.dao;

import app.crashlytics.work.DrugRepository;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.Notification;

public final class NotificationContinuation extends T4.c_2 {
   public long end;
   public long start;
   public Drug drug;
   public Notification notification;
   public Object result;
   public int label;
   public final DrugRepository dao;

   public NotificationContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.deleteDrug(0L, 0L, this);
   }
}
