/*
 * Reads, searches, inserts and deletes History rows keyed by a query string. Reads go through
 * DatabaseQueryFunction with selectors 1 and 2, and the bulk delete goes through TableQuery
 * selector 9. Single-row writes go through HistoryWriteAction, which receives this DAO and reads
 * its two adapter fields, so both must be set before any write.
 */
package app.data.queries;

import java.util.List;

import app.data.DatabaseQueryFunction;
import ru.weltedex.database.entity.History;

public final class HistoryDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    /**
     * Insert and delete adapters only; this DAO cannot update History rows.
     */
    public HistoryDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(3);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(4);
    }

    public final History loadByQuery(String query) {
        // loadByQuery and search differ only in their DatabaseQueryFunction selector: 1 gives a
        // single History and 2 gives a list.
        return (History) h1.z_2.performBlocking(__db, true, false, new DatabaseQueryFunction(query, 1));
    }

    public final List<History> search(String query) {
        return (List<History>) h1.z_2.performBlocking(__db, true, false, new DatabaseQueryFunction(query, 2));
    }

    public final void deleteByQuery(String query) {
        // Deletes by string through TableQuery rather than through an adapter, so no History
        // object is needed.
        h1.z_2.performBlocking(__db, false, true, new TableQuery(query, 9));
    }

    public final void insert(History history) {
        h1.z_2.performBlocking(__db, false, true, new HistoryWriteAction(this, history, 1));
    }

    public final void delete(History history) {
        // Kind 0 selects the delete adapter in HistoryWriteAction; insert passes 1.
        h1.z_2.performBlocking(__db, false, true, new HistoryWriteAction(this, history, 0));
    }
}
