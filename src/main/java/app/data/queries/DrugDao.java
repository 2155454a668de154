/*
 * Gives access to Forms rows through one database handle. Each method hands a selector-numbered
 * EntityReader, TableQuery or insert lambda to h1.z_2.performBlocking. Reads pass the flag pair
 * true,false and writes pass false,true. The insert adapter is built once in the constructor and
 * shared by every insertAll call.
 */
package app.data.queries;

import java.util.List;

import ru.weltedex.database.entity.Forms;

public final class DrugDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public DrugDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(2);
    }

    public final Forms loadRange(long formId) {
        // The formId and selector 2 go into an EntityReader, and the result is cast to Forms; a
        // null result passes the cast, and any other type throws ClassCastException.
        return (Forms) h1.z_2.performBlocking(__db, true, false, new EntityReader(formId, 2));
    }

    public final List<Forms> loadAll() {
        return (List<Forms>) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 2));
    }

    public final void deleteAll() {
        // This uses the write flag pair with TableQuery selector 3, the same class loadAll uses
        // with selector 2.
        h1.z_2.performBlocking(__db, false, true, new TableQuery(null, 3));
    }

    public final void insertAll(List<Forms> forms) {
        h1.z_2.performBlocking(__db, false, true, connection -> {
            __insertAdapter.insertAll((androidx.sqlite.SQLiteConnection) connection, forms);
            return kotlin.Unit.INSTANCE;
        });
    }
}
