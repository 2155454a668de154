package app.data.queries;

public final class TimeDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public TimeDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(9);
        // Each selector number is used by only one DAO within its adapter class, across all these
        // DAOs.
        this.__updateAdapter = new EntityDeleteUpdateAdapter(10);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(11);
    }
}
