/*
 * Turns a JSON object with id and name into a Rubrics. The names may come in any order, and other
 * names are skipped. A JSON null for either fails at once. If either is still absent after the
 * object ends, missingProperty is thrown, with id checked first.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import java.io.IOException;

public final class RubricsJsonAdapter extends JsonAdapter {
    public final Options options = Options.of("id", "name");
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    public RubricsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter("moshi", moshi);
        // Integer.TYPE selects the primitive int adapter; its result comes back boxed, so a null
        // local means id was never read.
        this.intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "name");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        String name = null;
        Integer id = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1 && (name = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("name", "name", jsonReader);
                    }
                } else if ((id = (Integer) this.intAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("id", "id", jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        }
        // id is unboxed only after the null check, so a missing id never reaches intValue.
        int intValue = id.intValue();
        if (name != null) {
            // For {"name": "x", "extra": 1, "id": 3} this yields Rubrics(3, "x"), with extra
            // skipped.
            return new Rubrics(intValue, name);
        }
        throw Util.missingProperty("name", "name", jsonReader);
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Rubrics)";
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("RubricsJsonAdapter is read-only");
    }
}
