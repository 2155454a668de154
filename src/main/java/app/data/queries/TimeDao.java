/*
 * Manages Time rows tied to a notification. find looks up one row by a time in milliseconds and a
 * notification id through EntityQuery selector 4. The other reads use EntityReader selector 9 and
 * TableQuery selector 4. Single writes go through TimeWriteAction, with kind 2 for insert and 0
 * for delete. The list delete calls the delete adapter directly in a lambda.
 */
package app.data.queries;

import java.util.List;

import ru.weltedex.database.entity.Time;

public final class TimeDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public TimeDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(9);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(11);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(10);
    }

    public final Time find(long timeInMillis, long notificationId) {
        return (Time) h1.z_2.performBlocking(__db, true, false, new EntityQuery(timeInMillis, notificationId, 4));
    }

    public final List<Time> getTimePointsByNotificationId(long notificationId) {
        return (List<Time>) h1.z_2.performBlocking(__db, true, false, new EntityReader(notificationId, 9));
    }

    public final List<Time> getAllTimes() {
        // TableQuery selector 4 is a different query from the EntityQuery selector 4 used by find;
        // a selector has meaning only together with its class.
        return (List<Time>) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 4));
    }

    public final void insert(Time time) {
        h1.z_2.performBlocking(__db, false, true, new TimeWriteAction(this, time, 2));
    }

    public final void delete(Time time) {
        h1.z_2.performBlocking(__db, false, true, new TimeWriteAction(this, time, 0));
    }

    public final void delete(List<Time> times) {
        // The lambda's value is the adapter call's result, not Unit as in the other write lambdas;
        // this void method discards it.
        h1.z_2.performBlocking(__db, false, true, connection -> __deleteAdapter.f((androidx.sqlite.SQLiteConnection) connection, times));
    }
}
