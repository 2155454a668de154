/*
 * Stores Drug rows. Lookups by a name and form id pair go through EntityQuery, with selector 2 for
 * the row and 1 for the boolean. Lookups by id use EntityReader selector 1, and the full list uses
 * TableQuery selector 0. Writes wrap the Drug in a DrugWriteAction: insert passes kind 0, delete 1
 * and update 2.
 */
package app.data.queries;

import java.util.List;

import ru.weltedex.database.entity.Drug;

public final class ProductDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public ProductDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(1);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(3);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(2);
    }

    /**
     * Passes both ids unchanged into an EntityQuery with selector 2: the drug stored for this name
     * and form, or null.
     */
    public final Drug loadByIds(long nameId, long formId) {
        return (Drug) h1.z_2.performBlocking(this.__db, true, false, new EntityQuery(nameId, formId, 2));
    }

    public final Drug loadById(long id) {
        return (Drug) h1.z_2.performBlocking(__db, true, false, new EntityReader(id, 1));
    }

    public final boolean getDrugsBetween(long nameId, long formId) {
        // The Boolean from EntityQuery selector 1 is unboxed, so a null result would throw
        // NullPointerException.
        return (Boolean) h1.z_2.performBlocking(__db, true, false, new EntityQuery(nameId, formId, 1));
    }

    public final List<Drug> getAllDrugs() {
        return (List<Drug>) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 0));
    }

    public final void insert(Drug drug) {
        // These kind numbers are interpreted only by DrugWriteAction's own switch; the other write
        // actions number their kinds differently.
        h1.z_2.performBlocking(__db, false, true, new DrugWriteAction(this, drug, 0));
    }

    public final void delete(Drug drug) {
        h1.z_2.performBlocking(__db, false, true, new DrugWriteAction(this, drug, 1));
    }

    public final void update(Drug drug) {
        h1.z_2.performBlocking(__db, false, true, new DrugWriteAction(this, drug, 2));
    }
}
