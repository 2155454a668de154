/*
 * Serves as one iterator for ArrayMap keys, ArrayMap values and HashStorage elements. It reads the
 * source by position, from index up to a size taken when the iterator was built. remove deletes
 * the last returned element through the source and pulls index and size back by one, so iteration
 * continues from the same slot.
 */
package app.collections;

import markers.MutableIteratorMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ContainerIterator implements Iterator, MutableIteratorMarker {
    public boolean canRemove;
    public int index;
    public int size;
    // 0 iterates keys, 1 values of an ArrayMap, 2 the elements of a HashStorage
    public int kind;
    public Object source;

    public ContainerIterator(int size) {
        this.size = size;
    }

    public ContainerIterator(ArrayMap arrayMap, int kind) {
        this(arrayMap.size);
        this.kind = kind;
        this.source = arrayMap;
    }

    public ContainerIterator(HashStorage hashStorage) {
        this(hashStorage.size);
        this.kind = 2;
        this.source = hashStorage;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        Object element;
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        int kind = this.kind;
        if (kind != 0) {
            element = kind != 1 ? ((HashStorage) this.source).array[i] : ((ArrayMap) this.source).valueAt(i);
        } else {
            element = ((ArrayMap) this.source).keyAt(i);
        }
        this.index++;
        // remove is allowed once per next; a second remove in a row throws IllegalStateException.
        this.canRemove = true;
        return element;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Steps back to the slot just returned; after three next calls index is 3, so slot 2 is
        // removed and the following next reads slot 2 again.
        int i = this.index - 1;
        this.index = i;
        int kind = this.kind;
        if (kind == 0) {
            ((ArrayMap) this.source).removeAt(i);
        } else if (kind == 1) {
            ((ArrayMap) this.source).removeAt(i);
        } else {
            ((HashStorage) this.source).removeAt(i);
        }
        this.size--;
        this.canRemove = false;
    }
}
