package config;

/**
 * config.MapperConfig under the name app.notification.ActionHandler uses.
 */
public final class MapperBuilder extends MapperConfig {
    public MapperBuilder(int kind) {
        super(kind);
    }
}
