/*
 * Presents an array of enum constants as a list whose lookups use each constant's ordinal instead
 * of scanning the array. An element counts as present only if the slot at its ordinal holds that
 * exact constant, so the array must be in ordinal order for matches to be found.
 */
package app.util.enums;

import common.AppLog;

import java.io.Serializable;

public final class EnumEntriesList extends O4.d_2 implements EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        super(0);
        this.entries = entries;
    }

    @Override
    public boolean contains(Object element) {
        // Non-enum values, including null, can never be members.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum enumValue = (Enum) element;
        int ordinal = enumValue.ordinal();
        // The bounds guard keeps an ordinal beyond the array from indexing past its end. The
        // identity check then rejects a constant of another enum type: with entries [A, B, C], a
        // foreign constant X of ordinal 1 meets B and is refused.
        Enum entry = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
        if (entry != enumValue) {
            return false;
        }
        return true;
    }

    // Number of entries in the list.
    @Override
    public int e() {
        return this.entries.length;
    }

    public Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        // Indices outside 0 to size-1 throw IndexOutOfBoundsException, with a message built from
        // the index and the size.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(AppLog.concat("index: ", index, length, ", size: "));
        }
        return enumArr[index];
    }

    @Override
    public int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumValue = (Enum) element;
        int ordinal = enumValue.ordinal();
        // This uses the same ordinal-slot test as contains. On a match, the ordinal itself is the
        // index.
        Enum entry = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
        if (entry != enumValue) {
            return -1;
        }
        return ordinal;
    }

    @Override
    public int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumValue = (Enum) element;
        int ordinal = enumValue.ordinal();
        Enum entry = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
        if (entry != enumValue) {
            return -1;
        }
        return ordinal;
    }
}
