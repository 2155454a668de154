/*
 * Adapts the kit's DrugRepository to the DrugRecord calls of the older screens. Reads go straight
 * to the drug DAO on the calling thread, and each call queries every row again. Writes go through
 * the repository's suspend functions, which are run to completion with runBlocking. Adding looks
 * up the name and form ids that DrugLoader recorded for the record's product id. Removing matches
 * rows by product id.
 */
package ru.weltedex.analogilekarstv.storage;

import android.content.Context;

import java.util.ArrayList;

import app.crashlytics.work.DrugRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.model.DrugRecord;
import ru.weltedex.analogilekarstv.network.DrugLoader;
import ru.weltedex.database.entity.Drug;

/**
 * The first-aid kit (DRUG table) for the older screens, through the app's repository: a drug is
 * added and removed with its name and form, as the kit keeps them.
 */
public class FavoriteStore {

    /**
     * The context is not used. The repository comes from ResourceProvider on every call.
     */
    public FavoriteStore(Context context) {
    }

    private static DrugRepository repository() {
        return ResourceProvider.INSTANCE.getDatabase();
    }

    /** Runs one of the repository's suspend functions to its end on this thread. */
    private static void blocking(Function2<CoroutineScope, Continuation<? super Object>, Object> block) {
        try {
            // Blocks the caller until the suspend call finishes. The block's result is dropped.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // An interrupt while waiting abandons the wait and sets the thread's interrupt flag
            // again, so the caller can see it.
            Thread.currentThread().interrupt();
        }
    }

    public int size() {
        return repository().getTarget().getDrugDao().getAllDrugs().size();
    }

    public ArrayList<DrugRecord> getAll() {
        ArrayList<DrugRecord> records = new ArrayList<>();
        for (Drug drug : repository().getTarget().getDrugDao().getAllDrugs()) {
            // A null cost or product id becomes 0. imageUrl is left null, and the stored picture
            // text becomes imageString.
            records.add(new DrugRecord(drug.getName(), drug.getActiveName(), drug.getBrandName(),
                    drug.getMinCost() == null ? 0 : drug.getMinCost().intValue(), null, drug.getPicture(),
                    drug.getProductId() == null ? 0 : drug.getProductId().intValue()));
        }
        return records;
    }

    public boolean isFavorite(String productName) {
        for (Drug drug : repository().getTarget().getDrugDao().getAllDrugs()) {
            // Matches on the exact product name. A null name never counts as a favourite.
            if (productName != null && productName.equals(drug.getName())) {
                return true;
            }
        }
        return false;
    }

    public void add(DrugRecord record) {
        // Null when no DrugLoader has read this product in the current process. The row is then
        // saved without name and form ids.
        long[] ids = DrugLoader.idsOf(record.getProductId());
        // The price goes in twice as a double, and the product name fills both name positions.
        Drug drug = new Drug(0L, (long) record.getProductId(), record.getProductName(), ids == null ? null : ids[0],
                ids == null ? null : ids[1], record.getProductName(), null, record.getActiveName(), null,
                (double) record.getPrice(), (double) record.getPrice(), record.getBrandName(), null, null,
                record.getImageString());
        blocking((scope, continuation) -> repository().addDrug(drug, continuation));
    }

    public void remove(DrugRecord record) {
        for (Drug drug : repository().getTarget().getDrugDao().getAllDrugs()) {
            // Every row with this product id is removed, not only the first one.
            if (drug.getProductId() != null && drug.getProductId() == record.getProductId()) {
                // deleteDrug takes name and form ids, so rows that lack either are deleted through
                // the DAO directly instead.
                if (drug.getNameId() == null || drug.getFormId() == null) {
                    repository().getTarget().getDrugDao().delete(drug);
                } else {
                    blocking((scope, continuation) -> repository().deleteDrug(drug.getNameId(), drug.getFormId(), continuation));
                }
            }
        }
    }
}
