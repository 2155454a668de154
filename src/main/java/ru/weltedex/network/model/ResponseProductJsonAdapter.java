/*
 * Turns a JSON object with a numeric "status" and a nested "product" object into a
 * ResponseProduct. The constructor prepares one adapter per field from the Moshi instance.
 * fromJson reads members in any order, skips unknown ones, and requires both fields to be present
 * and non-null before building the result. Writing JSON is refused.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import java.io.IOException;

public final class ResponseProductJsonAdapter extends JsonAdapter {
    /**
     * Status is position 0 and product is position 1; fromJson branches on these.
     */
    public final Options options;
    public final JsonAdapter statusAdapter;
    public final JsonAdapter productAdapter;

    public ResponseProductJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter("moshi", moshi);
        this.options = Options.of(new String[]{"status", "product"});
        EmptySet noAnnotations = EmptySet.INSTANCE;
        // Primitive int adapter; its value reaches fromJson boxed.
        this.statusAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "status");
        // Single Product object rather than a list, so no parameterized type is needed.
        this.productAdapter = moshi.adapter(Product.class, noAnnotations, "product");
    }

    @Override // moshi.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        Integer num = null;
        Product product = null;
        while (jsonReader.hasNext()) {
            // -1 means the name is not in the table and has not been read.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    // A null product is rejected at once; a repeated key overwrites, so the last
                    // one wins.
                    if (index == 1 && (product = (Product) this.productAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("product", "product", jsonReader);
                    }
                } else if ((num = (Integer) this.statusAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("status", "status", jsonReader);
                }
            } else {
                // Unknown members are consumed together with their values.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Status is checked before product, so {} is reported as missing status.
        if (num == null) {
            throw Util.missingProperty("status", "status", jsonReader);
        }
        int intValue = num;
        if (product != null) {
            // Here the status comes first, matching the constructor's order.
            return new ResponseProduct(intValue, product);
        }
        throw Util.missingProperty("product", "product", jsonReader);
    }

    @Override // moshi.JsonAdapter
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseProduct)".toString();
    }

    // The app only reads these replies; nothing writes them back as JSON.
    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new UnsupportedOperationException("ResponseProductJsonAdapter is read-only");
    }
}
