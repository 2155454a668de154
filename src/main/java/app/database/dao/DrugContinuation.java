package app.database.dao;

import app.crashlytics.work.DrugRepository;
import ru.weltedex.database.entity.Drug;

/**
 * Keeps the state of a suspended addDrug call. The argument passed back is null, so the drug
 * survives suspension only in the field.
 */
public final class DrugContinuation extends T4.c_2 {
   public Drug drug;
   public Object result;
   public int label;
   public final DrugRepository dao;

   public DrugContinuation(final app.crashlytics.work.DrugRepository dao, T4.c_2 continuation) {
      super(continuation);
      this.dao = dao;
   }

   // Stores the resumed result, flags the label and re-enters the suspending call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      // Integer.MIN_VALUE sets only the sign bit, so the low bits stay intact: label 1 becomes
      // 0x80000001.
      this.label |= Integer.MIN_VALUE;
      return dao.addDrug(null, this);
   }
}
