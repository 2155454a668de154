/*
 * Runnable whose run method calls updateEmptyState on the stored SearchHistoryActivity. Mode 0 and
 * every other mode make the same call, so the mode does not change the outcome.
 */
package app.reminder;

import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;

public final class SearchHistoryRunnable implements Runnable {

    public final int mode;
    public final SearchHistoryActivity activity;
    public SearchHistoryRunnable(SearchHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:

                int defVal = SearchHistoryActivity.INITIAL_POSITION;
                this.activity.updateEmptyState();
                break;
            default:
                this.activity.updateEmptyState();
                break;
        }
    }
}
