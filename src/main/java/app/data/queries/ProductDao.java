package app.data.queries;

public final class ProductDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public ProductDao(H0.w_2 __db) {
        this.__db = __db;
        // All three adapters are built once per DAO instance.
        this.__insertAdapter = new EntityInsertAdapter(1);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(2);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(3);
    }

    /**
     * Passes both bounds unchanged into an EntityQuery with selector 2 and returns the h1.z_2.z
     * result as a plain Object.
     */
    public final Object loadRange(long first, long last, T4.c_2 continuation) {
        return h1.z_2.z(this.__db, continuation, new EntityQuery(first, last, 2),
                true, false);
    }
}
