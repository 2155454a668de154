/*
 * Creates, drops and checks the schema of an SQLite database with eleven application tables plus
 * room_master_table. Method a builds every table and index with IF NOT EXISTS and writes a fixed
 * identity string. Method c drops the eleven tables. Method v reads each table back with Room's
 * TableInfo and compares it with an expected description built by hand, stopping at the first
 * difference. The DDL in a and the expected columns and indices in v describe the same schema, so
 * a change to one must be made in the other too, or validation fails.
 */
package app.database.dao;

import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.util.TableInfo;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import ru.weltedex.database.AppDatabase_Impl;

public final class AppDatabaseOpenCallback extends G0.A_2 {
   /**
    * Read only by s, which passes each connection it gets on to this object's r; no other method
    * here touches it.
    */
   public final AppDatabase_Impl database;

   public AppDatabaseOpenCallback(AppDatabase_Impl database) {
      // The first string is the same literal that a writes as identity_hash into
      // room_master_table, so edit both together whenever the schema changes.
      super("a1b394fee9d6e0bbe9e39401b358235d", 4, "56ad2ca3e41ec2d0eca61fd6789ea428");
      this.database = database;
   }

   @Override
   public final void a(R0.a_2 connection) {
      // IF NOT EXISTS on every statement lets a run against a database that already holds some of
      // these tables without failing. A table that already exists is left as it is, even with
      // different columns, and v then reports the mismatch. AUTOINCREMENT keeps SQLite from
      // reusing the _id of deleted rows.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `CERTIFICATE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SOURCE` TEXT NOT NULL, `NAME_ID` INTEGER, `FORM_ID` INTEGER, `DRUG_ID` INTEGER)");
      // A second CERTIFICATE row with the same SOURCE is rejected. v expects exactly this index
      // name, unique flag and column.
      F2.a_2.O(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CERTIFICATE_SOURCE` ON `CERTIFICATE` (`SOURCE`)");
      // Every DRUG column except _id is nullable and none is indexed, so PRODUCT_ID may repeat or
      // be NULL.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `DRUG` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PRODUCT_ID` INTEGER, `NAME` TEXT, `NAME_ID` INTEGER, `FORM_ID` INTEGER, `PRODUCT` TEXT, `CONTENT` TEXT, `ACTIVE_NAME` TEXT, `ACTIVE_ID` INTEGER, `MIN_COST` REAL, `MAX_COST` REAL, `BRAND_NAME` TEXT, `BRAND_ID` INTEGER, `RATING` INTEGER, `PICTURE` TEXT)");
      // FORMS, and TIMESTAMP below, declare _id as INTEGER PRIMARY KEY without AUTOINCREMENT. An
      // insert may supply its own id; if it does not, SQLite picks the next rowid, which can reuse
      // the id of a deleted last row.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `FORMS` (`_id` INTEGER NOT NULL, `FORM` TEXT NOT NULL, PRIMARY KEY(`_id`))");
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `HISTORY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `QUERY` TEXT NOT NULL)");
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `NAMES` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT NOT NULL)");
      // IS_ENABLED and IS_UNIQUE_NAME are NOT NULL with no default, so every insert into
      // NOTIFICATION must give both or SQLite rejects the row.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `NOTIFICATION` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `DRUG_ID` INTEGER, `IS_ENABLED` INTEGER NOT NULL, `TITLE` TEXT, `QUANTITY` REAL, `DESCRIPTION` TEXT, `LAST_MEDICATION_DAY` INTEGER, `IS_UNIQUE_NAME` INTEGER NOT NULL, `LIST_OF_DAYS` TEXT)");
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `RATED_PRODUCTS` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PRODUCT_ID` INTEGER NOT NULL, `RATING` INTEGER)");
      // DRUG_ID, NAME_ID and FORM_ID are plain integers without FOREIGN KEY clauses, so the
      // database does not check that they point at existing rows. That is why v expects an empty
      // foreign-key set for REVIEW.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `REVIEW` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `REVIEW_TEXT` TEXT NOT NULL, `USER_NAME` TEXT NOT NULL, `USER_EMAIL` TEXT NOT NULL, `DATE` TEXT NOT NULL, `DRUG_ID` INTEGER, `NAME_ID` INTEGER, `FORM_ID` INTEGER)");
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `RUBRIC` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `RUBRIC_ID` INTEGER, `RUBRIC_NAME` TEXT)");
      // RUBRIC_ID is nullable yet unique. SQLite treats NULLs as distinct, so many rubrics may
      // have a NULL id, while any two non-null ids must differ.
      F2.a_2.O(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_RUBRIC_RUBRIC_ID` ON `RUBRIC` (`RUBRIC_ID`)");
      // NOTIFICATION_ID has no foreign key or cascade, so deleting a NOTIFICATION row leaves its
      // TIME rows in place unless other code removes them.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `TIME` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NOTIFICATION_ID` INTEGER, `TIME_IN_MILLS` INTEGER NOT NULL)");
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS `TIMESTAMP` (`_id` INTEGER NOT NULL, `TIMESTAMP` INTEGER, PRIMARY KEY(`_id`))");
      // room_master_table is neither checked by v nor dropped by c.
      F2.a_2.O(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps a single row with this id: running a again replaces the row
      // instead of failing on the primary key.
      F2.a_2.O(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1b394fee9d6e0bbe9e39401b358235d')");
   }

   @Override
   public final void c(R0.a_2 connection) {
      // Drops the same eleven tables a creates. SQLite drops a table's indexes along with it, so
      // the two unique indexes need no statements of their own. room_master_table is kept.
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `CERTIFICATE`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `DRUG`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `FORMS`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `HISTORY`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `NAMES`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `NOTIFICATION`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `RATED_PRODUCTS`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `REVIEW`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `RUBRIC`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `TIME`");
      F2.a_2.O(connection, "DROP TABLE IF EXISTS `TIMESTAMP`");
   }

   /**
    * Empty, like t: nothing happens at this point.
    */
   @Override
   public final void r(R0.a_2 connection) {
   }

   @Override
   public final void s(R0.a_2 connection) {
      // The only use of the stored database field; the connection is passed on unchanged.
      this.database.r(connection);
   }

   @Override
   public final void t(R0.a_2 connection) {
   }

   @Override
   public final void u(R0.a_2 connection) {
      h1.z_2.j(connection);
   }

   // Compares each table's expected schema with the one found in the database.
   @Override
   public final ValidationResult v(R0.a_2 connection) {
      // Tables are checked in a fixed order: CERTIFICATE, DRUG, FORMS, HISTORY, NAMES,
      // NOTIFICATION, RATED_PRODUCTS, REVIEW, RUBRIC, TIME, TIMESTAMP. Each branch returns on a
      // mismatch, so once one table fails, the later tables are never read.
      Map columns = new LinkedHashMap();
      // _id gets not-null true and primary-key position 1; every other column gets position 0,
      // matching the single-column key in the DDL. The type string and the not-null flag mirror
      // each CREATE TABLE column, so SOURCE is TEXT/true and the three ids are INTEGER/false.
      columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
      columns.put("SOURCE", new TableInfo.Column("SOURCE", "TEXT", true, 0, null, 1));
      columns.put("NAME_ID", new TableInfo.Column("NAME_ID", "INTEGER", false, 0, null, 1));
      columns.put("FORM_ID", new TableInfo.Column("FORM_ID", "INTEGER", false, 0, null, 1));
      columns.put("DRUG_ID", new TableInfo.Column("DRUG_ID", "INTEGER", false, 0, null, 1));
      Set foreignKeys = new LinkedHashSet();
      Set indices = new LinkedHashSet();
      // Mirrors the unique index created in a: same name, unique flag, SOURCE column and ascending
      // order.
      indices.add(new TableInfo.Index("index_CERTIFICATE_SOURCE", true, F2.a_2.Z("SOURCE"), F2.a_2.Z("ASC")));
      TableInfo expectedCertificate = new TableInfo("CERTIFICATE", columns, foreignKeys, indices);
      TableInfo foundCertificate = TableInfo.read(connection, "CERTIFICATE");
      // Equality covers the table name, columns, foreign keys and indices. The failure message
      // names the table and its entity class and prints the expected and found descriptions one
      // after the other, so the differing column can be read off directly.
      if (!expectedCertificate.equals(foundCertificate)) {
         return new ValidationResult(false, "CERTIFICATE(ru.weltedex.database.entity.Certificate).\n Expected:\n" + expectedCertificate + "\n Found:\n" + foundCertificate);
      } else {
         // Each table gets fresh collections; reusing the previous map would carry CERTIFICATE's
         // columns into DRUG's expected description and fail every later check.
         columns = new LinkedHashMap();
         columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
         columns.put("PRODUCT_ID", new TableInfo.Column("PRODUCT_ID", "INTEGER", false, 0, null, 1));
         columns.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
         columns.put("NAME_ID", new TableInfo.Column("NAME_ID", "INTEGER", false, 0, null, 1));
         columns.put("FORM_ID", new TableInfo.Column("FORM_ID", "INTEGER", false, 0, null, 1));
         columns.put("PRODUCT", new TableInfo.Column("PRODUCT", "TEXT", false, 0, null, 1));
         columns.put("CONTENT", new TableInfo.Column("CONTENT", "TEXT", false, 0, null, 1));
         columns.put("ACTIVE_NAME", new TableInfo.Column("ACTIVE_NAME", "TEXT", false, 0, null, 1));
         columns.put("ACTIVE_ID", new TableInfo.Column("ACTIVE_ID", "INTEGER", false, 0, null, 1));
         columns.put("MIN_COST", new TableInfo.Column("MIN_COST", "REAL", false, 0, null, 1));
         columns.put("MAX_COST", new TableInfo.Column("MAX_COST", "REAL", false, 0, null, 1));
         columns.put("BRAND_NAME", new TableInfo.Column("BRAND_NAME", "TEXT", false, 0, null, 1));
         columns.put("BRAND_ID", new TableInfo.Column("BRAND_ID", "INTEGER", false, 0, null, 1));
         columns.put("RATING", new TableInfo.Column("RATING", "INTEGER", false, 0, null, 1));
         columns.put("PICTURE", new TableInfo.Column("PICTURE", "TEXT", false, 0, null, 1));
         foreignKeys = new LinkedHashSet();
         indices = new LinkedHashSet();
         TableInfo expectedDrug = new TableInfo("DRUG", columns, foreignKeys, indices);
         TableInfo foundDrug = TableInfo.read(connection, "DRUG");
         // Example: if an older DRUG table lacks PICTURE, foundDrug has 14 columns against the 15
         // expected. equals is false, and the result is false with a DRUG message, returned before
         // FORMS is read.
         if (!expectedDrug.equals(foundDrug)) {
            return new ValidationResult(false, "DRUG(ru.weltedex.database.entity.Drug).\n Expected:\n" + expectedDrug + "\n Found:\n" + foundDrug);
         } else {
            columns = new LinkedHashMap();
            columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
            // FORMS declares its key with a separate PRIMARY KEY clause, but the column still gets
            // primary-key position 1, like every other _id here.
            columns.put("FORM", new TableInfo.Column("FORM", "TEXT", true, 0, null, 1));
            foreignKeys = new LinkedHashSet();
            indices = new LinkedHashSet();
            TableInfo expectedForms = new TableInfo("FORMS", columns, foreignKeys, indices);
            TableInfo foundForms = TableInfo.read(connection, "FORMS");
            if (!expectedForms.equals(foundForms)) {
               return new ValidationResult(false, "FORMS(ru.weltedex.database.entity.Forms).\n Expected:\n" + expectedForms + "\n Found:\n" + foundForms);
            } else {
               columns = new LinkedHashMap();
               columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
               columns.put("QUERY", new TableInfo.Column("QUERY", "TEXT", true, 0, null, 1));
               foreignKeys = new LinkedHashSet();
               indices = new LinkedHashSet();
               TableInfo expectedHistory = new TableInfo("HISTORY", columns, foreignKeys, indices);
               TableInfo foundHistory = TableInfo.read(connection, "HISTORY");
               if (!expectedHistory.equals(foundHistory)) {
                  return new ValidationResult(false, "HISTORY(ru.weltedex.database.entity.History).\n Expected:\n" + expectedHistory + "\n Found:\n" + foundHistory);
               } else {
                  columns = new LinkedHashMap();
                  columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                  columns.put("NAME", new TableInfo.Column("NAME", "TEXT", true, 0, null, 1));
                  foreignKeys = new LinkedHashSet();
                  indices = new LinkedHashSet();
                  TableInfo expectedNames = new TableInfo("NAMES", columns, foreignKeys, indices);
                  TableInfo foundNames = TableInfo.read(connection, "NAMES");
                  if (!expectedNames.equals(foundNames)) {
                     return new ValidationResult(false, "NAMES(ru.weltedex.database.entity.Names).\n Expected:\n" + expectedNames + "\n Found:\n" + foundNames);
                  } else {
                     columns = new LinkedHashMap();
                     columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                     columns.put("DRUG_ID", new TableInfo.Column("DRUG_ID", "INTEGER", false, 0, null, 1));
                     // IS_ENABLED and IS_UNIQUE_NAME are the only not-null NOTIFICATION columns
                     // besides _id, matching the NOT NULL clauses in a.
                     columns.put("IS_ENABLED", new TableInfo.Column("IS_ENABLED", "INTEGER", true, 0, null, 1));
                     columns.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, 1));
                     columns.put("QUANTITY", new TableInfo.Column("QUANTITY", "REAL", false, 0, null, 1));
                     columns.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, 1));
                     columns.put("LAST_MEDICATION_DAY", new TableInfo.Column("LAST_MEDICATION_DAY", "INTEGER", false, 0, null, 1));
                     columns.put("IS_UNIQUE_NAME", new TableInfo.Column("IS_UNIQUE_NAME", "INTEGER", true, 0, null, 1));
                     columns.put("LIST_OF_DAYS", new TableInfo.Column("LIST_OF_DAYS", "TEXT", false, 0, null, 1));
                     foreignKeys = new LinkedHashSet();
                     indices = new LinkedHashSet();
                     TableInfo expectedNotification = new TableInfo("NOTIFICATION", columns, foreignKeys, indices);
                     TableInfo foundNotification = TableInfo.read(connection, "NOTIFICATION");
                     if (!expectedNotification.equals(foundNotification)) {
                        return new ValidationResult(false, "NOTIFICATION(ru.weltedex.database.entity.Notification).\n Expected:\n" + expectedNotification + "\n Found:\n" + foundNotification);
                     } else {
                        columns = new LinkedHashMap();
                        columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                        // PRODUCT_ID is not-null here, but the column of the same name in DRUG is
                        // nullable; each flag follows its own table's DDL.
                        columns.put("PRODUCT_ID", new TableInfo.Column("PRODUCT_ID", "INTEGER", true, 0, null, 1));
                        columns.put("RATING", new TableInfo.Column("RATING", "INTEGER", false, 0, null, 1));
                        foreignKeys = new LinkedHashSet();
                        indices = new LinkedHashSet();
                        TableInfo expectedRatedProducts = new TableInfo("RATED_PRODUCTS", columns, foreignKeys, indices);
                        TableInfo foundRatedProducts = TableInfo.read(connection, "RATED_PRODUCTS");
                        if (!expectedRatedProducts.equals(foundRatedProducts)) {
                           return new ValidationResult(false, "RATED_PRODUCTS(ru.weltedex.database.entity.RatedProducts).\n Expected:\n" + expectedRatedProducts + "\n Found:\n" + foundRatedProducts);
                        } else {
                           columns = new LinkedHashMap();
                           columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                           // REVIEW_TEXT, USER_NAME, USER_EMAIL and DATE are all not-null TEXT;
                           // DATE is checked as TEXT, not as a numeric type.
                           columns.put("REVIEW_TEXT", new TableInfo.Column("REVIEW_TEXT", "TEXT", true, 0, null, 1));
                           columns.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", true, 0, null, 1));
                           columns.put("USER_EMAIL", new TableInfo.Column("USER_EMAIL", "TEXT", true, 0, null, 1));
                           columns.put("DATE", new TableInfo.Column("DATE", "TEXT", true, 0, null, 1));
                           columns.put("DRUG_ID", new TableInfo.Column("DRUG_ID", "INTEGER", false, 0, null, 1));
                           columns.put("NAME_ID", new TableInfo.Column("NAME_ID", "INTEGER", false, 0, null, 1));
                           columns.put("FORM_ID", new TableInfo.Column("FORM_ID", "INTEGER", false, 0, null, 1));
                           foreignKeys = new LinkedHashSet();
                           indices = new LinkedHashSet();
                           TableInfo expectedReview = new TableInfo("REVIEW", columns, foreignKeys, indices);
                           TableInfo foundReview = TableInfo.read(connection, "REVIEW");
                           if (!expectedReview.equals(foundReview)) {
                              return new ValidationResult(false, "REVIEW(ru.weltedex.database.entity.Review).\n Expected:\n" + expectedReview + "\n Found:\n" + foundReview);
                           } else {
                              columns = new LinkedHashMap();
                              columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                              columns.put("RUBRIC_ID", new TableInfo.Column("RUBRIC_ID", "INTEGER", false, 0, null, 1));
                              columns.put("RUBRIC_NAME", new TableInfo.Column("RUBRIC_NAME", "TEXT", false, 0, null, 1));
                              foreignKeys = new LinkedHashSet();
                              indices = new LinkedHashSet();
                              // The index is unique even though RUBRIC_ID is nullable, exactly as
                              // created in a; dropping either property from one side alone makes
                              // this comparison fail.
                              indices.add(new TableInfo.Index("index_RUBRIC_RUBRIC_ID", true, F2.a_2.Z("RUBRIC_ID"), F2.a_2.Z("ASC")));
                              TableInfo expectedRubric = new TableInfo("RUBRIC", columns, foreignKeys, indices);
                              TableInfo foundRubric = TableInfo.read(connection, "RUBRIC");
                              if (!expectedRubric.equals(foundRubric)) {
                                 return new ValidationResult(false, "RUBRIC(ru.weltedex.database.entity.Rubric).\n Expected:\n" + expectedRubric + "\n Found:\n" + foundRubric);
                              } else {
                                 columns = new LinkedHashMap();
                                 columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                                 columns.put("NOTIFICATION_ID", new TableInfo.Column("NOTIFICATION_ID", "INTEGER", false, 0, null, 1));
                                 columns.put("TIME_IN_MILLS", new TableInfo.Column("TIME_IN_MILLS", "INTEGER", true, 0, null, 1));
                                 foreignKeys = new LinkedHashSet();
                                 indices = new LinkedHashSet();
                                 TableInfo expectedTime = new TableInfo("TIME", columns, foreignKeys, indices);
                                 TableInfo foundTime = TableInfo.read(connection, "TIME");
                                 if (!expectedTime.equals(foundTime)) {
                                    return new ValidationResult(false, "TIME(ru.weltedex.database.entity.Time).\n Expected:\n" + expectedTime + "\n Found:\n" + foundTime);
                                 } else {
                                    columns = new LinkedHashMap();
                                    columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                                    columns.put("TIMESTAMP", new TableInfo.Column("TIMESTAMP", "INTEGER", false, 0, null, 1));
                                    foreignKeys = new LinkedHashSet();
                                    indices = new LinkedHashSet();
                                    TableInfo expectedTimestamp = new TableInfo("TIMESTAMP", columns, foreignKeys, indices);
                                    TableInfo foundTimestamp = TableInfo.read(connection, "TIMESTAMP");
                                    // Success, with a null message, is returned only when all
                                    // eleven comparisons have passed.
                                    return !expectedTimestamp.equals(foundTimestamp) ? new ValidationResult(false, "TIMESTAMP(ru.weltedex.database.entity.Timestamp).\n Expected:\n" + expectedTimestamp + "\n Found:\n" + foundTimestamp) : new ValidationResult(true, null);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
