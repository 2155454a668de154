/*
 * Reads one JSON object into a Reviews using Moshi's streaming reader. Each name is matched
 * against options, whose order review_text, user_name, user_email, date decides which local gets
 * filled. Unknown names are skipped along with their values. Once the object closes, all four
 * fields must have been seen or the reader reports the missing one. Writing is not supported.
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

public final class ReviewsJsonAdapter extends JsonAdapter {
    /**
     * selectName returns indices 0 to 3 in this order, so reordering the list changes which
     * variable each branch fills.
     */
    public final Options options = Options.of("review_text", "user_name", "user_email", "date");
    public final JsonAdapter stringAdapter;

    public ReviewsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter("moshi", moshi);
        // One String adapter decodes all four fields.
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "review_text");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        String reviewText = null;
        String userName = null;
        String userEmail = null;
        String date = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // A JSON null for any known field fails at once with unexpectedNull; a repeated name
            // simply overwrites the earlier value.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName == 3 && (date = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                                throw Util.unexpectedNull("date", "date", jsonReader);
                            }
                        } else if ((userEmail = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                            throw Util.unexpectedNull("user_email", "user_email", jsonReader);
                        }
                    } else if ((userName = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("user_name", "user_name", jsonReader);
                    }
                } else if ((reviewText = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("review_text", "review_text", jsonReader);
                }
            } else {
                // Consumes an unlisted pair such as "rating": 5 so the reader moves on to the next
                // name.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing fields are checked in declaration order, so for an object lacking both user_name
        // and date only user_name is reported.
        if (reviewText == null) {
            throw Util.missingProperty("review_text", "review_text", jsonReader);
        } else if (userName == null) {
            throw Util.missingProperty("user_name", "user_name", jsonReader);
        } else if (userEmail == null) {
            throw Util.missingProperty("user_email", "user_email", jsonReader);
        } else if (date != null) {
            return new Reviews(reviewText, userName, userEmail, date);
        } else {
            throw Util.missingProperty("date", "date", jsonReader);
        }
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Reviews)";
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ReviewsJsonAdapter is read-only");
    }
}
