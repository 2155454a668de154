/*
 * Reads a JSON object with a numeric "status" and a "byForms" object into a ResponseForms; byForms
 * maps string keys to lists of Drugs and may be absent. fromJson gathers values in one pass and
 * skips unknown members. A mask records whether byForms was read and so chooses between the plain
 * constructor and the synthetic defaults constructor, which is found by reflection once and cached
 * in constructorRef. Any exception thrown in the body reaches the caller through rethrowUnchecked
 * unchanged.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ResponseFormsJsonAdapter extends JsonAdapter {
    /**
     * Cached defaults constructor, filled lazily on the first object without byForms; volatile so
     * other threads see the stored reference.
     */
    public volatile Constructor constructorRef;
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter byFormsAdapter;

    public ResponseFormsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        // Index 0 is status and index 1 is byForms.
        this.options = Options.of(new String[]{"status", "byForms"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        // Type Map<String, List<Drugs>>, built by nesting one parameterized type inside another.
        this.byFormsAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Types.newParameterizedType(List.class, Drugs.class)), noAnnotations, "byForms");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter("reader", jsonReader);
            jsonReader.beginObject();
            Integer num = null;
            Map map = null;
            // -1 while "byForms" keeps its default, -3 once it has been read
            int mask = -1;
            while (jsonReader.hasNext()) {
                int index = jsonReader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index == 1) {
                            // Unlike status, byForms is not null-checked: a JSON null is stored
                            // and later passed to the constructor as it is.
                            map = (Map) this.byFormsAdapter.fromJson(jsonReader);
                            // -1 & -3 = -3, which clears the bit of value 2 that marks the second
                            // constructor argument as defaulted; a duplicate key leaves it at -3.
                            mask &= -3;
                        }
                    } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("status", "status", jsonReader);
                    }
                } else {
                    // Names outside the table are consumed with their values.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // byForms was present, so the plain constructor receives the value read, which may be
            // null.
            if (mask == -3) {
                if (num != null) {
                    return new ResponseForms(num.intValue(), map);
                }
                throw Util.missingProperty("status", "status", jsonReader);
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // The signature is (int status, Map byForms, int mask, marker); a failed lookup
                // passes through rethrowUnchecked.
                constructor = ResponseForms.class.getDeclaredConstructor(Integer.TYPE, Map.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue("also(...)", constructor);
            }
            // status is required on both paths; an empty object reaches this check only after the
            // constructor lookup.
            if (num == null) {
                throw Util.missingProperty("status", "status", jsonReader);
            }
            // map is still null here, and mask -1 tells the constructor to use byForms' declared
            // default; the trailing null fills the marker slot.
            Object newInstance = constructor.newInstance(num, map, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue("newInstance(...)", newInstance);
            return (ResponseForms) newInstance;
        } catch (Throwable thrown) {
            // The same exception object is rethrown, so checked reflection exceptions escape
            // without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseForms)".toString();
    }

    // Rethrows checked reflection exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseFormsJsonAdapter is read-only");
    }
}
