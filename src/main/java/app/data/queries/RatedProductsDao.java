/*
 * Loads, inserts and deletes RatedProducts rows. loadById passes the id to EntityReader with
 * selector 7. Each write wraps the entity in a RatedProductsWriteAction, which runs this DAO's
 * insert or delete adapter.
 */
package app.data.queries;

import ru.weltedex.database.entity.RatedProducts;

public final class RatedProductsDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    /**
     * Insert and delete only; rows cannot be updated through this DAO.
     */
    public RatedProductsDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(6);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(7);
    }

    public final RatedProducts loadById(long productId) {
        return (RatedProducts) h1.z_2.performBlocking(__db, true, false, new EntityReader(productId, 7));
    }

    public final void insert(RatedProducts ratedProducts) {
        // Kind 0 selects insert in RatedProductsWriteAction.
        h1.z_2.performBlocking(__db, false, true, new RatedProductsWriteAction(this, ratedProducts, 0));
    }

    public final void delete(RatedProducts ratedProducts) {
        // Any nonzero kind deletes there; 1 is the value passed.
        h1.z_2.performBlocking(__db, false, true, new RatedProductsWriteAction(this, ratedProducts, 1));
    }
}
