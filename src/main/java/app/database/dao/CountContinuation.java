package app.database.dao;

import app.crashlytics.work.DrugRepository;

/**
 * Keeps the state of a suspended deleteCertificates call. Both bounds are passed back as zero, so
 * from and to survive suspension only in these fields.
 */
public final class CountContinuation extends T4.c_2 {
   public long from;
   public Object result;
   public long to;
   public int label;
   public final DrugRepository dao;

   public CountContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.deleteCertificates(0L, 0L, this);
   }
}
