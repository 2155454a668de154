/*
 * Lets a subclass supply only the SQL text (b) and the binding of one entity (a), and builds two
 * Room adapters from them. Each instance owns one EntityInsertAdapter and one
 * EntityDeleteOrUpdateAdapter. The insert-named methods go through the first; e, f, updateAll and
 * execute go through the second. Both adapters ask b() for their SQL, so the statement a subclass
 * returns decides which group of methods fits it.
 */
package H0;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Base of the app's insert and delete/update adapters: b() gives the SQL, a() binds one entity.
 * Inserts hand on to androidx.room.EntityInsertAdapter, deletes and updates to
 * androidx.room.EntityDeleteOrUpdateAdapter.
 */
public abstract class c_2 {
    private final EntityInsertAdapter<Object> insertion = new EntityInsertAdapter<Object>() {
        @Override
        protected String createQuery() {
            return b();
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            // Each bind wraps Room's statement in a new R0.c_2, so a() binds through the short
            // names while every call still reaches the same statement.
            a(new R0.c_2(statement), entity);
        }
    };

    private final EntityDeleteOrUpdateAdapter<Object> deletionOrUpdate = new EntityDeleteOrUpdateAdapter<Object>() {
        @Override
        protected String createQuery() {
            return b();
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            a(new R0.c_2(statement), entity);
        }
    };

    /** createQuery */
    public abstract String b();

    /** bind */
    public abstract void a(R0.c_2 statement, Object entity);

    /** EntityInsertAdapter.insert(connection, entity) */
    public final void h(SQLiteConnection connection, Object entity) {
        insertion.insert(connection, entity);
    }

    public final void insert(SQLiteConnection connection, Object entity) {
        insertion.insert(connection, entity);
    }

    public final void insertAll(SQLiteConnection connection, Iterable entities) {
        insertion.insert(connection, (Iterable<?>) entities);
    }

    /** EntityDeleteOrUpdateAdapter.handle(connection, entity) */
    public final int e(SQLiteConnection connection, Object entity) {
        // Returns the count of rows the statement changed for this entity, so 0 means no row
        // matched.
        return deletionOrUpdate.handle(connection, entity);
    }

    /** EntityDeleteOrUpdateAdapter.handleMultiple(connection, entities) */
    public final int f(SQLiteConnection connection, Iterable entities) {
        // Runs the statement once per entity and returns the summed changed-row count, for example
        // 3 when three entities each match one row.
        return deletionOrUpdate.handleMultiple(connection, (Iterable<?>) entities);
    }

    public final int updateAll(SQLiteConnection connection, Iterable entities) {
        return deletionOrUpdate.handleMultiple(connection, (Iterable<?>) entities);
    }

    public final int execute(SQLiteConnection connection, Iterable entities) {
        return deletionOrUpdate.handleMultiple(connection, (Iterable<?>) entities);
    }
}
