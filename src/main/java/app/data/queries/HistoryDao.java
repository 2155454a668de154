package app.data.queries;

public final class HistoryDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    /**
     * Insert and update adapters only; this DAO cannot delete History rows.
     */
    public HistoryDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(3);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(4);
    }
}
