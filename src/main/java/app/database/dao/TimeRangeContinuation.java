package app.database.dao;

import app.crashlytics.work.DrugRepository;

/**
 * Keeps the state of a suspended addTime call. Both times are passed back as zero, so start and
 * end survive suspension only in these fields.
 */
public final class TimeRangeContinuation extends T4.c_2 {
   public long end;
   public Object result;
   public long start;
   public int label;
   public final DrugRepository dao;

   public TimeRangeContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.addTime(0L, 0L, this);
   }
}
