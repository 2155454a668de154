/*
 * Three sort keys: by names, by notifications and by date.
 */
package app.reminder;

public enum SortOrder {
    BY_NAMES,
    BY_NOTIFICATIONS,
    BY_DATE
}
