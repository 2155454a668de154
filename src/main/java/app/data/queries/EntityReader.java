/*
 * Maps one id to one database read. The constructor fixes the id and a query selector. For
 * selectors 0 to 9, each invoke call takes the passed connection, runs the chosen SELECT with the
 * id bound as its only parameter, and turns the rows into entity objects. List queries collect
 * every row into an ArrayList, single-row queries read at most the first row, and existence
 * queries give a Boolean. Each statement is closed in a finally block before its value leaves, and
 * any Throwable is passed on through rethrow without wrapping. Both fields are final, so one
 * reader can be invoked again with another connection.
 */
package app.data.queries;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

import converter.BooleanArrayParser;
import ru.weltedex.database.entity.Certificate;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.Forms;
import ru.weltedex.database.entity.Notification;
import ru.weltedex.database.entity.RatedProducts;
import ru.weltedex.database.entity.Review;
import ru.weltedex.database.entity.Time;

/* Runs one query bound to a single id; queryType selects which one. */
public final class EntityReader implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction, so one instance always runs the same query.
     */
    public final int queryType;
    /**
     * Bound as parameter 1 in every query. Depending on queryType it is matched against _id,
     * DRUG_ID, PRODUCT_ID or NOTIFICATION_ID.
     */
    public final long id;

    /**
     * The argument order is id then queryType, the reverse of the field order. For example, new
     * EntityReader(42, 3) checks whether any notification exists for drug 42.
     */
    public EntityReader(long id, int queryType) {
        this.queryType = queryType;
        this.id = id;
    }

    public EntityReader(long id, NotificationDao notificationDao, int queryType) {
        this.queryType = queryType;
        this.id = id;
    }

    /**
     * Cases 0 to 9 cast arg to R0.a_2; any other value returns null at once. A mismatched
     * argument fails with ClassCastException, which leaves
     * through rethrow unchanged. Results are a list for cases 0, 8 and 9, a single entity or null
     * for 1, 2, 4, 5 and 7, a Boolean for 3 and 6, and null otherwise.
     */
    @Override
    public final Object invoke(Object arg) {
        try {
            switch (queryType) {
                case 0:
                    {
                        // Each case casts arg to the connection type itself rather than once
                        // before the switch, so the default case never inspects arg at all.
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        R0.c_2 _stmt = _connection.K("SELECT * FROM CERTIFICATE WHERE DRUG_ID = ?");
                        ArrayList<Certificate> result;
                        try {
                            // The id fills index 1, the single placeholder in the query text.
                            _stmt.d(1, id);
                            // The ints found for each column name are taken once before the loop
                            // and reused for every row, so each pass only reads values.
                            int idIndex = F2.a_2.P(_stmt, "_id");
                            int sourceIndex = F2.a_2.P(_stmt, "SOURCE");
                            int nameIdIndex = F2.a_2.P(_stmt, "NAME_ID");
                            int formIdIndex = F2.a_2.P(_stmt, "FORM_ID");
                            int drugIdIndex = F2.a_2.P(_stmt, "DRUG_ID");
                            result = new ArrayList<>();
                            // One Certificate is added per pass while H returns true. With no
                            // matching rows the loop body never runs and an empty list, not null,
                            // is returned.
                            while (_stmt.H()) {
                                long rowId = _stmt.getLong(idIndex);
                                String source = _stmt.k(sourceIndex);
                                // Nullable integer columns are tested with isNull first and then
                                // boxed, so a SQL NULL reaches Certificate as a Java null. For
                                // example, a row with FORM_ID NULL gives formId null.
                                Long nameId = _stmt.isNull(nameIdIndex) ? null : Long.valueOf(_stmt.getLong(nameIdIndex));
                                Long formId = _stmt.isNull(formIdIndex) ? null : Long.valueOf(_stmt.getLong(formIdIndex));
                                Long drugId = _stmt.isNull(drugIdIndex) ? null : Long.valueOf(_stmt.getLong(drugIdIndex));
                                result.add(new Certificate(rowId, source, nameId, formId, drugId));
                            }
                        } finally {
                            // Runs on every path, including an exception while reading rows, so
                            // the statement is closed before either the result or the exception
                            // leaves this case.
                            _stmt.close();
                        }
                        return result;
                    }
                case 1:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // LIMIT 1, together with the single if below instead of a loop, means at
                        // most one row is read.
                        R0.c_2 _stmt = _connection.K("SELECT * FROM DRUG WHERE _id = ? LIMIT 1");
                        Drug result;
                        try {
                            _stmt.d(1, id);
                            int idIndex = F2.a_2.P(_stmt, "_id");
                            int productIdIndex = F2.a_2.P(_stmt, "PRODUCT_ID");
                            int nameIndex = F2.a_2.P(_stmt, "NAME");
                            int nameIdIndex = F2.a_2.P(_stmt, "NAME_ID");
                            int formIdIndex = F2.a_2.P(_stmt, "FORM_ID");
                            int productIndex = F2.a_2.P(_stmt, "PRODUCT");
                            int contentIndex = F2.a_2.P(_stmt, "CONTENT");
                            int activeNameIndex = F2.a_2.P(_stmt, "ACTIVE_NAME");
                            int activeIdIndex = F2.a_2.P(_stmt, "ACTIVE_ID");
                            int minCostIndex = F2.a_2.P(_stmt, "MIN_COST");
                            int maxCostIndex = F2.a_2.P(_stmt, "MAX_COST");
                            int brandNameIndex = F2.a_2.P(_stmt, "BRAND_NAME");
                            int brandIdIndex = F2.a_2.P(_stmt, "BRAND_ID");
                            int ratingIndex = F2.a_2.P(_stmt, "RATING");
                            int pictureIndex = F2.a_2.P(_stmt, "PICTURE");
                            // Starts as null so an id with no DRUG row makes invoke return null
                            // instead of a Drug.
                            result = null;
                            if (_stmt.H()) {
                                long rowId = _stmt.getLong(idIndex);
                                Long productId = _stmt.isNull(productIdIndex) ? null : Long.valueOf(_stmt.getLong(productIdIndex));
                                String name = _stmt.isNull(nameIndex) ? null : _stmt.k(nameIndex);
                                Long nameId = _stmt.isNull(nameIdIndex) ? null : Long.valueOf(_stmt.getLong(nameIdIndex));
                                Long formId = _stmt.isNull(formIdIndex) ? null : Long.valueOf(_stmt.getLong(formIdIndex));
                                String product = _stmt.isNull(productIndex) ? null : _stmt.k(productIndex);
                                String content = _stmt.isNull(contentIndex) ? null : _stmt.k(contentIndex);
                                String activeName = _stmt.isNull(activeNameIndex) ? null : _stmt.k(activeNameIndex);
                                Long activeId = _stmt.isNull(activeIdIndex) ? null : Long.valueOf(_stmt.getLong(activeIdIndex));
                                Double minCost = _stmt.isNull(minCostIndex) ? null : Double.valueOf(_stmt.getDouble(minCostIndex));
                                Double maxCost = _stmt.isNull(maxCostIndex) ? null : Double.valueOf(_stmt.getDouble(maxCostIndex));
                                String brandName = _stmt.isNull(brandNameIndex) ? null : _stmt.k(brandNameIndex);
                                Long brandId = _stmt.isNull(brandIdIndex) ? null : Long.valueOf(_stmt.getLong(brandIdIndex));
                                // RATING is read as a long and narrowed to int. For example, a
                                // stored 4 becomes Integer 4, while NULL stays null.
                                Integer rating = _stmt.isNull(ratingIndex) ? null : Integer.valueOf((int) _stmt.getLong(ratingIndex));
                                String picture = _stmt.isNull(pictureIndex) ? null : _stmt.k(pictureIndex);
                                // The fifteen values are passed in the same order the columns were
                                // looked up. Adding a column means changing the lookups, the reads
                                // and this call together.
                                result = new Drug(rowId, productId, name, nameId, formId, product, content, activeName, activeId, minCost, maxCost, brandName, brandId, rating, picture);
                            }
                        } finally {
                            _stmt.close();
                        }
                        return result;
                    }
                case 2:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        R0.c_2 _stmt = _connection.K("SELECT * FROM FORMS WHERE _id = ? LIMIT 1");
                        Forms forms;
                        try {
                            _stmt.d(1, id);
                            int idIndex = F2.a_2.P(_stmt, "_id");
                            int formIndex = F2.a_2.P(_stmt, "FORM");
                            // Here the result is set in an else branch rather than preset to null,
                            // so it is definitely assigned on both paths.
                            if (_stmt.H()) {
                                long rowId = _stmt.getLong(idIndex);
                                String form = _stmt.k(formIndex);
                                forms = new Forms(rowId, form);
                            } else {
                                forms = null;
                            }
                        } finally {
                            _stmt.close();
                        }
                        return forms;
                    }
                case 3:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // EXISTS yields exactly one row holding 1 or 0, so the answer depends on
                        // that value, not on how many notifications match.
                        R0.c_2 _stmt = _connection.K("SELECT EXISTS(SELECT 1 FROM NOTIFICATION WHERE DRUG_ID = ?)");
                        boolean exists;
                        try {
                            _stmt.d(1, id);
                            // Column 0 is the EXISTS value: 1 gives true and 0 gives false. If H
                            // returns false, the && short-circuits to false without reading any
                            // column.
                            exists = _stmt.H() && (int) _stmt.getLong(0) != 0;
                        } finally {
                            _stmt.close();
                        }
                        // The primitive boolean is autoboxed to Boolean because invoke returns
                        // Object.
                        return exists;
                    }
                case 4:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // Matches by drug rather than by notification id as case 5 does. If a drug
                        // has several notifications, LIMIT 1 without ORDER BY picks one, and this
                        // query does not fix which one.
                        R0.c_2 _stmt = _connection.K("SELECT * FROM NOTIFICATION WHERE DRUG_ID = ? LIMIT 1");
                        Notification result;
                        try {
                            _stmt.d(1, id);
                            // Shared with case 5 because both queries select every NOTIFICATION
                            // column. The statement stays owned by this case and is closed in the
                            // finally below, not by the helper.
                            result = readNotification(_stmt);
                        } finally {
                            _stmt.close();
                        }
                        return result;
                    }
                case 5:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // Looks up a notification by its own _id. Row parsing is identical to case
                        // 4 through the shared helper.
                        R0.c_2 _stmt = _connection.K("SELECT * FROM notification WHERE _id = ? LIMIT 1");
                        Notification result;
                        try {
                            _stmt.d(1, id);
                            result = readNotification(_stmt);
                        } finally {
                            _stmt.close();
                        }
                        return result;
                    }
                case 6:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // Same existence pattern as case 3, here keyed on PRODUCT_ID of
                        // RATED_PRODUCTS, so the answer is true when at least one rating row
                        // exists for the product.
                        R0.c_2 _stmt = _connection.K("SELECT EXISTS(SELECT 1 FROM RATED_PRODUCTS WHERE PRODUCT_ID = ?)");
                        boolean exists;
                        try {
                            _stmt.d(1, id);
                            exists = _stmt.H() && (int) _stmt.getLong(0) != 0;
                        } finally {
                            _stmt.close();
                        }
                        return exists;
                    }
                case 7:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        R0.c_2 _stmt = _connection.K("SELECT * FROM RATED_PRODUCTS WHERE PRODUCT_ID = ? LIMIT 1");
                        RatedProducts result;
                        try {
                            _stmt.d(1, id);
                            int idIndex = F2.a_2.P(_stmt, "_id");
                            int productIdIndex = F2.a_2.P(_stmt, "PRODUCT_ID");
                            int ratingIndex = F2.a_2.P(_stmt, "RATING");
                            result = null;
                            if (_stmt.H()) {
                                long rowId = _stmt.getLong(idIndex);
                                long productId = _stmt.getLong(productIdIndex);
                                // RATING is nullable and narrowed from long to int. For example, 5
                                // becomes Integer 5, while an unrated row keeps null.
                                Integer rating = _stmt.isNull(ratingIndex) ? null : Integer.valueOf((int) _stmt.getLong(ratingIndex));
                                result = new RatedProducts(rowId, productId, rating);
                            }
                        } finally {
                            _stmt.close();
                        }
                        return result;
                    }
                case 8:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // Returns every review for the drug in whatever order the rows come back,
                        // since no ORDER BY is given.
                        R0.c_2 _stmt = _connection.K("SELECT * FROM REVIEW WHERE DRUG_ID = ?");
                        ArrayList<Review> result;
                        try {
                            _stmt.d(1, id);
                            int idIndex = F2.a_2.P(_stmt, "_id");
                            int reviewTextIndex = F2.a_2.P(_stmt, "REVIEW_TEXT");
                            int userNameIndex = F2.a_2.P(_stmt, "USER_NAME");
                            int userEmailIndex = F2.a_2.P(_stmt, "USER_EMAIL");
                            int dateIndex = F2.a_2.P(_stmt, "DATE");
                            int drugIdIndex = F2.a_2.P(_stmt, "DRUG_ID");
                            int nameIdIndex = F2.a_2.P(_stmt, "NAME_ID");
                            int formIdIndex = F2.a_2.P(_stmt, "FORM_ID");
                            result = new ArrayList<>();
                            // A drug with no reviews gives an empty list rather than null, as in
                            // case 0.
                            while (_stmt.H()) {
                                long rowId = _stmt.getLong(idIndex);
                                String reviewText = _stmt.k(reviewTextIndex);
                                String userName = _stmt.k(userNameIndex);
                                String userEmail = _stmt.k(userEmailIndex);
                                String date = _stmt.k(dateIndex);
                                // Only the three id columns are null-checked here; the four text
                                // columns above are passed straight from k.
                                Long drugId = _stmt.isNull(drugIdIndex) ? null : Long.valueOf(_stmt.getLong(drugIdIndex));
                                Long nameId = _stmt.isNull(nameIdIndex) ? null : Long.valueOf(_stmt.getLong(nameIdIndex));
                                Long formId = _stmt.isNull(formIdIndex) ? null : Long.valueOf(_stmt.getLong(formIdIndex));
                                result.add(new Review(rowId, reviewText, userName, userEmail, date, drugId, nameId, formId));
                            }
                        } finally {
                            _stmt.close();
                        }
                        return result;
                    }
                case 9:
                    {
                        R0.a_2 _connection = (R0.a_2) arg;
                        c5.i_2.e("_connection", _connection);
                        // Here id is a notification _id, not a drug or product id, and every
                        // matching TIME row is collected.
                        R0.c_2 _stmt = _connection.K("SELECT * FROM TIME WHERE NOTIFICATION_ID = ?");
                        ArrayList<Time> result;
                        try {
                            _stmt.d(1, id);
                            int idIndex = F2.a_2.P(_stmt, "_id");
                            int notificationIdIndex = F2.a_2.P(_stmt, "NOTIFICATION_ID");
                            int timeInMillsIndex = F2.a_2.P(_stmt, "TIME_IN_MILLS");
                            result = new ArrayList<>();
                            while (_stmt.H()) {
                                long rowId = _stmt.getLong(idIndex);
                                Long notificationId = _stmt.isNull(notificationIdIndex) ? null : Long.valueOf(_stmt.getLong(notificationIdIndex));
                                // TIME_IN_MILLS goes into a primitive long, while NOTIFICATION_ID
                                // above is kept nullable as a boxed Long.
                                long timeInMills = _stmt.getLong(timeInMillsIndex);
                                result.add(new Time(rowId, notificationId, timeInMills));
                            }
                        } finally {
                            _stmt.close();
                        }
                        return result;
                    }
                // Because no cast of arg happens here, a wrong or null arg raises nothing for an
                // unknown selector.
                default:
                    // Cut: the DataStore id-key write (heartbeat storage library internals, no app caller).
                    return null;
            }
        } catch (Throwable t) {
            // rethrow throws before it can return, so this throw statement only satisfies the
            // compiler. The original Throwable, checked or not, leaves invoke with its own type
            // and stack trace.
            throw rethrow(t);
        }
    }

    /* Reads the first row of a NOTIFICATION query, or null when there is none. */
    private static Notification readNotification(R0.c_2 _stmt) {
        // All nine column ints are taken before checking for a row, so they are looked up even
        // when the query returns nothing.
        int idIndex = F2.a_2.P(_stmt, "_id");
        int drugIdIndex = F2.a_2.P(_stmt, "DRUG_ID");
        int isEnabledIndex = F2.a_2.P(_stmt, "IS_ENABLED");
        int titleIndex = F2.a_2.P(_stmt, "TITLE");
        int quantityIndex = F2.a_2.P(_stmt, "QUANTITY");
        int descriptionIndex = F2.a_2.P(_stmt, "DESCRIPTION");
        int lastMedicationDayIndex = F2.a_2.P(_stmt, "LAST_MEDICATION_DAY");
        int isUniqueNameIndex = F2.a_2.P(_stmt, "IS_UNIQUE_NAME");
        int listOfDaysIndex = F2.a_2.P(_stmt, "LIST_OF_DAYS");
        if (!_stmt.H()) {
            return null;
        }
        long rowId = _stmt.getLong(idIndex);
        Long drugId = _stmt.isNull(drugIdIndex) ? null : Long.valueOf(_stmt.getLong(drugIdIndex));
        // Boolean flags are stored as integers: any nonzero value, such as 1, becomes true and 0
        // becomes false. No isNull test is made for these two columns.
        boolean isEnabled = (int) _stmt.getLong(isEnabledIndex) != 0;
        String title = _stmt.isNull(titleIndex) ? null : _stmt.k(titleIndex);
        Double quantity = _stmt.isNull(quantityIndex) ? null : Double.valueOf(_stmt.getDouble(quantityIndex));
        String description = _stmt.isNull(descriptionIndex) ? null : _stmt.k(descriptionIndex);
        Long lastMedicationDay = _stmt.isNull(lastMedicationDayIndex) ? null : Long.valueOf(_stmt.getLong(lastMedicationDayIndex));
        boolean isUniqueName = (int) _stmt.getLong(isUniqueNameIndex) != 0;
        String listOfDays = _stmt.isNull(listOfDaysIndex) ? null : _stmt.k(listOfDaysIndex);
        // listOfDays, null included, is handed as is to BooleanArrayParser.parse, and the parsed
        // SparseBooleanArray becomes the notification's days.
        SparseBooleanArray days = BooleanArrayParser.parse(listOfDays);
        return new Notification(rowId, drugId, isEnabled, title, quantity, description, lastMedicationDay, isUniqueName, days);
    }

    /**
     * The cast to T is erased to Throwable at run time, so it never fails, and checked exceptions
     * escape without being wrapped or declared by invoke. No RuntimeException is ever produced;
     * the return type only lets callers write throw rethrow(t) so the compiler treats that call as
     * ending the path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
