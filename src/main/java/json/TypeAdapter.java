package json;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

/**
 * A Moshi JsonAdapter as json.JsonMapper hands it out; fromJson is JsonAdapter.fromJson(String).
 */
public final class TypeAdapter {
    public final JsonAdapter adapter;

    public TypeAdapter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    public Object fromJson(String json) throws IOException {
        return adapter.fromJson(json);
    }
}
