/*
 * Decodes a JSON object into a SimpleDrug using Moshi's streaming reader. The loop matches each
 * name against options, fills the matching boxed local and skips unknown names. Once the object
 * ends, all seven names must have been seen, and the unboxed values are passed to the SimpleDrug
 * constructor. A JSON null for any known name throws at once, while absence is reported only after
 * the whole object has been read. Serialising is not supported.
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

public final class SimpleDrugJsonAdapter extends JsonAdapter {
    /**
     * Shared by id, max_cost, min_cost, form_id and rating, all five read as primitive ints.
     */
    public final JsonAdapter intAdapter;
    /**
     * Only act_comp_id goes through the long adapter, so values beyond the int range are accepted
     * for it.
     */
    public final JsonAdapter longAdapter;
    /**
     * selectName returns the position in this list, from 0 for id to 6 for rating, and the switch
     * cases must keep that numbering; -1 means a name not listed.
     */
    public final Options options = Options.of("id", "name", "max_cost", "min_cost", "form_id", "act_comp_id", "rating");
    public final JsonAdapter stringAdapter;

    public SimpleDrugJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter("moshi", moshi);
        this.intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "name");
        this.longAdapter = moshi.adapter(Long.TYPE, Util.NO_ANNOTATIONS, "act_comp_id");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        // The boxed locals start as null, so a null after the loop means that name never appeared.
        Integer id = null;
        String name = null;
        Integer maxCost = null;
        Integer minCost = null;
        Integer formId = null;
        Long actCompId = null;
        Integer rating = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // An unlisted name and its value are both consumed so the reader lands on the next
                // name.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    id = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    name = (String) this.stringAdapter.fromJson(jsonReader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", jsonReader);
                    }
                    break;
                case 2:
                    maxCost = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (maxCost == null) {
                        throw Util.unexpectedNull("max_cost", "max_cost", jsonReader);
                    }
                    break;
                case 3:
                    minCost = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (minCost == null) {
                        throw Util.unexpectedNull("min_cost", "min_cost", jsonReader);
                    }
                    break;
                case 4:
                    formId = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (formId == null) {
                        throw Util.unexpectedNull("form_id", "form_id", jsonReader);
                    }
                    break;
                case 5:
                    actCompId = (Long) this.longAdapter.fromJson(jsonReader);
                    if (actCompId == null) {
                        throw Util.unexpectedNull("act_comp_id", "act_comp_id", jsonReader);
                    }
                    break;
                case 6:
                    rating = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (rating == null) {
                        throw Util.unexpectedNull("rating", "rating", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        jsonReader.endObject();
        // Missing names are reported in list order starting with id, so only the earliest missing
        // one appears in the error.
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        } else if (name == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        } else if (maxCost == null) {
            throw Util.missingProperty("max_cost", "max_cost", jsonReader);
        } else {
            // With max_cost 200, min_cost 150 and form_id 2 in the JSON, intValue, intValue2 and
            // intValue3 hold 200, 150 and 2, which is the constructor's argument order.
            int intValue = maxCost.intValue();
            if (minCost == null) {
                throw Util.missingProperty("min_cost", "min_cost", jsonReader);
            }
            int intValue2 = minCost.intValue();
            if (formId == null) {
                throw Util.missingProperty("form_id", "form_id", jsonReader);
            }
            int intValue3 = formId.intValue();
            if (actCompId == null) {
                throw Util.missingProperty("act_comp_id", "act_comp_id", jsonReader);
            } else if (rating != null) {
                // Constructor order is id, name, max_cost, min_cost, form_id, rating. The int
                // costs and ids would still compile if swapped, so check this order when editing.
                return new SimpleDrug(id.intValue(), name, intValue, intValue2, intValue3, rating.intValue());
            } else {
                throw Util.missingProperty("rating", "rating", jsonReader);
            }
        }
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(SimpleDrug)";
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("SimpleDrugJsonAdapter is read-only");
    }
}
