/*
 * Maps Certificate objects to rows of the CERTIFICATE table and back. createTable defines five
 * columns, bindValues writes an entity into statement parameters 1 to 5, and readKey and
 * readEntity read the same columns from a cursor starting at a given offset. After an insert, the
 * generated row id is written back onto the entity. The deep methods join each certificate to its
 * DRUG row through DRUG_ID, reading certificate columns first and drug columns right after them,
 * and they reach the drug DAO through the session given to the two-argument constructor.
 */
package ru.weltedex.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import oa.a_2;

import qa.c;

import sa.d_2;

import ta.e_2;
import ta.f_2;

public class CertificateDao extends a_2<Certificate, Long> {

    public static final String TABLENAME = "CERTIFICATE";

    /**
     * Properties of entity Certificate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order in createTable and the cursor positions used by
         * readEntity.
         */
        public final static oa.e_2 Id = new oa.e_2(0, Long.class, "id", true, "_id");
        public final static oa.e_2 Source = new oa.e_2(1, String.class, "source", false, "SOURCE");
        public final static oa.e_2 NameId = new oa.e_2(2, Long.class, "nameId", false, "NAME_ID");
        public final static oa.e_2 FormId = new oa.e_2(3, Long.class, "formId", false, "FORM_ID");
        public final static oa.e_2 DrugId = new oa.e_2(4, Long.class, "drugId", false, "DRUG_ID");
    }

    /**
     * Null when built with the one-argument constructor; getSelectDeep and loadCurrentDeep call
     * getDrugDao on it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Caches the joined SELECT text, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    private e_2<Certificate> drug_CertificatesQuery;

    public CertificateDao(sa.a_2 config) {
        super(config);
    }

    public CertificateDao(sa.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(qa.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SOURCE is NOT NULL UNIQUE, so inserting a repeated source violates the constraint; the
        // three id columns accept NULL, which bindValues produces by leaving their parameters
        // unbound.
        db.d("CREATE TABLE " + constraint + "\"CERTIFICATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCE\" TEXT NOT NULL UNIQUE ," + // 1: source
                "\"NAME_ID\" INTEGER," + // 2: nameId
                "\"FORM_ID\" INTEGER," + // 3: formId
                "\"DRUG_ID\" INTEGER);"); // 4: drugId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(qa.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERTIFICATE\"";
        db.d(sql);
    }

    /**
     * Uses the same parameter positions and the same null and zero checks as the SQLiteStatement
     * overload below.
     */
    @Override
    public final void bindValues(c stmt, Certificate entity) {
        stmt.e();

        Long id = entity.getId();
        if (id != 0) {
            stmt.d(1, id);
        }
        stmt.b(2, entity.getSource());

        Long nameId = entity.getNameId();
        if (nameId != null) {
            stmt.d(3, nameId);
        }

        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.d(4, formId);
        }

        Long drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.d(5, drugId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Certificate entity) {
        // Clearing first matters if the statement is reused: a parameter skipped for a null field
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // Leaving parameter 1 unbound inserts NULL, so AUTOINCREMENT assigns the next id. A new
        // certificate's id is 0.
        Long id = entity.getId();
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        // bindString throws IllegalArgumentException on null, so a certificate needs a source
        // before it is saved.
        stmt.bindString(2, entity.getSource());

        Long nameId = entity.getNameId();
        if (nameId != null) {
            stmt.bindLong(3, nameId);
        }

        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(4, formId);
        }

        Long drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindLong(5, drugId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Certificate readEntity(Cursor cursor, int offset) {
        // Positions offset+0 to offset+4 follow the createTable order, so with offset 5 the id
        // comes from column 5 and drugId from column 9; SOURCE skips the null check because its
        // column is NOT NULL.
        Certificate entity = new Certificate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // source
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // nameId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // formId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // drugId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Certificate entity, int offset) {
        // Overwrites every field of an existing instance from the same five positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSource(cursor.getString(offset + 1));
        entity.setNameId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFormId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDrugId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(Certificate entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so the rowid returned by the
        // insert is the new id, replacing the 0 of a new certificate.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Certificate entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Certificate entity) {
        // An id of 0 counts as no key, matching the id parameter that bindValues leaves unbound.
        return entity.getId() != 0;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(Certificate entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Query for entity to-many reference (fetch early).
     */
    public List<Certificate> _queryDrug_Certificates(Long drugId) {
        // Only building the shared query is locked; each call then passes drugId to e on the
        // object from c() and returns the list from d().
        synchronized (this) {
            if (drug_CertificatesQuery == null) {
                f_2<Certificate> queryBuilder = queryBuilder();
                queryBuilder.d(Properties.DrugId.a(null));
                drug_CertificatesQuery = queryBuilder.a();
            }
        }
        e_2<Certificate> query = drug_CertificatesQuery.c();
        query.e(drugId);
        return query.d();
    }

    public String getSelectDeep() {
        if (selectDeep == null) {
            // Certificate columns come first under alias T, then Drug columns under T0, which is
            // the order loadCurrentDeep reads them in.
            StringBuilder builder = new StringBuilder("SELECT ");
            d_2.a(builder, "T", getAllColumns());
            builder.append(',');
            d_2.a(builder, "T0", daoSession.getDrugDao().getAllColumns());
            builder.append(" FROM CERTIFICATE T");

            // LEFT JOIN keeps certificates whose DRUG_ID is null or matches no drug row.
            builder.append(" LEFT JOIN DRUG T0 ON T.\"DRUG_ID\"=T0.\"_id\"");

            // The trailing space lets loadDeep and queryDeep append their clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    public Certificate loadCurrentDeep(Cursor cursor, boolean lock) {
        Certificate entity = loadCurrent(cursor, 0, lock);
        // Drug columns start right after this DAO's columns; if getAllColumns returns the five
        // columns of Properties, the drug block begins at index 5.
        int offset = getAllColumns().length;

        Drug drug = loadCurrentOther(daoSession.getDrugDao(), cursor, offset);
        entity.setDrug(drug);

        return entity;
    }

    public Certificate loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        d_2.b(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.h(sql, keyArray);

        try {
            // Zero rows gives null, and more than one row throws with the row count in the
            // message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of entities.
     */
    public List<Certificate> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Certificate> list = new ArrayList<Certificate>(count);

        if (cursor.moveToFirst()) {
            // The scope stays held for the whole loop and is released in finally even if a row
            // fails; rows load with lock false because the lock is already taken here.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.g(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    public List<Certificate> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<Certificate> queryDeep(String where, String... selectionArg) {
        // The where text follows the trailing space, so it must carry its own keyword and may use
        // the aliases, for example WHERE T."SOURCE"=? with one argument.
        Cursor cursor = db.h(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
