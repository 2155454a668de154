package app.data.queries;

public final class ReviewDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    /**
     * Both the single and list review write actions use these same adapter instances.
     */
    public ReviewDao(H0.w_2 __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(7);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(8);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(9);
    }
}
