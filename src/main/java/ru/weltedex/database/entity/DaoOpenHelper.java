/*
 * Behaves like DaoMaster.OpenHelper, but onCreate creates tables with IF NOT EXISTS, so tables
 * that already exist are skipped instead of causing an error.
 */
package ru.weltedex.database.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoOpenHelper extends DaoMaster.OpenHelper {

    public static final String TAG = DaoOpenHelper.class.getSimpleName();
    private String dbName;
    private Context context;

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        dbName = name;
        this.context = context;
    }

    @Override
    public void onCreate(qa.a_2 db) {
        DaoMaster.createAllTables(db, true);
    }

}
