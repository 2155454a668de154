package h1;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * androidx.room.util.DBUtil under the names the DAO code calls. The block receives the
 * connection as an R0.a_2, the type the app's readers and writers cast it to.
 */
public final class z_2 {
    private z_2() {
    }

    /** DBUtil.performSuspending(db, isReadOnly, inTransaction, block), continuation second. */
    public static Object z(RoomDatabase db, Continuation continuation, Function1 block, boolean isReadOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, isReadOnly, inTransaction, connection -> block.invoke(new R0.a_2(connection)), continuation);
    }

    /** DBUtil.performBlocking(db, isReadOnly, inTransaction, block). */
    public static Object performBlocking(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block) {
        return DBUtil.performBlocking(db, isReadOnly, inTransaction, connection -> block.invoke(new R0.a_2(connection)));
    }

    /** DBUtil.dropFtsSyncTriggers */
    public static void j(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }
}
