/*
 * Queries and bulk-loads Names rows. search passes the query string to DatabaseQueryFunction with
 * selector 3, and the other reads use TableQuery with selectors 5 and 1. insertAll runs the shared
 * insert adapter over the whole list in one write call.
 */
package app.data.queries;

import java.util.List;

import app.data.DatabaseQueryFunction;
import ru.weltedex.database.entity.Names;

public final class NameDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public NameDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(4);
    }

    public final List<Names> search(String query) {
        return (List<Names>) h1.z_2.performBlocking(__db, true, false, new DatabaseQueryFunction(query, 3));
    }

    public final List<Names> getAllNames() {
        return (List<Names>) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 5));
    }

    public final boolean hasData() {
        // The result is unboxed from Boolean, so a null from the query would throw
        // NullPointerException.
        return (Boolean) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 1));
    }

    public final void insertAll(List<Names> names) {
        h1.z_2.performBlocking(__db, false, true, connection -> {
            __insertAdapter.insertAll((androidx.sqlite.SQLiteConnection) connection, names);
            return kotlin.Unit.INSTANCE;
        });
    }
}
