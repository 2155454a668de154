/*
 * Concrete Room database behind AppDatabase. Each of the eleven DAOs is held in a Lazy built from
 * a DaoFactory that gets this database and an index from 0 to 10, and each getter casts that
 * Lazy's value to its DAO type. The invalidation tracker and clearAllTables name the same eleven
 * tables. Opening is handed to AppDatabaseOpenCallback, which receives this instance. No
 * auto-migrations are required and no DAO has type converters.
 */
package ru.weltedex.database;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;

import lazy.Lazy;

import kotlin.collections.EmptyList;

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

import app.database.dao.AppDatabaseOpenCallback;
import app.database.dao.DaoFactory;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The getter casts fix which DAO type each factory index must yield. Index 0 feeds
   * getCertificateDao's cast to EntityStore, so pairing an index with another field makes that
   * getter throw ClassCastException.
   */
  public final Lazy _entityStore = new Lazy(new DaoFactory(this, 0));

  public final Lazy _timeDao = new Lazy(new DaoFactory(this, 1));

  public final Lazy _timestampDao = new Lazy(new DaoFactory(this, 2));

  public final Lazy _productDao = new Lazy(new DaoFactory(this, 3));

  public final Lazy _drugDao = new Lazy(new DaoFactory(this, 4));

  public final Lazy _historyDao = new Lazy(new DaoFactory(this, 5));

  public final Lazy _nameDao = new Lazy(new DaoFactory(this, 6));

  public final Lazy _notificationDao = new Lazy(new DaoFactory(this, 7));

  public final Lazy _ratedProductsDao = new Lazy(new DaoFactory(this, 8));

  public final Lazy _reviewDao = new Lazy(new DaoFactory(this, 9));

  public final Lazy _formDao = new Lazy(new DaoFactory(this, 10));

  /**
   * Returns an empty list, so every schema change goes through the MIGRATIONS array in
   * AppDatabase.
   */
  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views. Only the eleven tables
    // named on the next line are tracked for changes.
    final LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    final LinkedHashMap viewTables = new LinkedHashMap<>();
    // A table that is missing from this list gets no change notices for its observers. It must
    // also be added to clearAllTables to be wiped.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "CERTIFICATE","DRUG","FORMS","HISTORY","NAMES","NOTIFICATION","RATED_PRODUCTS","REVIEW","RUBRIC","TIME","TIMESTAMP");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    // A new delegate is made on each call and bound to this database, so it can call back into r
    // once a connection is open.
    final RoomOpenDelegate _openDelegate = new AppDatabaseOpenCallback(this);
    return _openDelegate;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Returns an empty set, which matches getAutoMigrations returning no auto-migrations.
    final Set _autoMigrationSpecsSet = new LinkedHashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverterClasses() {
    final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
    // No DAO needs type converters
    final EmptyList noConverters = EmptyList.INSTANCE;
    // All eleven DAO types that the getters return are registered here, each mapped to the same
    // shared empty list.
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(EntityStore.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ProductDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DrugDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(HistoryDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(NameDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(NotificationDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(RatedProductsDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ReviewDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(FormDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(TimeDao.class), noConverters);
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(TimestampDao.class), noConverters);
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Names the same eleven tables as the invalidation tracker. The false argument is Room's
    // foreign-key flag, so the tables are cleared without deferring foreign-key checks.
    performClear(false, "CERTIFICATE","DRUG","FORMS","HISTORY","NAMES","NOTIFICATION","RATED_PRODUCTS","REVIEW","RUBRIC","TIME","TIMESTAMP");
  }

  /**
   * Starts invalidation tracking on a newly opened connection; called by the open delegate.
   */
  public final void r(SQLiteConnection connection) {
    // Hands the connection to Room's own setup of the tracker built by createInvalidationTracker.
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final EntityStore getCertificateDao() {
    // Backed by factory index 0. The cast is the only type check on what the Lazy yields.
    return (EntityStore) _entityStore.getValue();
  }

  @Override
  public final TimeDao getTimeDao() {
    return (TimeDao) _timeDao.getValue();
  }

  @Override
  public final TimestampDao getTimestampDao() {
    return (TimestampDao) _timestampDao.getValue();
  }

  @Override
  public final ProductDao getDrugDao() {
    // Getter name and DAO type differ here: getDrugDao returns the ProductDao held in _productDao,
    // which uses index 3.
    return (ProductDao) _productDao.getValue();
  }

  @Override
  public final DrugDao getFormsDao() {
    // getFormsDao returns the DrugDao held in _drugDao, which uses index 4.
    return (DrugDao) _drugDao.getValue();
  }

  @Override
  public final HistoryDao getHistoryDao() {
    return (HistoryDao) _historyDao.getValue();
  }

  @Override
  public final NameDao getNamesDao() {
    return (NameDao) _nameDao.getValue();
  }

  @Override
  public final NotificationDao getNotificationDao() {
    return (NotificationDao) _notificationDao.getValue();
  }

  @Override
  public final RatedProductsDao getRatedProductDao() {
    return (RatedProductsDao) _ratedProductsDao.getValue();
  }

  @Override
  public final ReviewDao getReviewDao() {
    return (ReviewDao) _reviewDao.getValue();
  }

  @Override
  public final FormDao getRubricDao() {
    // getRubricDao returns the FormDao held in _formDao, which uses index 10. The table list also
    // names a RUBRIC table.
    return (FormDao) _formDao.getValue();
  }
}
