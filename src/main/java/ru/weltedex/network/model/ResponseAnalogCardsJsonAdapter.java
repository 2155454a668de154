/*
 * Turns a JSON object with a numeric "status" and an "analogs" array into a ResponseAnalogCards.
 * The constructor asks the given Moshi instance for one adapter per field. fromJson then walks the
 * object's members, hands each known value to its field adapter, skips members it does not map,
 * and builds the result only after checking that both fields were seen. Writing JSON is refused.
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

public final class ResponseAnalogCardsJsonAdapter extends JsonAdapter {
    /**
     * Name table matched against each member name; a name's position here is the index fromJson
     * branches on, so status is 0 and analogs is 1.
     */
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter analogsAdapter;

    public ResponseAnalogCardsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        this.options = Options.of(new String[]{"status", "analogs"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        // Adapter for the primitive int status; fromJson receives its value boxed as an Integer.
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        // Adapter for a List whose elements are AnalogsCard.
        this.analogsAdapter = moshi.adapter(Types.newParameterizedType(List.class, AnalogsCard.class), noAnnotations, "analogs");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        Integer num = null;
        List list = null;
        while (jsonReader.hasNext()) {
            // selectName returns the position of the name in options, or -1 for a name not in the
            // table, in which case the name is left unread.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    // A JSON null for analogs is rejected at once; a repeated key simply reassigns
                    // list, so the last occurrence wins.
                    if (index == 1 && (list = (List) this.analogsAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("analogs", "analogs", jsonReader);
                    }
                } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("status", "status", jsonReader);
                }
            } else {
                // An unmatched name must be consumed and its value skipped so the loop moves on to
                // the next member.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Both fields are required, so an empty object {} fails here; status is checked before
        // analogs, so it is named first when both are missing.
        if (num == null) {
            throw Util.missingProperty("status", "status", jsonReader);
        }
        int intValue = num;
        if (list != null) {
            // The constructor takes the list first and the status second.
            return new ResponseAnalogCards(list, intValue);
        }
        throw Util.missingProperty("analogs", "analogs", jsonReader);
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseAnalogCards)".toString();
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseAnalogCardsJsonAdapter is read-only");
    }
}
