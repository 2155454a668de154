/*
 * Static helpers that forward to androidx.sqlite, Room's statement utility and
 * java.util.Collections, keeping no state; the private constructor keeps the class from being
 * instantiated.
 */
package F2;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import java.util.List;

/** Room/SQLite helpers under the names the schema and DAO code call. */
public final class a_2 {
    private a_2() {
    }

    /** SQLite.execSQL */
    public static void O(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    /** SQLiteStatementUtil.getColumnIndexOrThrow */
    public static int P(SQLiteStatement statement, String name) {
        // Looks the column up by name and throws when the statement has no such column, rather
        // than returning -1.
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** listOf(element) */
    public static <T> List<T> Z(T element) {
        return Collections.singletonList(element);
    }
}
