package R0;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/** An androidx.sqlite.SQLiteConnection whose K(sql) prepares a statement with the short member names. */
public class a_2 implements SQLiteConnection {
    public final SQLiteConnection connection;

    public a_2(SQLiteConnection connection) {
        this.connection = connection;
    }

    @Override
    public SQLiteStatement prepare(String sql) {
        return connection.prepare(sql);
    }

    @Override
    public void close() {
        connection.close();
    }

    public c_2 K(String sql) {
        return new c_2(connection.prepare(sql));
    }
}
