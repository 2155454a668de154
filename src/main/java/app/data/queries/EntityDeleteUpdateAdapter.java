/*
 * Builds the SQL text and fills its placeholders for single-row deletes and full-row updates
 * across eight entity tables, with one int chosen at construction deciding both. b() returns the
 * statement and a(statement, entity) fills it for one entity; both switch on the same type, so a()
 * must receive the entity class that matches the type or its cast throws ClassCastException.
 * Delete forms fill only placeholder 1 with the entity id. Update forms fill every column in the
 * order of the SET list and then repeat the id for the WHERE clause.
 */
package app.data.queries;

import app.dispatch.DispatchFunction;

import android.util.SparseBooleanArray;

import ru.weltedex.database.entity.Certificate;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.History;
import ru.weltedex.database.entity.Notification;
import ru.weltedex.database.entity.RatedProducts;
import ru.weltedex.database.entity.Review;
import ru.weltedex.database.entity.Time;
import ru.weltedex.database.entity.Timestamp;

public final class EntityDeleteUpdateAdapter extends H0.c_2 {
    // Selects the table and whether this adapter deletes or updates
    public final int type;

    /**
     * Always yields type 6, so the adapter writes the NOTIFICATION update and a() expects
     * Notification objects.
     */
    public EntityDeleteUpdateAdapter(NotificationDao __db) {
        super();
        type = 6;
    }

    /**
     * Mapping: 0 CERTIFICATE delete, 1 its update, 2 DRUG delete, 3 its update, 4 HISTORY delete,
     * 5 NOTIFICATION delete, 6 its update, 7 RATED_PRODUCTS delete, 8 REVIEW delete, 9 its update,
     * 10 TIME delete, 11 its update. Any other value, negatives included, selects the TIMESTAMP
     * update, which has no delete form here.
     */
    public EntityDeleteUpdateAdapter(int type) {
        super();
        this.type = type;
    }

    /**
     * Deletes match on `_id` only. Updates use UPDATE OR ABORT, so in SQLite a constraint
     * violation stops the statement and backs out its changes rather than skipping or replacing
     * rows. The number of placeholders a() must fill is 1 for each delete and the SET column count
     * plus one for each update: 6 for CERTIFICATE, 16 for DRUG, 10 for NOTIFICATION, 9 for REVIEW,
     * 4 for TIME and 3 for TIMESTAMP.
     */
    @Override public final String b() {
        switch (type) {
        case 0:
            return "DELETE FROM `CERTIFICATE` WHERE `_id` = ?";
        case 1:
            return "UPDATE OR ABORT `CERTIFICATE` SET `_id` = ?,`SOURCE` = ?,`NAME_ID` = ?,`FORM_ID` = ?,`DRUG_ID` = ? WHERE `_id` = ?";
        case 2:
            return "DELETE FROM `DRUG` WHERE `_id` = ?";
        case 3:
            return "UPDATE OR ABORT `DRUG` SET `_id` = ?,`PRODUCT_ID` = ?,`NAME` = ?,`NAME_ID` = ?,`FORM_ID` = ?,`PRODUCT` = ?,`CONTENT` = ?,`ACTIVE_NAME` = ?,`ACTIVE_ID` = ?,`MIN_COST` = ?,`MAX_COST` = ?,`BRAND_NAME` = ?,`BRAND_ID` = ?,`RATING` = ?,`PICTURE` = ? WHERE `_id` = ?";
        case 4:
            return "DELETE FROM `HISTORY` WHERE `_id` = ?";
        case 5:
            return "DELETE FROM `NOTIFICATION` WHERE `_id` = ?";
        case 6:
            return "UPDATE OR ABORT `NOTIFICATION` SET `_id` = ?,`DRUG_ID` = ?,`IS_ENABLED` = ?,`TITLE` = ?,`QUANTITY` = ?,`DESCRIPTION` = ?,`LAST_MEDICATION_DAY` = ?,`IS_UNIQUE_NAME` = ?,`LIST_OF_DAYS` = ? WHERE `_id` = ?";
        case 7:
            return "DELETE FROM `RATED_PRODUCTS` WHERE `_id` = ?";
        case 8:
            return "DELETE FROM `REVIEW` WHERE `_id` = ?";
        case 9:
            return "UPDATE OR ABORT `REVIEW` SET `_id` = ?,`REVIEW_TEXT` = ?,`USER_NAME` = ?,`USER_EMAIL` = ?,`DATE` = ?,`DRUG_ID` = ?,`NAME_ID` = ?,`FORM_ID` = ? WHERE `_id` = ?";
        case 10:
            return "DELETE FROM `TIME` WHERE `_id` = ?";
        case 11:
            return "UPDATE OR ABORT `TIME` SET `_id` = ?,`NOTIFICATION_ID` = ?,`TIME_IN_MILLS` = ? WHERE `_id` = ?";
        default:
            return "UPDATE OR ABORT `TIMESTAMP` SET `_id` = ?,`TIMESTAMP` = ? WHERE `_id` = ?";
        }
    }

    /**
     * The binding calls run in the column order of the SQL that b() returns for the same type, so
     * adding or moving a column in b() needs the matching change here. Nullable boxed fields take
     * a separate call when null. Non-null values go to one of three calls by Java type: Long and
     * Integer to d, String to w, Double to c.
     */
    @Override public final void a(R0.c_2 __statement, Object __entity) {
        switch (type) {
        case 0:
            {
                // Delete path: only getId is read, so a Certificate that carries just its id is
                // enough to remove the row.
                Certificate entity = (Certificate) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                break;
            }
        case 1:
            {
                Certificate entity = (Certificate) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                // SOURCE goes to the statement with no null branch, unlike NAME_ID, FORM_ID and
                // DRUG_ID below, which each check for null first.
                __statement.w(2, entity.getSource());
                Long nameId = entity.getNameId();
                if (nameId == null) {
                    __statement.b(3);
                } else {
                    __statement.d(3, nameId);
                }
                Long formId = entity.getFormId();
                if (formId == null) {
                    __statement.b(4);
                } else {
                    __statement.d(4, formId);
                }
                Long drugId = entity.getDrugId();
                if (drugId == null) {
                    __statement.b(5);
                } else {
                    __statement.d(5, drugId);
                }
                // The id is bound again as placeholder 6 for the WHERE clause. Because it equals
                // the value written to `_id`, the update never moves a row to another key, and an
                // id with no matching row changes nothing.
                __statement.d(6, entity.getId());
                break;
            }
        case 2:
            {
                Drug entity = (Drug) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // As with Certificate, the delete reads nothing but the id.
                __statement.d(1, entity.getId());
                break;
            }
        case 3:
            {
                Drug entity = (Drug) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // Fifteen columns are bound at positions 1 to 15 in SET order, from `_id` through
                // PICTURE. The id then appears again at 16 for the WHERE clause.
                __statement.d(1, entity.getId());
                Long productId = entity.getProductId();
                if (productId == null) {
                    __statement.b(2);
                } else {
                    __statement.d(2, productId);
                }
                String name = entity.getName();
                if (name == null) {
                    __statement.b(3);
                } else {
                    __statement.w(3, name);
                }
                Long nameId = entity.getNameId();
                if (nameId == null) {
                    __statement.b(4);
                } else {
                    __statement.d(4, nameId);
                }
                Long formId = entity.getFormId();
                if (formId == null) {
                    __statement.b(5);
                } else {
                    __statement.d(5, formId);
                }
                String product = entity.getProduct();
                if (product == null) {
                    __statement.b(6);
                } else {
                    __statement.w(6, product);
                }
                String content = entity.getContent();
                if (content == null) {
                    __statement.b(7);
                } else {
                    __statement.w(7, content);
                }
                String activeName = entity.getActiveName();
                if (activeName == null) {
                    __statement.b(8);
                } else {
                    __statement.w(8, activeName);
                }
                Long activeId = entity.getActiveId();
                if (activeId == null) {
                    __statement.b(9);
                } else {
                    __statement.d(9, activeId);
                }
                // MIN_COST and MAX_COST are the only Double fields here and take the c call. Every
                // other nullable field is a Long, an Integer or a String.
                Double minCost = entity.getMinCost();
                if (minCost == null) {
                    __statement.b(10);
                } else {
                    __statement.c(10, minCost);
                }
                Double maxCost = entity.getMaxCost();
                if (maxCost == null) {
                    __statement.b(11);
                } else {
                    __statement.c(11, maxCost);
                }
                String brandName = entity.getBrandName();
                if (brandName == null) {
                    __statement.b(12);
                } else {
                    __statement.w(12, brandName);
                }
                Long brandId = entity.getBrandId();
                if (brandId == null) {
                    __statement.b(13);
                } else {
                    __statement.d(13, brandId);
                }
                // RATING is an Integer but goes to the same d call as the Long ids, at position
                // 14.
                Integer rating = entity.getRating();
                if (rating == null) {
                    __statement.b(14);
                } else {
                    __statement.d(14, rating);
                }
                String picture = entity.getPicture();
                if (picture == null) {
                    __statement.b(15);
                } else {
                    __statement.w(15, picture);
                }
                __statement.d(16, entity.getId());
                break;
            }
        case 4:
            {
                History entity = (History) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                break;
            }
        case 5:
            {
                Notification entity = (Notification) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                break;
            }
        case 6:
            {
                Notification entity = (Notification) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                Long drugId = entity.getDrugId();
                if (drugId == null) {
                    __statement.b(2);
                } else {
                    __statement.d(2, drugId);
                }
                // The two boolean flags have no null case and are written as 1 or 0. For example,
                // an enabled notification writes 1 into IS_ENABLED at position 3.
                long enabled = (entity.isEnabled() ? 1L : 0L);
                __statement.d(3, enabled);
                String title = entity.getTitle();
                if (title == null) {
                    __statement.b(4);
                } else {
                    __statement.w(4, title);
                }
                Double quantity = entity.getQuantity();
                if (quantity == null) {
                    __statement.b(5);
                } else {
                    __statement.c(5, quantity);
                }
                String description = entity.getDescription();
                if (description == null) {
                    __statement.b(6);
                } else {
                    __statement.w(6, description);
                }
                Long lastMedicationDay = entity.getLastMedicationDay();
                if (lastMedicationDay == null) {
                    __statement.b(7);
                } else {
                    __statement.d(7, lastMedicationDay);
                }
                // IS_UNIQUE_NAME uses the same 1/0 encoding, at position 8.
                long uniqueName = (entity.isUniqueName() ? 1L : 0L);
                __statement.d(8, uniqueName);
                SparseBooleanArray listOfDays = entity.getListOfDays();
                // Days are stored as a comma-joined string built from the array's indices
                String days = null;
                // joinToString runs over indices 0 until size with separator ",", empty prefix and
                // postfix, and limit -1, which Kotlin treats as no limit, so the "..." truncation
                // text is never appended. Each index is turned into text by DispatchFunction with
                // code 11 over the same array. An array of size 0 still yields a non-null result,
                // so only a null array sends position 9 down the null branch.
                if (listOfDays != null) {
                    days = kotlin.collections.CollectionsKt.joinToString(kotlin.ranges.RangesKt.until(0, listOfDays.size()), ",", "", "", -1, "...", (kotlin.jvm.functions.Function1) new DispatchFunction(11, listOfDays));
                }
                if (days == null) {
                    __statement.b(9);
                } else {
                    __statement.w(9, days);
                }
                // Position 10 is the WHERE id and matches the value bound to `_id` at position 1.
                __statement.d(10, entity.getId());
                break;
            }
        case 7:
            {
                RatedProducts entity = (RatedProducts) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // RATED_PRODUCTS and HISTORY have only delete forms here, so updating them needs a
                // new type in both b() and a().
                __statement.d(1, entity.getId());
                break;
            }
        case 8:
            {
                Review entity = (Review) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                break;
            }
        case 9:
            {
                Review entity = (Review) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                // REVIEW_TEXT, USER_NAME, USER_EMAIL and DATE go to the statement with no null
                // branch. Only DRUG_ID, NAME_ID and FORM_ID check for null.
                __statement.w(2, entity.getReviewText());
                __statement.w(3, entity.getUserName());
                __statement.w(4, entity.getUserEmail());
                __statement.w(5, entity.getDate());
                Long drugId = entity.getDrugId();
                if (drugId == null) {
                    __statement.b(6);
                } else {
                    __statement.d(6, drugId);
                }
                Long nameId = entity.getNameId();
                if (nameId == null) {
                    __statement.b(7);
                } else {
                    __statement.d(7, nameId);
                }
                Long formId = entity.getFormId();
                if (formId == null) {
                    __statement.b(8);
                } else {
                    __statement.d(8, formId);
                }
                // Position 9 repeats the id for the WHERE clause, keeping the key unchanged.
                __statement.d(9, entity.getId());
                break;
            }
        case 10:
            {
                Time entity = (Time) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                break;
            }
        case 11:
            {
                Time entity = (Time) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                Long notificationId = entity.getNotificationId();
                if (notificationId == null) {
                    __statement.b(2);
                } else {
                    __statement.d(2, notificationId);
                }
                // TIME_IN_MILLS has no null branch, while NOTIFICATION_ID may be NULL. Position 4
                // repeats the id for WHERE.
                __statement.d(3, entity.getTimeInMillis());
                __statement.d(4, entity.getId());
                break;
            }
        default:
            {
                // Every type outside 0 to 11 lands here and casts to Timestamp, which matches b()
                // returning the TIMESTAMP update for the same type. For example, type 12 fills
                // three placeholders, id, TIMESTAMP and id again, and an entity of another class
                // throws ClassCastException.
                Timestamp entity = (Timestamp) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                Long timestamp = entity.getTimestamp();
                if (timestamp == null) {
                    __statement.b(2);
                } else {
                    __statement.d(2, timestamp);
                }
                __statement.d(3, entity.getId());
                break;
            }
        }
    }
}
