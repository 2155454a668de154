/*
 * Acts as a no-argument function that builds one DAO bound to the given database, choosing the DAO
 * class by a fixed index. Each call to invoke creates a new DAO instance.
 */
package app.database.dao;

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
import kotlin.jvm.functions.Function0;
import ru.weltedex.database.AppDatabase_Impl;

public final class DaoFactory implements Function0 {
    /**
     * Selects which DAO invoke builds. It is fixed for the life of this factory.
     */
    public final int daoIndex;
    public final AppDatabase_Impl database;

    public DaoFactory(AppDatabase_Impl database, int daoIndex) {
        this.daoIndex = daoIndex;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 9 map to specific DAOs, for example 3 gives ProductDao. Every other value,
        // including 10 or any negative number, falls to the default and gives FormDao.
        switch (daoIndex) {
            case 0:
                return new EntityStore(database);
            case 1:
                return new TimeDao(database);
            case 2:
                return new TimestampDao(database);
            case 3:
                return new ProductDao(database);
            case 4:
                return new DrugDao(database);
            case 5:
                return new HistoryDao(database);
            case 6:
                return new NameDao(database);
            case 7:
                return new NotificationDao(database);
            case 8:
                return new RatedProductsDao(database);
            case 9:
                return new ReviewDao(database);
            default:
                return new FormDao(database);
        }
    }
}
