/*
 * Reads a JSON object with "status", "update" and "names" into a ResponseDrugNames, where update
 * may be absent and then takes the class's declared default. fromJson collects the three values in
 * one pass and records in a bit mask whether update was read. It then picks a construction path:
 * the plain constructor when update was present, or the synthetic defaults constructor, found by
 * reflection and cached in constructorRef, when it was not. Any exception thrown in the body
 * reaches the caller through rethrowUnchecked unchanged.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ResponseDrugNamesJsonAdapter extends JsonAdapter {
    /**
     * Filled on the first read that lacks update and reused afterwards; volatile so a reference
     * written by one thread is visible to others, and two racing threads may each look it up and
     * store a constructor with the same signature.
     */
    public volatile Constructor constructorRef;
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter updateAdapter;
    public final JsonAdapter namesAdapter;

    public ResponseDrugNamesJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        // Positions 0, 1 and 2 are the indexes fromJson branches on.
        this.options = Options.of(new String[]{"status", "update", "names"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        this.updateAdapter = moshi.adapter(Boolean.TYPE, noAnnotations, "update");
        this.namesAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), noAnnotations, "names");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter("reader", jsonReader);
            // Placeholder for update; when the member is absent, this value is passed, but the
            // mask marks the argument as defaulted, so the constructor does not keep it.
            Boolean bool = Boolean.FALSE;
            jsonReader.beginObject();
            // -1 while "update" keeps its default, -3 once it has been read
            int mask = -1;
            Integer num = null;
            List list = null;
            while (jsonReader.hasNext()) {
                int index = jsonReader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            // A null names value is rejected; a duplicate key reassigns list, so
                            // the last one wins.
                            if (index == 2 && (list = (List) this.namesAdapter.fromJson(jsonReader)) == null) {
                                throw Util.unexpectedNull("names", "names", jsonReader);
                            }
                        } else if ((bool = (Boolean) this.updateAdapter.fromJson(jsonReader)) == null) {
                            throw Util.unexpectedNull("update", "update", jsonReader);
                        } else {
                            // In binary, -1 is all ones and -3 is all ones except the bit of value
                            // 2, which stands for the second constructor argument, update;
                            // clearing it tells the defaults constructor to keep the value read.
                            mask = -3;
                        }
                    } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("status", "status", jsonReader);
                    }
                } else {
                    // Members outside the table are consumed and skipped.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Update was not read, so construction goes through the synthetic constructor that
            // takes the mask plus a trailing marker argument.
            if (mask != -3) {
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // The lookup is for (int status, boolean update, List names, int mask,
                    // marker); a NoSuchMethodException from it passes on through rethrowUnchecked.
                    constructor = ResponseDrugNames.class.getDeclaredConstructor(Integer.TYPE, Boolean.TYPE, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue("also(...)", constructor);
                }
                // status and names stay required on this path too, with status checked first.
                if (num == null) {
                    throw Util.missingProperty("status", "status", jsonReader);
                } else if (list != null) {
                    // Reflection unboxes num and bool; the marker slot gets null, and an exception
                    // inside the constructor arrives wrapped in InvocationTargetException.
                    Object newInstance = constructor.newInstance(num, bool, list, Integer.valueOf(mask), null);
                    Intrinsics.checkNotNullExpressionValue("newInstance(...)", newInstance);
                    return (ResponseDrugNames) newInstance;
                } else {
                    throw Util.missingProperty("names", "names", jsonReader);
                }
            } else if (num == null) {
                throw Util.missingProperty("status", "status", jsonReader);
            } else {
                int intValue = num;
                if (list != null) {
                    // Update was read, so its value goes straight to the plain constructor and no
                    // reflection is used.
                    return new ResponseDrugNames(intValue, bool, list);
                }
                throw Util.missingProperty("names", "names", jsonReader);
            }
        } catch (Throwable thrown) {
            // Every Throwable from the body, including Moshi's data exceptions, is rethrown as the
            // same object, so callers see its original type even when it is a checked reflection
            // exception.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseDrugNames)".toString();
    }

    // Rethrows checked reflection exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so this compiles without a throws clause while
        // keeping the object's real type; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseDrugNamesJsonAdapter is read-only");
    }
}
