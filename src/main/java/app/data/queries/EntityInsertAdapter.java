/*
 * Builds the INSERT OR REPLACE text and fills its placeholders for one row in any of eleven entity
 * tables, with the int chosen at construction picking the table for both b() and a(). Both methods
 * switch on the same type, so a() must receive the entity class that matches it or its cast throws
 * ClassCastException. Placeholders are filled in the column order of the SQL, with the id first in
 * every branch. No WHERE placeholder follows, so each branch binds exactly as many values as its
 * column list names.
 */
package app.data.queries;

import app.dispatch.DispatchFunction;

import android.util.SparseBooleanArray;

import ru.weltedex.database.entity.Certificate;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.Forms;
import ru.weltedex.database.entity.History;
import ru.weltedex.database.entity.Names;
import ru.weltedex.database.entity.Notification;
import ru.weltedex.database.entity.RatedProducts;
import ru.weltedex.database.entity.Review;
import ru.weltedex.database.entity.Rubric;
import ru.weltedex.database.entity.Time;
import ru.weltedex.database.entity.Timestamp;

public final class EntityInsertAdapter extends H0.c_2 {
    // Selects which entity table this adapter inserts into
    public final int type;

    /**
     * Always yields type 5, the NOTIFICATION insert, so a() expects Notification objects.
     */
    public EntityInsertAdapter(NotificationDao __db) {
        super();
        type = 5;
    }

    /**
     * Mapping: 0 CERTIFICATE, 1 DRUG, 2 FORMS, 3 HISTORY, 4 NAMES, 5 NOTIFICATION, 6
     * RATED_PRODUCTS, 7 REVIEW, 8 RUBRIC, 9 TIME. Any other value, negatives included, selects
     * TIMESTAMP.
     */
    public EntityInsertAdapter(int type) {
        super();
        this.type = type;
    }

    /**
     * With INSERT OR REPLACE, SQLite deletes any row that clashes on a unique or primary key and
     * writes the new row in its place, so an entity whose id already exists overwrites that row.
     * Nine of the eleven statements wrap the id in nullif(?, 0). An id of 0 therefore reaches the
     * table as NULL and leaves the key to the table definition, while an id of 42 targets row 42
     * and replaces it if present. FORMS and TIMESTAMP lack nullif, so their id 0 is written as 0.
     */
    @Override public final String b() {
        switch (type) {
        case 0:
            return "INSERT OR REPLACE INTO `CERTIFICATE` (`_id`,`SOURCE`,`NAME_ID`,`FORM_ID`,`DRUG_ID`) VALUES (nullif(?, 0),?,?,?,?)";
        case 1:
            return "INSERT OR REPLACE INTO `DRUG` (`_id`,`PRODUCT_ID`,`NAME`,`NAME_ID`,`FORM_ID`,`PRODUCT`,`CONTENT`,`ACTIVE_NAME`,`ACTIVE_ID`,`MIN_COST`,`MAX_COST`,`BRAND_NAME`,`BRAND_ID`,`RATING`,`PICTURE`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        case 2:
            return "INSERT OR REPLACE INTO `FORMS` (`_id`,`FORM`) VALUES (?,?)";
        case 3:
            return "INSERT OR REPLACE INTO `HISTORY` (`_id`,`QUERY`) VALUES (nullif(?, 0),?)";
        case 4:
            return "INSERT OR REPLACE INTO `NAMES` (`_id`,`NAME`) VALUES (nullif(?, 0),?)";
        case 5:
            return "INSERT OR REPLACE INTO `NOTIFICATION` (`_id`,`DRUG_ID`,`IS_ENABLED`,`TITLE`,`QUANTITY`,`DESCRIPTION`,`LAST_MEDICATION_DAY`,`IS_UNIQUE_NAME`,`LIST_OF_DAYS`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        case 6:
            return "INSERT OR REPLACE INTO `RATED_PRODUCTS` (`_id`,`PRODUCT_ID`,`RATING`) VALUES (nullif(?, 0),?,?)";
        case 7:
            return "INSERT OR REPLACE INTO `REVIEW` (`_id`,`REVIEW_TEXT`,`USER_NAME`,`USER_EMAIL`,`DATE`,`DRUG_ID`,`NAME_ID`,`FORM_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        case 8:
            return "INSERT OR REPLACE INTO `RUBRIC` (`_id`,`RUBRIC_ID`,`RUBRIC_NAME`) VALUES (nullif(?, 0),?,?)";
        case 9:
            return "INSERT OR REPLACE INTO `TIME` (`_id`,`NOTIFICATION_ID`,`TIME_IN_MILLS`) VALUES (nullif(?, 0),?,?)";
        default:
            return "INSERT OR REPLACE INTO `TIMESTAMP` (`_id`,`TIMESTAMP`) VALUES (?,?)";
        }
    }

    /**
     * The binding calls follow the column order of the SQL that b() gives for the same type, so
     * any column added to or moved in b() needs the same change here. Nullable boxed fields take a
     * separate call when null. Non-null Long and Integer values use d, String values use w, and
     * Double values use c.
     */
    @Override public final void a(R0.c_2 __statement, Object __entity) {
        switch (type) {
        case 0:
            {
                Certificate entity = (Certificate) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // Only SOURCE is bound without a null branch. NAME_ID, FORM_ID and DRUG_ID each
                // check for null first.
                __statement.d(1, entity.getId());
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
                break;
            }
        case 1:
            {
                Drug entity = (Drug) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // Fifteen values fill positions 1 to 15 in the column order of the DRUG insert.
                // The id at position 1 passes through nullif, so 0 becomes NULL.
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
                // MIN_COST and MAX_COST are the only Double fields and go to the c call.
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
                // RATING is an Integer yet shares the d call with the Long ids, at position 14.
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
                break;
            }
        case 2:
            {
                Forms entity = (Forms) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // FORMS has no nullif, so the id given here is stored as is, 0 included. FORM has
                // no null branch.
                __statement.d(1, entity.getId());
                __statement.w(2, entity.getForm());
                break;
            }
        case 3:
            {
                History entity = (History) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                // HISTORY and NAMES each bind the id and a single text column with no null branch.
                __statement.d(1, entity.getId());
                __statement.w(2, entity.getQuery());
                break;
            }
        case 4:
            {
                Names entity = (Names) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                __statement.w(2, entity.getName());
                break;
            }
        case 5:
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
                // Both boolean flags have no null case and are written as 1 or 0, at positions 3
                // and 8.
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
                long uniqueName = (entity.isUniqueName() ? 1L : 0L);
                __statement.d(8, uniqueName);
                SparseBooleanArray listOfDays = entity.getListOfDays();
                // Days are stored as a comma-joined string built from the array's indices
                String days = null;
                // The indices 0 until size are joined with "," and no prefix or postfix. Limit -1
                // means no limit in Kotlin, so the "..." text never appears. DispatchFunction with
                // code 11 over the same array supplies each index's text. A size-0 array yields a
                // non-null string, so position 9 takes the null branch only when the array itself
                // is null.
                if (listOfDays != null) {
                    days = kotlin.collections.CollectionsKt.joinToString(kotlin.ranges.RangesKt.until(0, listOfDays.size()), ",", "", "", -1, "...", (kotlin.jvm.functions.Function1) new DispatchFunction(11, listOfDays));
                }
                if (days == null) {
                    __statement.b(9);
                } else {
                    __statement.w(9, days);
                }
                break;
            }
        case 6:
            {
                RatedProducts entity = (RatedProducts) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                // PRODUCT_ID is passed straight to d with no null branch, while RATING checks for
                // null. RATED_PRODUCTS fills three positions in all.
                __statement.d(2, entity.getProductId());
                Integer rating = entity.getRating();
                if (rating == null) {
                    __statement.b(3);
                } else {
                    __statement.d(3, rating);
                }
                break;
            }
        case 7:
            {
                Review entity = (Review) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                // REVIEW_TEXT, USER_NAME, USER_EMAIL and DATE have no null branch. DRUG_ID,
                // NAME_ID and FORM_ID at positions 6 to 8 may be NULL.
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
                break;
            }
        case 8:
            {
                Rubric entity = (Rubric) __entity;
                c5.i_2.e("statement", __statement);
                c5.i_2.e("entity", entity);
                __statement.d(1, entity.getId());
                // Both RUBRIC_ID and RUBRIC_NAME are nullable, at positions 2 and 3.
                Long rubricId = entity.getRubricId();
                if (rubricId == null) {
                    __statement.b(2);
                } else {
                    __statement.d(2, rubricId);
                }
                String rubricName = entity.getRubricName();
                if (rubricName == null) {
                    __statement.b(3);
                } else {
                    __statement.w(3, rubricName);
                }
                break;
            }
        case 9:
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
                // TIME_IN_MILLS has no null branch, while NOTIFICATION_ID at position 2 may be
                // NULL.
                __statement.d(3, entity.getTimeInMillis());
                break;
            }
        default:
            {
                // Every type outside 0 to 9 casts to Timestamp here. Its id is bound without
                // nullif in b(), so 0 is written as 0, and TIMESTAMP at position 2 may be NULL.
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
                break;
            }
        }
    }
}
