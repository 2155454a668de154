/*
 * Adapts Room's open-delegate callbacks to abstract methods that take an R0.a_2 wrapper instead of
 * the raw SQLiteConnection. Each final override wraps the connection Room hands it and forwards to
 * its matching abstract method. Schema validation returns whatever ValidationResult the subclass
 * builds. Room decides when and in what order the callbacks run.
 */
package G0;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import R0.a_2;

/** Room's RoomOpenDelegate with its callbacks under the short names the database code declares. */
public abstract class A_2 extends RoomOpenDelegate {
    public A_2(String identityHash, int version, String legacyHash) {
        // The constructor takes the identity hash first, but RoomOpenDelegate wants the version
        // first, so the arguments are reordered here.
        super(version, identityHash, legacyHash);
    }

    public abstract void a(a_2 connection);

    public abstract void c(a_2 connection);

    public abstract void r(a_2 connection);

    public abstract void s(a_2 connection);

    public abstract void t(a_2 connection);

    public abstract void u(a_2 connection);

    public abstract ValidationResult v(a_2 connection);

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        a(new a_2(connection));
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        c(new a_2(connection));
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
        r(new a_2(connection));
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        s(new a_2(connection));
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        t(new a_2(connection));
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        u(new a_2(connection));
    }

    @Override
    public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        return v(new a_2(connection));
    }
}
