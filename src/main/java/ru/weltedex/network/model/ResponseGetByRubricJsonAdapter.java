/*
 * Turns a JSON object with a numeric "status" and a "drugs" array into a ResponseGetByRubric whose
 * list holds SimpleDrug elements. Field adapters are prepared in the constructor; fromJson reads
 * members in any order, skips names it does not know, and throws unless both fields were present
 * and non-null. Writing JSON is refused.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ResponseGetByRubricJsonAdapter extends JsonAdapter {
    /**
     * Name table; status is index 0 and drugs is index 1.
     */
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter drugsAdapter;

    public ResponseGetByRubricJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        this.options = Options.of(new String[]{"status", "drugs"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        // Primitive int adapter; its value comes back boxed.
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        // The elements are SimpleDrug, not the Drugs type used by the brand and active-element
        // replies.
        this.drugsAdapter = moshi.adapter(Types.newParameterizedType(List.class, SimpleDrug.class), noAnnotations, "drugs");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        Integer num = null;
        List list = null;
        while (jsonReader.hasNext()) {
            // Returns -1 when the name is not in options, without consuming it.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    // A null drugs value fails immediately; if the key repeats, the last value
                    // wins.
                    if (index == 1 && (list = (List) this.drugsAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("drugs", "drugs", jsonReader);
                    }
                } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("status", "status", jsonReader);
                }
            } else {
                // Unlisted members are skipped, name and value both.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Status is checked first, then drugs; both are required.
        if (num == null) {
            throw Util.missingProperty("status", "status", jsonReader);
        }
        int intValue = num;
        if (list != null) {
            // The list goes first, then the status.
            return new ResponseGetByRubric(list, intValue);
        }
        throw Util.missingProperty("drugs", "drugs", jsonReader);
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseGetByRubric)".toString();
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseGetByRubricJsonAdapter is read-only");
    }
}
