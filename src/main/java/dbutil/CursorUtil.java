/*
 * Static pass-through to Room's columnIndexOf: the index of a named result column in a statement,
 * or -1 when absent.
 */
package dbutil;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/** androidx.room.util.SQLiteStatementUtil.columnIndexOf under the name the queries call. */
public final class CursorUtil {
    private CursorUtil() {
    }

    public static int columnIndexOf(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.columnIndexOf(statement, name);
    }
}
