/*
 * Moves the database schema to its version-4 form by rebuilding each table in turn. The rebuild
 * uses SQLite's copy-and-swap pattern: create a table with the new definition under a _new name,
 * copy all rows across, drop the old table, then rename the new one into place. The statements run
 * in a fixed sequence, and each table must be fully swapped before the next is touched.
 */
package app.database.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration3To4 extends Migration {
    /**
     * The version range comes from the caller. DatabaseMigrations registers this migration for 3
     * to 4.
     */
    public DatabaseMigration3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase db) {
        // Null check on the parameter.
        c5.i_2.e("db", db);
        // SQLite's ALTER TABLE cannot change column constraints in place, so the table is rebuilt.
        // Only SOURCE gains NOT NULL here.
        db.execSQL("CREATE TABLE IF NOT EXISTS CERTIFICATE_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    SOURCE TEXT NOT NULL,\n    NAME_ID INTEGER,\n    FORM_ID INTEGER,\n    DRUG_ID INTEGER\n)");
        // The _id values are copied explicitly, so existing row ids survive. A row whose SOURCE is
        // NULL would violate the new NOT NULL constraint and make this statement fail.
        db.execSQL("INSERT INTO CERTIFICATE_new (_id, SOURCE, NAME_ID, FORM_ID, DRUG_ID)\nSELECT _id, SOURCE, NAME_ID, FORM_ID, DRUG_ID FROM CERTIFICATE");
        // The unique index is built after the copy, so it is checked against the copied data: two
        // rows sharing a SOURCE value make index creation fail. SQLite keeps the index attached to
        // the table through the later rename.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_CERTIFICATE_SOURCE ON CERTIFICATE_new(SOURCE)");
        // The old table is dropped only after the copy succeeds. Only then is the CERTIFICATE name
        // free for the rename.
        db.execSQL("DROP TABLE CERTIFICATE");
        db.execSQL("ALTER TABLE CERTIFICATE_new RENAME TO CERTIFICATE");
        // In DRUG, only _id is NOT NULL, so every existing row can be copied regardless of which
        // of its columns are null.
        db.execSQL("CREATE TABLE IF NOT EXISTS DRUG_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    NAME TEXT,\n    NAME_ID INTEGER,\n    FORM_ID INTEGER,\n    PRODUCT TEXT,\n    PRODUCT_ID INTEGER,\n    BRAND_NAME TEXT,\n    BRAND_ID INTEGER,\n    ACTIVE_NAME TEXT,\n    ACTIVE_ID INTEGER,\n    MIN_COST REAL,\n    MAX_COST REAL,\n    RATING INTEGER,\n    PICTURE TEXT,\n    CONTENT TEXT\n)");
        db.execSQL("INSERT INTO DRUG_new (_id, NAME, NAME_ID, FORM_ID, PRODUCT, PRODUCT_ID, BRAND_NAME, BRAND_ID, ACTIVE_NAME, ACTIVE_ID, MIN_COST, MAX_COST, RATING, PICTURE, CONTENT)\nSELECT _id, NAME, NAME_ID, FORM_ID, PRODUCT, PRODUCT_ID, BRAND_NAME, BRAND_ID, ACTIVE_NAME, ACTIVE_ID, MIN_COST, MAX_COST, RATING, PICTURE, CONTENT FROM DRUG");
        db.execSQL("DROP TABLE DRUG");
        db.execSQL("ALTER TABLE DRUG_new RENAME TO DRUG");
        // FORMS and the NAMES and HISTORY tables below each keep a single required text column, so
        // rows with a NULL in it would fail the copy.
        db.execSQL("CREATE TABLE IF NOT EXISTS FORMS_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    FORM TEXT NOT NULL\n)");
        db.execSQL("INSERT INTO FORMS_new (_id, FORM)\nSELECT _id, FORM FROM FORMS");
        db.execSQL("DROP TABLE FORMS");
        db.execSQL("ALTER TABLE FORMS_new RENAME TO FORMS");
        db.execSQL("CREATE TABLE IF NOT EXISTS HISTORY_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    QUERY TEXT NOT NULL\n)");
        db.execSQL("INSERT INTO HISTORY_new (_id, QUERY)\nSELECT _id, QUERY FROM HISTORY");
        db.execSQL("DROP TABLE HISTORY");
        db.execSQL("ALTER TABLE HISTORY_new RENAME TO HISTORY");
        db.execSQL("CREATE TABLE IF NOT EXISTS NAMES_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    NAME TEXT NOT NULL\n)");
        db.execSQL("INSERT INTO NAMES_new (_id, NAME)\nSELECT _id, NAME FROM NAMES");
        db.execSQL("DROP TABLE NAMES");
        db.execSQL("ALTER TABLE NAMES_new RENAME TO NAMES");
        // IS_ENABLED and IS_UNIQUE_NAME are declared NOT NULL, so every existing notification row
        // must already hold a value in both columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS NOTIFICATION_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    DESCRIPTION TEXT,\n    DRUG_ID INTEGER,\n    IS_ENABLED INTEGER NOT NULL,\n    IS_UNIQUE_NAME INTEGER NOT NULL,\n    LAST_MEDICATION_DAY INTEGER,\n    LIST_OF_DAYS TEXT,\n    QUANTITY REAL,\n    TITLE TEXT\n)");
        db.execSQL("INSERT INTO NOTIFICATION_new (_id, DESCRIPTION, DRUG_ID, IS_ENABLED, IS_UNIQUE_NAME, LAST_MEDICATION_DAY, LIST_OF_DAYS, QUANTITY, TITLE)\nSELECT _id, DESCRIPTION, DRUG_ID, IS_ENABLED, IS_UNIQUE_NAME, LAST_MEDICATION_DAY, LIST_OF_DAYS, QUANTITY, TITLE\nFROM NOTIFICATION");
        db.execSQL("DROP TABLE NOTIFICATION");
        db.execSQL("ALTER TABLE NOTIFICATION_new RENAME TO NOTIFICATION");
        db.execSQL("CREATE TABLE IF NOT EXISTS RATED_PRODUCTS_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    PRODUCT_ID INTEGER NOT NULL,\n    RATING INTEGER\n)");
        db.execSQL("INSERT INTO RATED_PRODUCTS_new (_id, PRODUCT_ID, RATING)\nSELECT _id, PRODUCT_ID, RATING FROM RATED_PRODUCTS");
        db.execSQL("DROP TABLE RATED_PRODUCTS");
        db.execSQL("ALTER TABLE RATED_PRODUCTS_new RENAME TO RATED_PRODUCTS");
        // USER_NAME, USER_EMAIL, DATE and REVIEW_TEXT are all required text columns in the rebuilt
        // REVIEW table.
        db.execSQL("CREATE TABLE IF NOT EXISTS REVIEW_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    NAME_ID INTEGER,\n    FORM_ID INTEGER,\n    DRUG_ID INTEGER,\n    USER_NAME TEXT NOT NULL,\n    USER_EMAIL TEXT NOT NULL,\n    DATE TEXT NOT NULL,\n    REVIEW_TEXT TEXT NOT NULL\n)");
        db.execSQL("INSERT INTO REVIEW_new (_id, NAME_ID, FORM_ID, DRUG_ID, USER_NAME, USER_EMAIL, DATE, REVIEW_TEXT)\nSELECT _id, NAME_ID, FORM_ID, DRUG_ID, USER_NAME, USER_EMAIL, DATE, REVIEW_TEXT FROM REVIEW");
        db.execSQL("DROP TABLE REVIEW");
        db.execSQL("ALTER TABLE REVIEW_new RENAME TO REVIEW");
        db.execSQL("CREATE TABLE IF NOT EXISTS RUBRIC_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    RUBRIC_ID INTEGER,\n    RUBRIC_NAME TEXT\n)");
        db.execSQL("INSERT INTO RUBRIC_new (_id, RUBRIC_ID, RUBRIC_NAME)\nSELECT _id, RUBRIC_ID, RUBRIC_NAME FROM RUBRIC");
        db.execSQL("DROP TABLE RUBRIC");
        db.execSQL("ALTER TABLE RUBRIC_new RENAME TO RUBRIC");
        // Unlike CERTIFICATE, this index is created after the rename and names RUBRIC directly.
        // Either order leaves the index on the final table, and duplicate RUBRIC_ID values make it
        // fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_RUBRIC_RUBRIC_ID ON RUBRIC(RUBRIC_ID)");
        // TIME_IN_MILLS becomes NOT NULL, while NOTIFICATION_ID may stay null.
        db.execSQL("CREATE TABLE IF NOT EXISTS TIME_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    NOTIFICATION_ID INTEGER,\n    TIME_IN_MILLS INTEGER NOT NULL\n)");
        db.execSQL("INSERT INTO TIME_new (_id, NOTIFICATION_ID, TIME_IN_MILLS)\nSELECT _id, NOTIFICATION_ID, TIME_IN_MILLS FROM TIME");
        db.execSQL("DROP TABLE TIME");
        db.execSQL("ALTER TABLE TIME_new RENAME TO TIME");
        // TIMESTAMP is the last table swapped. After this statement every table listed has its
        // version-4 definition.
        db.execSQL("CREATE TABLE IF NOT EXISTS TIMESTAMP_new (\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    TIMESTAMP INTEGER\n)");
        db.execSQL("INSERT INTO TIMESTAMP_new (_id, TIMESTAMP)\nSELECT _id, TIMESTAMP FROM TIMESTAMP");
        db.execSQL("DROP TABLE TIMESTAMP");
        db.execSQL("ALTER TABLE TIMESTAMP_new RENAME TO TIMESTAMP");
    }
}
