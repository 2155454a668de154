package app.data.queries;

public final class NotificationDao {

    public final H0.w_2 __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public NotificationDao(H0.w_2 __db) {
        this.__db = __db;
        // Insert and delete adapters receive this DAO itself, before its constructor finishes,
        // while update gets a number.
        this.__insertAdapter = new EntityInsertAdapter(this);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(5);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(this);
    }

    /**
     * Reads one notification by id; the reader receives the id, this DAO and selector 4.
     */
    public final Object loadById(long id, T4.c_2 continuation) {
        return h1.z_2.z(this.__db, continuation, new EntityReader(id, this, 4),
                true, false);
    }
}
