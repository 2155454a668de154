package app.database.dao;

import app.crashlytics.work.DrugRepository;

/**
 * Keeps the state of a suspended addRatedProduct call. The arguments are passed back as zero, so
 * limit and timeMillis survive only in these fields.
 */
public final class TimeContinuation extends T4.c_2 {
   public int limit;
   public Object result;
   public long timeMillis;
   public int label;
   public final DrugRepository dao;

   public TimeContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.addRatedProduct(0L, 0, this);
   }
}
