package app.data.queries;

public final class DrugDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    /**
     * Inserts only; this DAO has no update or delete adapter.
     */
    public DrugDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(2);
    }
}
