/*
 * Static pass-through to Room's getColumnIndexOrThrow: the index of a named result column in a
 * statement, or IllegalArgumentException when absent.
 */
package dbutil;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/** androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow under the name the queries call. */
public final class StatementColumns {
    private StatementColumns() {
    }

    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
