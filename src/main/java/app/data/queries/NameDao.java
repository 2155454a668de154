package app.data.queries;

public final class NameDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    /**
     * Inserts only; no update or delete adapter is held here.
     */
    public NameDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(4);
    }
}
