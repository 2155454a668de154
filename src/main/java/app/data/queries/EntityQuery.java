/*
 * Runs one of five single-table lookups against an SQLite connection passed in as the function
 * argument, binding the two constructor longs as the query's two positional parameters. queryKind
 * picks the query and the result type: kind 0 returns a list of Certificate, kind 1 a Boolean,
 * kind 2 a Drug or null, kind 3 a list of Review, and any other kind a Time or null. Each branch
 * prepares its own statement, resolves column indexes by name, maps rows to entities and closes
 * the statement in a finally block, so nothing is shared between calls.
 */
package app.data.queries;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import dbutil.StatementColumns;

import c5.Intrinsics;

import kotlin.jvm.functions.Function1;

import ru.weltedex.database.entity.Certificate;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.Review;
import ru.weltedex.database.entity.Time;

public final class EntityQuery implements Function1 {
    public final int queryKind;
    /**
     * Bound as parameter 1 in every query; in the default kind it is matched against TIME_IN_MILLS
     * rather than NAME_ID.
     */
    public final long nameId;
    /**
     * Bound as parameter 2 in every query; in the default kind it is matched against
     * NOTIFICATION_ID rather than FORM_ID.
     */
    public final long formId;

    public EntityQuery(long nameId, long formId, int queryKind) {
        this.queryKind = queryKind;
        this.nameId = nameId;
        this.formId = formId;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Time time;
        Drug drug;
        int nameColumn;
        Long productId;
        Long drugNameId;
        Long certDrugId;
        Long certNameId;
        Long certFormId;
        boolean exists;
        int queryKind = this.queryKind;
        long nameId = this.nameId;
        long formId = this.formId;
        // Kinds 0 and 3 read every matching row, kinds 2 and the default read at most the first
        // row, and kind 1 reads one computed value.
        switch (queryKind) {
            case 0:
                SQLiteConnection certificateConnection = (SQLiteConnection) obj;
                Intrinsics.requireNotNull("_connection", certificateConnection);
                SQLiteStatement certificateStatement = certificateConnection.prepare("SELECT * FROM CERTIFICATE WHERE NAME_ID = ? AND FORM_ID = ?");
                try {
                    certificateStatement.bindLong(1, nameId);
                    certificateStatement.bindLong(2, formId);
                    // Indexes are looked up once by name before stepping, so the mapping does not
                    // depend on the table's column order; a missing column throws here before any
                    // row is read.
                    int certIdColumn = StatementColumns.getColumnIndexOrThrow(certificateStatement, "_id");
                    int certSourceColumn = StatementColumns.getColumnIndexOrThrow(certificateStatement, "SOURCE");
                    int certNameIdColumn = StatementColumns.getColumnIndexOrThrow(certificateStatement, "NAME_ID");
                    int certFormIdColumn = StatementColumns.getColumnIndexOrThrow(certificateStatement, "FORM_ID");
                    int certDrugIdColumn = StatementColumns.getColumnIndexOrThrow(certificateStatement, "DRUG_ID");
                    // Stays empty when no certificate matches, so callers get an empty list rather
                    // than null.
                    ArrayList certificates = new ArrayList();
                    while (certificateStatement.step()) {
                        long certificateId = certificateStatement.getLong(certIdColumn);
                        String source = certificateStatement.getText(certSourceColumn);
                        // Nullable id columns are tested with isNull first, so a NULL column
                        // becomes a null Long instead of a number.
                        if (certificateStatement.isNull(certNameIdColumn)) {
                            certNameId = null;
                        } else {
                            certNameId = Long.valueOf(certificateStatement.getLong(certNameIdColumn));
                        }
                        if (certificateStatement.isNull(certFormIdColumn)) {
                            certFormId = null;
                        } else {
                            certFormId = Long.valueOf(certificateStatement.getLong(certFormIdColumn));
                        }
                        if (certificateStatement.isNull(certDrugIdColumn)) {
                            certDrugId = null;
                        } else {
                            certDrugId = certificateStatement.getLong(certDrugIdColumn);
                        }
                        certificates.add(new Certificate(certificateId, source, certNameId, certFormId, certDrugId));
                    }
                    return certificates;
                } finally {
                    certificateStatement.close();
                }
            case 1:
                SQLiteConnection existsConnection = (SQLiteConnection) obj;
                Intrinsics.requireNotNull("_connection", existsConnection);
                // EXISTS yields a single integer column, 1 when at least one DRUG row matches both
                // ids and 0 otherwise, which is why the value is read by position 0 rather than by
                // name.
                SQLiteStatement existsStatement = existsConnection.prepare("SELECT EXISTS(SELECT 1 FROM DRUG WHERE NAME_ID = ? AND FORM_ID = ?)");
                try {
                    existsStatement.bindLong(1, nameId);
                    existsStatement.bindLong(2, formId);
                    if (existsStatement.step()) {
                        // The long is narrowed to int and compared with zero; for example, 1 maps
                        // to true and 0 to false.
                        if (((int) existsStatement.getLong(0)) == 0) {
                            exists = false;
                        } else {
                            exists = true;
                        }
                        return Boolean.valueOf(exists);
                    }
                    // Reached only if step produces no row, and in that case it reports false.
                    return false;
                } finally {
                    existsStatement.close();
                }
            case 2:
                SQLiteConnection drugConnection = (SQLiteConnection) obj;
                Intrinsics.requireNotNull("_connection", drugConnection);
                // LIMIT 1 lets the single step below stand for the whole result; when several rows
                // match, the first one SQLite returns is used.
                SQLiteStatement drugStatement = drugConnection.prepare("SELECT * FROM DRUG WHERE NAME_ID = ? AND FORM_ID = ? LIMIT 1");
                try {
                    drugStatement.bindLong(1, nameId);
                    drugStatement.bindLong(2, formId);
                    int drugRowIdColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "_id");
                    int drugProductIdColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "PRODUCT_ID");
                    int drugNameColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "NAME");
                    int drugNameIdColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "NAME_ID");
                    int drugFormIdColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "FORM_ID");
                    int drugProductColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "PRODUCT");
                    int drugContentColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "CONTENT");
                    int drugActiveNameColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "ACTIVE_NAME");
                    int drugActiveIdColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "ACTIVE_ID");
                    int drugMinCostColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "MIN_COST");
                    int drugMaxCostColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "MAX_COST");
                    int drugBrandNameColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "BRAND_NAME");
                    int drugBrandIdColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "BRAND_ID");
                    int drugRatingColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "RATING");
                    int drugPictureColumn = StatementColumns.getColumnIndexOrThrow(drugStatement, "PICTURE");
                    // A false step means no match, and the method then returns null instead of
                    // throwing.
                    if (drugStatement.step()) {
                        long drugRowId = drugStatement.getLong(drugRowIdColumn);
                        if (drugStatement.isNull(drugProductIdColumn)) {
                            nameColumn = drugNameColumn;
                            productId = null;
                        } else {
                            nameColumn = drugNameColumn;
                            productId = Long.valueOf(drugStatement.getLong(drugProductIdColumn));
                        }
                        String drugName = drugStatement.isNull(nameColumn) ? null : drugStatement.getText(nameColumn);
                        if (drugStatement.isNull(drugNameIdColumn)) {
                            drugNameId = null;
                        } else {
                            drugNameId = Long.valueOf(drugStatement.getLong(drugNameIdColumn));
                        }
                        // All fields after the row id are nullable and read through isNull;
                        // MIN_COST and MAX_COST become Double, and RATING is read as a long and
                        // narrowed to an Integer.
                        drug = new Drug(drugRowId, productId, drugName, drugNameId, drugStatement.isNull(drugFormIdColumn) ? null : Long.valueOf(drugStatement.getLong(drugFormIdColumn)), drugStatement.isNull(drugProductColumn) ? null : drugStatement.getText(drugProductColumn), drugStatement.isNull(drugContentColumn) ? null : drugStatement.getText(drugContentColumn), drugStatement.isNull(drugActiveNameColumn) ? null : drugStatement.getText(drugActiveNameColumn), drugStatement.isNull(drugActiveIdColumn) ? null : Long.valueOf(drugStatement.getLong(drugActiveIdColumn)), drugStatement.isNull(drugMinCostColumn) ? null : Double.valueOf(drugStatement.getDouble(drugMinCostColumn)), drugStatement.isNull(drugMaxCostColumn) ? null : Double.valueOf(drugStatement.getDouble(drugMaxCostColumn)), drugStatement.isNull(drugBrandNameColumn) ? null : drugStatement.getText(drugBrandNameColumn), drugStatement.isNull(drugBrandIdColumn) ? null : Long.valueOf(drugStatement.getLong(drugBrandIdColumn)), drugStatement.isNull(drugRatingColumn) ? null : Integer.valueOf((int) drugStatement.getLong(drugRatingColumn)), drugStatement.isNull(drugPictureColumn) ? null : drugStatement.getText(drugPictureColumn));
                    } else {
                        drug = null;
                    }
                    return drug;
                } finally {
                    drugStatement.close();
                }
            case 3:
                SQLiteConnection reviewConnection = (SQLiteConnection) obj;
                Intrinsics.requireNotNull("_connection", reviewConnection);
                SQLiteStatement reviewStatement = reviewConnection.prepare("SELECT * FROM REVIEW WHERE NAME_ID = ? AND FORM_ID = ?");
                try {
                    reviewStatement.bindLong(1, nameId);
                    reviewStatement.bindLong(2, formId);
                    int reviewIdColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "_id");
                    int reviewTextColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "REVIEW_TEXT");
                    int reviewUserNameColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "USER_NAME");
                    int reviewUserEmailColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "USER_EMAIL");
                    int reviewDateColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "DATE");
                    int reviewDrugIdColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "DRUG_ID");
                    int reviewNameIdColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "NAME_ID");
                    int reviewFormIdColumn = StatementColumns.getColumnIndexOrThrow(reviewStatement, "FORM_ID");
                    ArrayList reviews = new ArrayList();
                    while (reviewStatement.step()) {
                        // REVIEW_TEXT, USER_NAME, USER_EMAIL and DATE are passed straight from
                        // getText, while DRUG_ID, NAME_ID and FORM_ID turn NULL into a null Long.
                        reviews.add(new Review(reviewStatement.getLong(reviewIdColumn), reviewStatement.getText(reviewTextColumn), reviewStatement.getText(reviewUserNameColumn), reviewStatement.getText(reviewUserEmailColumn), reviewStatement.getText(reviewDateColumn), reviewStatement.isNull(reviewDrugIdColumn) ? null : Long.valueOf(reviewStatement.getLong(reviewDrugIdColumn)), reviewStatement.isNull(reviewNameIdColumn) ? null : Long.valueOf(reviewStatement.getLong(reviewNameIdColumn)), reviewStatement.isNull(reviewFormIdColumn) ? null : Long.valueOf(reviewStatement.getLong(reviewFormIdColumn))));
                    }
                    return reviews;
                } finally {
                    reviewStatement.close();
                }
            default:
                SQLiteConnection timeConnection = (SQLiteConnection) obj;
                Intrinsics.requireNotNull("_connection", timeConnection);
                // Reuses the two id fields as the time in milliseconds and the notification id,
                // which keeps the same two-long constructor for this lookup.
                SQLiteStatement timeStatement = timeConnection.prepare("SELECT * FROM TIME WHERE TIME_IN_MILLS = ? AND NOTIFICATION_ID = ? LIMIT 1");
                try {
                    timeStatement.bindLong(1, nameId);
                    timeStatement.bindLong(2, formId);
                    int timeRowIdColumn = StatementColumns.getColumnIndexOrThrow(timeStatement, "_id");
                    int timeNotificationIdColumn = StatementColumns.getColumnIndexOrThrow(timeStatement, "NOTIFICATION_ID");
                    int timeMillisColumn = StatementColumns.getColumnIndexOrThrow(timeStatement, "TIME_IN_MILLS");
                    if (timeStatement.step()) {
                        long timeRowId = timeStatement.getLong(timeRowIdColumn);
                        // NOTIFICATION_ID may be null, but TIME_IN_MILLS is read as a plain long.
                        time = new Time(timeRowId, timeStatement.isNull(timeNotificationIdColumn) ? null : Long.valueOf(timeStatement.getLong(timeNotificationIdColumn)), timeStatement.getLong(timeMillisColumn));
                    } else {
                        time = null;
                    }
                    return time;
                } finally {
                    timeStatement.close();
                }
        }
    }
}
