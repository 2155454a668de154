/*
 * Holds the single shared migration that takes the database from version 3 to 4.
 */
package app.database.dao;

public abstract class DatabaseMigrations {
    public static final DatabaseMigration3To4 MIGRATION_3_4 = new DatabaseMigration3To4(3, 4);
}
