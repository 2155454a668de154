package observers;

/**
 * Pairs a lifecycle owner with the callback that observes for it; built lazily by
 * MainActivityLazyInit kind 10 (MainActivity.extraLazy).
 */
public final class ObserverHolder {
    public final Object owner;
    public final Object callback;

    public ObserverHolder(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
