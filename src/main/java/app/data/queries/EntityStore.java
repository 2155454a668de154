/*
 * Reads and writes Certificate rows through a Room database, passing the database and a callback
 * to z_2.performBlocking for each operation. The three adapters are fixed to the CERTIFICATE
 * table: insert type 0 is INSERT OR REPLACE, delete type 0 matches on `_id`, and update type 1
 * rewrites every column. Reads pass true, false as the two flags and writes pass false, true. Read
 * results are cast to List<Certificate>.
 */
package app.data.queries;

import h1.z_2;
import ru.weltedex.database.entity.Certificate;

public final class EntityStore {
    public final androidx.room.RoomDatabase database;

    public final EntityInsertAdapter insertAdapter;

    public final EntityDeleteUpdateAdapter deleteAdapter;

    public final EntityDeleteUpdateAdapter updateAdapter;

    public EntityStore(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(0);
        this.deleteAdapter = new EntityDeleteUpdateAdapter(0);
        this.updateAdapter = new EntityDeleteUpdateAdapter(1);
    }

    public final java.util.List<Certificate> loadByIds(long nameId, long formId) {
        EntityQuery entityQuery = new EntityQuery(nameId, formId, 0);
        return (java.util.List<Certificate>) z_2.performBlocking(database, true, false, entityQuery);
    }

    public final java.util.List<Certificate> loadByDrugId(long drugId) {
        return (java.util.List<Certificate>) z_2.performBlocking(database, true, false, new EntityReader(drugId, 0));
    }

    public final void insertCertificate(Certificate certificate) {
        z_2.performBlocking(database, false, true, connection -> {
            insertAdapter.insert((androidx.sqlite.SQLiteConnection) connection, certificate);
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * update and delete build the same DaoBatchWrite and differ only in its last argument, 0
     * versus 1.
     */
    public final void update(java.util.List<Certificate> certificates) {
        z_2.performBlocking(database, false, true, new DaoBatchWrite(this, certificates, 0));
    }

    public final void delete(java.util.List<Certificate> certificates) {
        z_2.performBlocking(database, false, true, new DaoBatchWrite(this, certificates, 1));
    }
}
