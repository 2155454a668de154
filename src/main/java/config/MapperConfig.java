package config;

import com.squareup.moshi.Moshi;

/**
 * Moshi's Builder as the parsers start it: new MapperConfig(3), then new json.JsonMapper(config).
 */
public class MapperConfig {
    public final Moshi.Builder builder = new Moshi.Builder();

    public MapperConfig(int kind) {
    }
}
