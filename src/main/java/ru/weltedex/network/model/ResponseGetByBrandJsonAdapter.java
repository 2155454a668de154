package ru.weltedex.network.model;

import kotlincollections.EmptySet;

import kotlinjvm.KotlinChecks;

import java.util.List;

import jsonoptions.Options;

import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.Moshi;
import moshi.Types;

import moshiinternal.Util;

/**
 * Reads ResponseGetByBrand. Both "status" and "drugs" must be present, and neither may be JSON
 * null.
 */
public final class ResponseGetByBrandJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter drugsAdapter;

    public ResponseGetByBrandJsonAdapter(Moshi moshi) {
        super();
        KotlinChecks.checkNotNullParameter("moshi", moshi);
        // The order of these names fixes the selectName indexes: 0 for "status" and 1 for "drugs".
        this.options = Options.of(new String[]{"status", "drugs"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        this.drugsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Drugs.class), noAnnotations, "drugs");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) {
        KotlinChecks.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        Integer num = null;
        List list = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1 && (list = (List) this.drugsAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("drugs", "drugs", jsonReader);
                    }
                } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("status", "status", jsonReader);
                }
            } else {
                // Unknown names (index -1) are skipped together with their value, so extra fields
                // do not fail the parse.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // "status" is checked first, so it is the error reported when both are missing. A repeated
        // key keeps its last value.
        if (num == null) {
            throw Util.missingProperty("status", "status", jsonReader);
        }
        int intValue = num;
        if (list != null) {
            // The list goes first, matching the constructor's parameter order.
            return new ResponseGetByBrand(list, intValue);
        }
        throw Util.missingProperty("drugs", "drugs", jsonReader);
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseGetByBrand)".toString();
    }
}
