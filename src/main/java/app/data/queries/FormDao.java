package app.data.queries;

public final class FormDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public FormDao(H0.w_2 __db) {
        this.__db = __db;
        // Inserts only; no update or delete adapter exists here.
        this.__insertAdapter = new EntityInsertAdapter(8);
    }
}
