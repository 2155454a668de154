package converter;

import android.util.SparseBooleanArray;

/**
 * Reads NOTIFICATION.LIST_OF_DAYS back into its array: the column holds "key:1" / "key:0" entries
 * joined by commas (as the insert adapter writes them), e.g. "1:1,2:0". Null stays null.
 */
public final class BooleanArrayParser {
    private BooleanArrayParser() {
    }

    public static SparseBooleanArray parse(String value) {
        if (value == null) {
            return null;
        }
        SparseBooleanArray days = new SparseBooleanArray();
        for (String entry : value.split(",")) {
            int separator = entry.indexOf(':');
            if (separator > 0) {
                days.put(Integer.parseInt(entry.substring(0, separator).trim()), "1".equals(entry.substring(separator + 1).trim()));
            }
        }
        return days;
    }
}
