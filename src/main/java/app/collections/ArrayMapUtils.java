/*
 * Holds shared helpers for the sparse and hash-backed storages. EMPTY and TOMBSTONE are sentinel
 * objects compared by identity. compact squeezes tombstoned entries out of a SparseStorage, and
 * findIndex looks an object up by hash in a HashStorage whose hashes must be sorted for the binary
 * search.
 */
package app.collections;

import c5.Intrinsics;

import helpers.ContainerHelpers;

import java.util.ConcurrentModificationException;

public abstract class ArrayMapUtils {
    public static final Object EMPTY = new Object();
    // Marks a removed slot; compact() drops these
    public static final Object TOMBSTONE = new Object();

    public static final void compact(SparseStorage sparseStorage) {
        int size = sparseStorage.size;
        int[] keys = sparseStorage.keys;
        Object[] values = sparseStorage.values;
        int newSize = 0;
        // Each live entry moves down to the next free slot, keeping its order; values [A,
        // TOMBSTONE, B] become [A, B, null] with size 2, and the vacated value slot is cleared.
        for (int i = 0; i < size; i++) {
            Object obj = values[i];
            if (obj != TOMBSTONE) {
                if (i != newSize) {
                    keys[newSize] = keys[i];
                    values[newSize] = obj;
                    values[i] = null;
                }
                newSize++;
            }
        }
        sparseStorage.needsCompaction = false;
        sparseStorage.size = newSize;
    }

    public static final void allocateArrays(HashStorage hashStorage, int size) {
        hashStorage.hashes = new int[size];
        hashStorage.array = new Object[size];
    }

    // Finds obj among the entries sharing the given hash; if absent, returns the complement of an insertion index
    public static final int findIndex(HashStorage hashStorage, Object obj, int hash) {
        int index;
        int size = hashStorage.size;
        if (size == 0) {
            return -1;
        }
        try {
            index = ContainerHelpers.binarySearch(size, hash, hashStorage.hashes);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        if (index < 0 || Intrinsics.areEqual(obj, hashStorage.array[index])) {
            return index;
        }
        // The binary search can land anywhere in a run of equal hashes, so the run is scanned
        // forward and then backward; if obj is absent, ~end points just past the run, so for
        // hashes [3, 5, 5, 9] and hash 5, end stops at 3 and -4 is returned.
        int end = index + 1;
        while (end < size && hashStorage.hashes[end] == hash) {
            if (Intrinsics.areEqual(obj, hashStorage.array[end])) {
                return end;
            }
            end++;
        }
        int start = index - 1;
        while (start >= 0 && hashStorage.hashes[start] == hash) {
            if (Intrinsics.areEqual(obj, hashStorage.array[start])) {
                return start;
            }
            start--;
        }
        return ~end;
    }
}
