/*
 * Reads a JSON object with "status", "form", "drugs" and "analogs" into a ResponseSecondSearch,
 * where all four members are required and none may be null. The constructor prepares a name table
 * and three field adapters. fromJson reads members in any order, sends both list members through
 * the one List-of-Drugs adapter, skips unknown names, and then checks the fields in table order
 * before building the result.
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

public final class ResponseSecondSearchJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter formAdapter;
    public final JsonAdapter drugsAdapter;

    public ResponseSecondSearchJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        // Four names but only three adapters, because indexes 2 and 3 share drugsAdapter.
        this.options = Options.of(new String[]{"status", "form", "drugs", "analogs"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        // form is read as a 64-bit long to match the class's long field.
        this.formAdapter = moshi.adapter(Long.TYPE, noAnnotations, "form");
        // Used for both drugs and analogs, so both lists hold Drugs elements.
        this.drugsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Drugs.class), noAnnotations, "drugs");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        Integer num = null;
        Long l = null;
        List list = null;
        List list2 = null;
        while (jsonReader.hasNext()) {
            // A name not in the table yields -1 and is left unread.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        // A repeated form key overwrites the earlier value; a null is rejected
                        // immediately.
                        l = (Long) this.formAdapter.fromJson(jsonReader);
                        if (l == null) {
                            throw Util.unexpectedNull("form", "form", jsonReader);
                        }
                    } else if (index != 2) {
                        // Index 3 is analogs, parsed with the same adapter as drugs.
                        if (index != 3) {
                            continue;
                        } else if ((list2 = (List) this.drugsAdapter.fromJson(jsonReader)) == null) {
                            throw Util.unexpectedNull("analogs", "analogs", jsonReader);
                        }
                    } else if ((list = (List) this.drugsAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("drugs", "drugs", jsonReader);
                    }
                } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("status", "status", jsonReader);
                }
            } else {
                // Unknown members are consumed, name and value both.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Checks run in the order status, form, drugs, analogs, so when several are missing the
        // error names the first of them.
        if (num == null) {
            throw Util.missingProperty("status", "status", jsonReader);
        }
        int intValue = num;
        if (l == null) {
            throw Util.missingProperty("form", "form", jsonReader);
        }
        long longValue = l;
        if (list == null) {
            throw Util.missingProperty("drugs", "drugs", jsonReader);
        } else if (list2 != null) {
            // Arguments follow the constructor order: status, form, drugs, analogs.
            return new ResponseSecondSearch(intValue, longValue, list, list2);
        } else {
            throw Util.missingProperty("analogs", "analogs", jsonReader);
        }
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseSecondSearch)".toString();
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseSecondSearchJsonAdapter is read-only");
    }
}
