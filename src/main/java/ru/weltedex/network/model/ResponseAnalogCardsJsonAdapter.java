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
 * Reads a JSON object into ResponseAnalogCards. Both "status" and "analogs" must be present, and
 * neither may be JSON null.
 */
public final class ResponseAnalogCardsJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter analogsAdapter;

    public ResponseAnalogCardsJsonAdapter(Moshi moshi) {
        super();
        KotlinChecks.checkNotNullParameter("moshi", moshi);
        // The order of these names fixes the indexes that selectName returns: 0 for "status" and 1
        // for "analogs".
        this.options = Options.of(new String[]{"status", "analogs"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        this.analogsAdapter = moshi.adapter(Types.newParameterizedType(List.class, AnalogsCard.class), noAnnotations, "analogs");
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
                    if (index == 1 && (list = (List) this.analogsAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("analogs", "analogs", jsonReader);
                    }
                } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("status", "status", jsonReader);
                }
            } else {
                // An unknown name gives -1, and the name and its whole value are skipped, so extra
                // fields never fail the parse.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // If both keys are absent, "status" is the one reported. A repeated key keeps its last
        // value.
        if (num == null) {
            throw Util.missingProperty("status", "status", jsonReader);
        }
        int intValue = num;
        if (list != null) {
            return new ResponseAnalogCards(list, intValue);
        }
        throw Util.missingProperty("analogs", "analogs", jsonReader);
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseAnalogCards)".toString();
    }
}
