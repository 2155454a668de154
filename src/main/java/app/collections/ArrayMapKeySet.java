/*
 * Gives a live Set view of an ArrayMap's keys. Every query reads the map's current keys by
 * position, and every removal, including clear and retainAll, goes straight to the map. Adding
 * throws UnsupportedOperationException. Iteration uses ContainerIterator in key mode.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArrayMapKeySet implements Set {
    public final ArrayMap map;

    public ArrayMapKeySet(ArrayMap arrayMap) {
        this.map = arrayMap;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        ArrayMap arrayMap = this.map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // Equal sizes plus every element of the other set being a key means the same
                // members. A NullPointerException or ClassCastException raised during the check
                // counts as not equal.
                if (arrayMap.size != set.size() ? false : arrayMap.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the key hashes, with null counting as 0, so any set with the same members gets the
        // same value; for keys "a" and null the result is 97 + 0 = 97.
        ArrayMapBase arrayMapBase = this.map;
        int i = arrayMapBase.size;
        int hash = 0;
        while (true) {
            i--;
            if (i < 0) {
                return hash;
            }
            Object key = arrayMapBase.keyAt(i);
            hash += key == null ? 0 : key.hashCode();
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ContainerIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayMapBase arrayMapBase = this.map;
        int index = arrayMapBase.indexOf(obj);
        if (index < 0) {
            return false;
        }
        arrayMapBase.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ArrayMapBase arrayMapBase = this.map;
        int size = arrayMapBase.size;
        // Walks from the last slot down, so removing slot i disturbs only slots already visited;
        // returns true if any key was dropped.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(arrayMapBase.keyAt(i))) {
                arrayMapBase.removeAt(i);
            }
        }
        return size != arrayMapBase.size;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        ArrayMapBase arrayMapBase = this.map;
        int size = arrayMapBase.size;
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = arrayMapBase.keyAt(i);
        }
        return array;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMapBase arrayMapBase = this.map;
        int size = arrayMapBase.size;
        // An array that is too small is replaced by a new one with the same component type and
        // exactly size slots.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = arrayMapBase.keyAt(i);
        }
        // As Collection.toArray requires, the slot just after the last key is set to null when
        // there is room; with an array of length 5 and 3 keys, slot 3 becomes null.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
