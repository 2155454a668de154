package app.data.queries;

public final class TimestampDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    /**
     * Insert and update adapters only; this DAO offers no delete.
     */
    public TimestampDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(10);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(12);
    }
}
