package builders;

import config.MapperConfig;

/**
 * config.MapperConfig under the name app.data.ResponseCallback uses.
 */
public final class MapperBuilder extends MapperConfig {
    public MapperBuilder(int kind) {
        super(kind);
    }
}
