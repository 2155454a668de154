/*
 * Provides a Map on top of ArrayMapBase's storage and adds the collection views and bulk key
 * operations. entrySet, keySet and values each build their view on the first call, keep it in a
 * public field and return that same object on later calls. ArrayMapKeySet forwards containsAll and
 * removeAll to containsAllKeys and removeAllKeys here.
 */
package app.collections;

import androidx.datastore.preferences.protobuf.MapEntrySet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends ArrayMapBase implements Map {
    public MapEntrySet entrySetView;
    public ArrayMapKeySet keySetView;
    public ValuesView valuesView;

    public ArrayMap() {
        super(0);
    }

    public ArrayMap(ArrayMap arrayMap) {
        super(0);
        copyFrom(arrayMap);
    }

    @Override
    public final Set entrySet() {
        MapEntrySet mapEntrySet = this.entrySetView;
        if (mapEntrySet != null) {
            return mapEntrySet;
        }
        MapEntrySet mapEntrySet2 = new MapEntrySet(2, this);
        this.entrySetView = mapEntrySet2;
        return mapEntrySet2;
    }

    @Override
    public final Set keySet() {
        ArrayMapKeySet arrayMapKeySet = this.keySetView;
        if (arrayMapKeySet != null) {
            return arrayMapKeySet;
        }
        ArrayMapKeySet arrayMapKeySet2 = new ArrayMapKeySet(this);
        this.keySetView = arrayMapKeySet2;
        return arrayMapKeySet2;
    }

    /**
     * True when every element of the collection is a key; it stops at the first non-key, and an
     * empty collection gives true.
     */
    public final boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection collection) {
        // The size snapshot makes the result true only if at least one key was actually removed;
        // absent keys change nothing.
        int size = this.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        return size != this.size;
    }

    @Override
    public final void putAll(Map map) {
        int size = this.size;
        // Reserves room for the case where no incoming key is already present; existing keys are
        // overwritten by put, so the capacity can end up larger than needed.
        ensureCapacity(map.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valuesView;
        if (valuesView != null) {
            return valuesView;
        }
        ValuesView valuesView2 = new ValuesView(this);
        this.valuesView = valuesView2;
        return valuesView2;
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
