package app.database.dao;

import app.crashlytics.work.DrugRepository;

/**
 * Keeps the state of a suspended addHistory call. Its argument is passed back as null, so the
 * name survives only in the field.
 */
public final class NameContinuation extends T4.c_2 {
   public String name;
   public Object result;
   public int label;
   public final DrugRepository dao;

   public NameContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.addHistory(null, this);
   }
}
