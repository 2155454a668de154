/*
 * Gives access to Rubric rows with the same pattern. Reads wrap an id or null in a TableQuery with
 * a selector number. insertAll runs the shared insert adapter inside a lambda. Reads pass flags
 * true,false and writes false,true.
 */
package app.data.queries;

import java.util.List;

import ru.weltedex.database.entity.Rubric;

public final class FormDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public FormDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(8);
    }

    public final Rubric loadById(int rubricId) {
        // The cast makes the boxed argument a Long rather than an Integer; selector 7 is the one
        // used for this single-row lookup.
        return (Rubric) h1.z_2.performBlocking(__db, true, false, new TableQuery((long) rubricId, 7));
    }

    public final List<Rubric> loadAll() {
        return (List<Rubric>) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 10));
    }

    public final void insertAll(List<Rubric> rubrics) {
        h1.z_2.performBlocking(__db, false, true, connection -> {
            __insertAdapter.insertAll((androidx.sqlite.SQLiteConnection) connection, rubrics);
            return kotlin.Unit.INSTANCE;
        });
    }
}
