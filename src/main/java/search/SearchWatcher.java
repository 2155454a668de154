package search;

import ru.weltedex.analogilekarstv.ui.activity.MainActivity;

/**
 * The main screen's search watcher, built lazily by MainActivityLazyInit kind 7
 * (MainActivity.recyclerLazy); it keeps the screen it belongs to.
 */
public final class SearchWatcher {
    public final MainActivity activity;

    public SearchWatcher(MainActivity activity) {
        this.activity = activity;
    }
}
