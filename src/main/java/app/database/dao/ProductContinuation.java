package app.database.dao;

import app.crashlytics.work.DrugRepository;

/**
 * Keeps the state of a suspended addReview call. Every argument passed back is null or zero, so
 * the strings and costs survive suspension only in these fields.
 */
public final class ProductContinuation extends T4.c_2 {
   public Object result;
   public int label;
   public String form;
   public String brand;
   public String content;
   public String name;
   public long maxCost;
   public long minCost;
   public final DrugRepository dao;

   public ProductContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.addReview(null, null, null, null, 0L, 0L, this);
   }
}
