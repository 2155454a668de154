/*
 * Keeps one Room database per process and declares the DAO getters, which the generated subclass
 * implements. getInstance uses double-checked locking over the volatile instance field, so
 * concurrent first callers build the database only once. The built database registers MIGRATIONS
 * and allows queries on the main thread.
 */
package ru.weltedex.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.database.dao.DatabaseMigrations;

import app.data.queries.DrugDao;
import app.data.queries.EntityStore;
import app.data.queries.FormDao;
import app.data.queries.HistoryDao;
import app.data.queries.NameDao;
import app.data.queries.NotificationDao;
import app.data.queries.ProductDao;
import app.data.queries.RatedProductsDao;
import app.data.queries.ReviewDao;
import app.data.queries.TimeDao;
import app.data.queries.TimestampDao;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance = null;

    public abstract ProductDao getDrugDao();

    public abstract DrugDao getFormsDao();

    public abstract EntityStore getCertificateDao();

    public abstract NotificationDao getNotificationDao();

    public abstract TimeDao getTimeDao();

    public abstract TimestampDao getTimestampDao();

    public abstract HistoryDao getHistoryDao();

    public abstract ReviewDao getReviewDao();

    public abstract RatedProductsDao getRatedProductDao();

    public abstract NameDao getNamesDao();

    public abstract FormDao getRubricDao();

    /**
     * These are the only hand-written schema steps handed to the builder. Upgrading from any other
     * old version needs a path added here.
     */
    public static final Migration[] MIGRATIONS = {DatabaseMigrations.MIGRATION_3_4};

    /**
     * Builds the database on first use, over the generated AppDatabase_Impl, with the 3 to 4
     * migration registered, and returns the same instance to every later caller.
     */
    public static AppDatabase getInstance(Context context) {
        // Reads the volatile field once into a local. The common case, where the database already
        // exists, then costs one volatile read and takes no lock.
        AppDatabase database = instance;
        if (database == null) {
            synchronized (AppDatabase.class) {
                // Reads the field again under the lock, because another thread may have built and
                // published the database while this one waited.
                database = instance;
                if (database == null) {
                    // Uses the application context, so the process-wide singleton does not keep a
                    // caller's shorter-lived context alive.
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "AppDatabase")
                            .addMigrations(MIGRATIONS)
                            .allowMainThreadQueries()
                            .build();
                    // Publishes only after build() returns, so no caller ever receives a
                    // half-configured database.
                    instance = database;
                }
            }
        }
        return database;
    }
}
