/*
 * Runs one fixed SQL statement on the SQLiteConnection it is invoked with. Depending on kind, it
 * returns the mapped rows, a single entity, a boolean or Unit. The instance is built with kind
 * and, for kinds 7 and 9, the argument. invoke can be called repeatedly; each call prepares and
 * closes its own statement. The private helpers resolve columns by name and map SQL NULL to Java
 * null for the nullable entity fields.
 */
package app.data.queries;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import converter.BooleanArrayParser;
import kotlin.Unit;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.Forms;
import ru.weltedex.database.entity.Names;
import ru.weltedex.database.entity.Notification;
import ru.weltedex.database.entity.Rubric;
import ru.weltedex.database.entity.Time;
import ru.weltedex.database.entity.Timestamp;

/**
 * Whole-table reads and clears the DAOs run on a connection, chosen by kind: 0 all drugs, 1 "any
 * drug name stored", 2 all forms, 3 clear forms, 4 all times, 5 all names, 6 all notifications, 7 the
 * rubric with RUBRIC_ID = arg, 8 the latest timestamp, 9 delete the history rows whose QUERY =
 * arg, otherwise all rubrics.
 */
public final class TableQuery implements kotlin.jvm.functions.Function1 {
    public final int kind;
    /**
     * Read only by kind 7, which unboxes it as a Long, and kind 9, which casts it to String; a
     * null or wrongly typed value makes those kinds throw.
     */
    public final Object arg;

    public TableQuery(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an androidx.sqlite connection; anything else throws
        // ClassCastException before any SQL runs.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (kind) {
            case 0: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM DRUG");
                // The finally block closes the statement even when a column lookup or entity
                // constructor throws; every case follows the same pattern.
                try {
                    ArrayList<Drug> result = new ArrayList<>();
                    while (stmt.step()) {
                        // Columns are found by name on each row, so column order in the table does
                        // not matter; RATING is read as a long and narrowed to int.
                        result.add(new Drug(stmt.getLong(column(stmt, "_id")), longOrNull(stmt, "PRODUCT_ID"), textOrNull(stmt, "NAME"), longOrNull(stmt, "NAME_ID"), longOrNull(stmt, "FORM_ID"), textOrNull(stmt, "PRODUCT"), textOrNull(stmt, "CONTENT"), textOrNull(stmt, "ACTIVE_NAME"), longOrNull(stmt, "ACTIVE_ID"), doubleOrNull(stmt, "MIN_COST"), doubleOrNull(stmt, "MAX_COST"), textOrNull(stmt, "BRAND_NAME"), longOrNull(stmt, "BRAND_ID"), stmt.isNull(column(stmt, "RATING")) ? null : Integer.valueOf((int) stmt.getLong(column(stmt, "RATING"))), textOrNull(stmt, "PICTURE")));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            case 1: {
                SQLiteStatement stmt = connection.prepare("SELECT EXISTS(SELECT 1 FROM NAMES)");
                try {
                    // EXISTS returns one row holding 0 or 1, so the result is true once NAMES has
                    // at least one row; the step check only guards the read.
                    return stmt.step() && stmt.getLong(0) != 0;
                } finally {
                    stmt.close();
                }
            }
            case 2: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM FORMS");
                try {
                    ArrayList<Forms> result = new ArrayList<>();
                    while (stmt.step()) {
                        result.add(new Forms(stmt.getLong(column(stmt, "_id")), stmt.getText(column(stmt, "FORM"))));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            case 3: {
                SQLiteStatement stmt = connection.prepare("DELETE FROM FORMS");
                try {
                    // A single step runs the DELETE; since the statement yields no rows, Unit is
                    // returned.
                    stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    stmt.close();
                }
            }
            case 4: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM TIME");
                try {
                    ArrayList<Time> result = new ArrayList<>();
                    while (stmt.step()) {
                        result.add(new Time(stmt.getLong(column(stmt, "_id")), longOrNull(stmt, "NOTIFICATION_ID"), stmt.getLong(column(stmt, "TIME_IN_MILLS"))));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            case 5: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM NAMES");
                try {
                    ArrayList<Names> result = new ArrayList<>();
                    while (stmt.step()) {
                        result.add(new Names(stmt.getLong(column(stmt, "_id")), stmt.getText(column(stmt, "NAME"))));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            case 6: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM NOTIFICATION");
                try {
                    ArrayList<Notification> result = new ArrayList<>();
                    while (stmt.step()) {
                        // IS_ENABLED and IS_UNIQUE_NAME are stored as integers, so any nonzero
                        // value becomes true; LIST_OF_DAYS is text and is handed to
                        // BooleanArrayParser, possibly as null.
                        result.add(new Notification(stmt.getLong(column(stmt, "_id")), longOrNull(stmt, "DRUG_ID"), stmt.getLong(column(stmt, "IS_ENABLED")) != 0, textOrNull(stmt, "TITLE"), doubleOrNull(stmt, "QUANTITY"), textOrNull(stmt, "DESCRIPTION"), longOrNull(stmt, "LAST_MEDICATION_DAY"), stmt.getLong(column(stmt, "IS_UNIQUE_NAME")) != 0, BooleanArrayParser.parse(textOrNull(stmt, "LIST_OF_DAYS"))));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            case 7: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM RUBRIC WHERE RUBRIC_ID = ? LIMIT 1");
                try {
                    // Binding 42L returns the first row whose RUBRIC_ID is 42; because of LIMIT 1,
                    // any further matches are ignored.
                    stmt.bindLong(1, (Long) arg);
                    // No matching row gives null rather than an exception.
                    if (!stmt.step()) {
                        return null;
                    }
                    return new Rubric(stmt.getLong(column(stmt, "_id")), longOrNull(stmt, "RUBRIC_ID"), textOrNull(stmt, "RUBRIC_NAME"));
                } finally {
                    stmt.close();
                }
            }
            case 8: {
                // SQLite sorts NULL lowest, so with stored timestamps 100, 250 and NULL the DESC
                // order puts 250 first and LIMIT 1 returns it; an empty table returns null.
                SQLiteStatement stmt = connection.prepare("SELECT * FROM TIMESTAMP ORDER BY TIMESTAMP DESC LIMIT 1");
                try {
                    if (!stmt.step()) {
                        return null;
                    }
                    return new Timestamp(stmt.getLong(column(stmt, "_id")), longOrNull(stmt, "TIMESTAMP"));
                } finally {
                    stmt.close();
                }
            }
            case 9: {
                SQLiteStatement stmt = connection.prepare("DELETE FROM HISTORY WHERE QUERY = ?");
                try {
                    // Removes all HISTORY rows whose QUERY equals the text, for example every row
                    // saved for "aspirin"; when nothing matches, nothing is deleted and Unit is
                    // still returned.
                    stmt.bindText(1, (String) arg);
                    stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    stmt.close();
                }
            }
            // Any kind outside 0 to 9, such as 10 or -1, lands here and lists every rubric.
            default: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM RUBRIC");
                try {
                    ArrayList<Rubric> result = new ArrayList<>();
                    while (stmt.step()) {
                        result.add(new Rubric(stmt.getLong(column(stmt, "_id")), longOrNull(stmt, "RUBRIC_ID"), textOrNull(stmt, "RUBRIC_NAME")));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
        }
    }

    /**
     * Throws when the result has no column of that name, so a missing column fails at once instead
     * of reading the wrong one.
     */
    private static int column(SQLiteStatement stmt, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(stmt, name);
    }

    /**
     * isNull is checked first because SQLite reads NULL as 0 through getLong, which would turn a
     * missing id into a real-looking 0.
     */
    private static Long longOrNull(SQLiteStatement stmt, String name) {
        int index = column(stmt, name);
        return stmt.isNull(index) ? null : Long.valueOf(stmt.getLong(index));
    }

    private static Double doubleOrNull(SQLiteStatement stmt, String name) {
        int index = column(stmt, name);
        return stmt.isNull(index) ? null : Double.valueOf(stmt.getDouble(index));
    }

    private static String textOrNull(SQLiteStatement stmt, String name) {
        int index = column(stmt, name);
        return stmt.isNull(index) ? null : stmt.getText(index);
    }
}
