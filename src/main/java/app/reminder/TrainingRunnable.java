/*
 * Runs one of two deferred setup steps on TrainingActivity: mode 0 resets the pagination to page
 * 0, and any other mode turns off overscroll on the pager's inner list.
 */
package app.reminder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity;

public final class TrainingRunnable implements Runnable {
    public final int mode;
    public final TrainingActivity activity;

    public TrainingRunnable(TrainingActivity trainingActivity, int i) {
        this.mode = i;
        this.activity = trainingActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TrainingActivity this$0 = this.activity;
        switch (i) {
            case 0:
                int i2 = TrainingActivity.INITIAL_POSITION;
                this$0.updatePagination(0);
                return;
            default:
                ViewGroup viewGroup = this$0.viewPager2;
                if (viewGroup == null) {
                    c5.i_2.l("viewPager2");
                    throw null;
                }
                // ViewPager2 keeps its RecyclerView as child 0, and overscroll mode 2 is
                // View.OVER_SCROLL_NEVER, so no overscroll effect is drawn. If that child is of
                // another type, nothing changes.
                View childAt = viewGroup.getChildAt(0);
                if (childAt instanceof RecyclerView) {
                    ((RecyclerView) childAt).setOverScrollMode(2);
                    return;
                }
                return;
        }
    }
}
