/*
 * Moshi adapter that reads a JSON object with status and forms keys into a ResponseAllForms. It
 * matches keys by index against fieldOptions, skips unknown keys, and throws on a JSON null or a
 * missing key. Only forms is passed to the result.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ResponseAllFormsJsonAdapter
        extends JsonAdapter {
    public final JsonAdapter intAdapter;

    public final JsonAdapter formsMapAdapter;

    /**
     * Index 0 is status and index 1 is forms, matching the case labels in fromJson.
     */
    public final Options fieldOptions =
            Options.of("status", "forms");

    public ResponseAllFormsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.intAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        // forms must be a JSON object whose values are strings, read as a Map of String to String.
        Type formsType = Types.newParameterizedType(Map.class, String.class, String.class);
        this.formsMapAdapter = moshi.adapter(formsType, noAnnotations, "forms");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", reader);
        reader.beginObject();
        Integer status = null;
        Map forms = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.fieldOptions)) {
                case 0:
                    // status must be an int and non-null, even though the result never stores it.
                    status = (Integer) this.intAdapter.fromJson(reader);
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader);
                    }
                    break;
                case 1:
                    forms = (Map) this.formsMapAdapter.fromJson(reader);
                    if (forms == null) {
                        throw Util.unexpectedNull("forms", "forms", reader);
                    }
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        String propertyName;
        reader.endObject();
        // A reply without status fails here even when forms is valid, so status stays a required
        // key.
        if (status == null) {
            propertyName = "status";
            throw Util.missingProperty(propertyName, propertyName, reader);
        } else {
            if (forms == null) {
                propertyName = "forms";
                throw Util.missingProperty(propertyName, propertyName, reader);
            } else {
                return new ResponseAllForms(forms);
            }
        }
    }

    @Override
    public final String toString() {
        // 38 is the exact result length: 20 for GeneratedJsonAdapter, plus 16 for
        // ResponseAllForms, plus 2 for the brackets.
        StringBuilder builder = new StringBuilder(38).append("GeneratedJsonAdapter").append('(');
        builder.append("ResponseAllForms");
        builder.append(')');
        return builder.toString();
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseAllFormsJsonAdapter is read-only");
    }
}
