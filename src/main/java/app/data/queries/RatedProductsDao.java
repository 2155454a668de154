package app.data.queries;

public final class RatedProductsDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    /**
     * Insert and update only; rows cannot be deleted through this DAO.
     */
    public RatedProductsDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(6);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(7);
    }
}
