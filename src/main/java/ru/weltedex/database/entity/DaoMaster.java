/*
 * Ties the schema together at version 3. The static helpers create or drop all eleven entity
 * tables in one fixed order, and the constructor registers the same eleven DAO classes. Each
 * newSession then builds a DaoSession from the stored database and the registered config map.
 * OpenHelper's onCreate builds every table without IF NOT EXISTS, and DevOpenHelper's onUpgrade
 * drops every table and recreates it empty, so any upgrade through it loses stored data.
 */
package ru.weltedex.database.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import f4.j_2;

import oa.b_2;

import ra.c;

public class DaoMaster extends b_2 {
    public static final int SCHEMA_VERSION = 3;


    /**
     * Adding an entity means adding it here, in dropAllTables, in the constructor's registrations
     * and in DaoSession.
     */
    public static void createAllTables(qa.a_2 db, boolean ifNotExists) {
        CertificateDao.createTable(db, ifNotExists);
        DrugDao.createTable(db, ifNotExists);
        FormsDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        NamesDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        RatedProductsDao.createTable(db, ifNotExists);
        ReviewDao.createTable(db, ifNotExists);
        RubricDao.createTable(db, ifNotExists);
        TimeDao.createTable(db, ifNotExists);
        TimestampDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, the drop still runs when some tables were never created.
     */
    public static void dropAllTables(qa.a_2 db, boolean ifExists) {
        CertificateDao.dropTable(db, ifExists);
        DrugDao.dropTable(db, ifExists);
        FormsDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        NamesDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        RatedProductsDao.dropTable(db, ifExists);
        ReviewDao.dropTable(db, ifExists);
        RubricDao.dropTable(db, ifExists);
        TimeDao.dropTable(db, ifExists);
        TimestampDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // The session opens through a DevOpenHelper, so any schema version change wipes the stored
        // rows.
        qa.a_2 db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new j_2(db));
    }

    public DaoMaster(qa.a_2 db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each DAO's config by these classes, so every DAO it builds must be
        // registered here.
        registerDaoClass(CertificateDao.class);
        registerDaoClass(DrugDao.class);
        registerDaoClass(FormsDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(NamesDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(RatedProductsDao.class);
        registerDaoClass(ReviewDao.class);
        registerDaoClass(RubricDao.class);
        registerDaoClass(TimeDao.class);
        registerDaoClass(TimestampDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, c.Session, daoConfigMap);
    }


    @Override
    public DaoSession newSession(c type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends qa.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(qa.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false makes creation fail on a table that already exists; DaoOpenHelper overrides
            // this with true.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(qa.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables must be gone before onCreate runs, because its CREATE TABLE without IF NOT
            // EXISTS fails on any table that remains.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
