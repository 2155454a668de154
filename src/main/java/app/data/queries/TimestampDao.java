/*
 * Reads one Timestamp row through TableQuery selector 8 and inserts new rows through
 * TimestampWriteAction kind 1.
 */
package app.data.queries;

import ru.weltedex.database.entity.Timestamp;

public final class TimestampDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public TimestampDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(10);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(12);
    }

    public final Timestamp loadLatest() {
        // TableQuery gets null as its argument, so selector 8 alone decides the query.
        return (Timestamp) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 8));
    }

    public final void insert(Timestamp timestamp) {
        // Kind 1 selects insert; any nonzero kind would, since only 0 means update.
        h1.z_2.performBlocking(__db, false, true, new TimestampWriteAction(this, timestamp, 1));
    }
}
