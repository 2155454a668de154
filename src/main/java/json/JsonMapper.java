package json;

import com.squareup.moshi.Moshi;

import config.MapperConfig;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Moshi (built from a config.MapperConfig) under the names the parsers use: adapter and adapterFor
 * are both Moshi.adapter(type, annotations, fieldName).
 */
public final class JsonMapper {
    public final Moshi moshi;

    public JsonMapper(MapperConfig config) {
        this.moshi = config.builder.build();
    }

    public TypeAdapter adapter(Type type, Set annotations, String fieldName) {
        return new TypeAdapter(moshi.adapter(type, annotations, fieldName));
    }

    public TypeAdapter adapterFor(Type type, Set annotations, String fieldName) {
        return adapter(type, annotations, fieldName);
    }
}
