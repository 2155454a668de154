package app.database.dao;

import app.crashlytics.work.DrugRepository;

/**
 * Keeps the state of a suspended searchHistory call. The query is passed back as null, so the name
 * survives suspension only in the field.
 */
public final class FormContinuation extends T4.c_2 {
   public String name;
   public Object result;
   public int label;
   public final DrugRepository dao;

   public FormContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return dao.searchHistory(null, this);
   }
}
