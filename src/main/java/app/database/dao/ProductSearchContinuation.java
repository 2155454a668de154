/*
 * Holds the state of a suspended insertNotification call despite the class name. On resume, g
 * records the result, sets the label's sign bit and calls insertNotification again with null, zero
 * and false arguments, so name, query, times, weight and flags survive suspension only in these
 * fields.
 */
package app.database.dao;

import android.util.SparseBooleanArray;

import app.crashlytics.work.DrugRepository;

public final class ProductSearchContinuation extends T4.c_2 {
   public boolean flag;
   public SparseBooleanArray flags;
   public long fromTime;
   public String name;
   public Object result;
   public long toTime;
   public int label;
   public String query;
   public final DrugRepository dao;
   public float weight;

   public ProductSearchContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.insertNotification(0L, null, 0.0F, null, 0L, false, null, this);
   }
}
