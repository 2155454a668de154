/*
 * Receives ViewPager2 page events for two screens, casting target according to mode. On the
 * training pager, each selected page updates the pagination and fades the shared background out.
 * BackgroundAnimationListener then swaps in that page's image and fades it back in, and the next
 * button is relabelled. On the analog pager, scroll states start or stop an auto-scroll timer and
 * each selected position is saved.
 */
package app.reminder;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;
import app.download.TrainingItem;
import androidx.viewpager2.widget.ViewPager2;
import layouts.ErrorLayout;
import presenters.SearchAnalogPresenter;
import ru.weltedex.analogilekarstv.R;

/**
 * One callback class with two modes. Mode 0 drives TrainingActivity, mode 1 drives
 * SearchAnalogFragment.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    /**
     * Cast on each callback to the type the mode expects, so a mismatch throws ClassCastException.
     */
    public final Object target;

    // Cut: mode 2 (no-arg ctor), ViewPager2's composite callback (library copy, no app caller).

    public PageChangeDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (this.mode) {
            case 1:
                // The fragment used for the timer comes from the presenter returned by
                // analogLoader, not from target itself.
                SearchAnalogFragment searchAnalogFragment = ((SearchAnalogPresenter) ((SearchAnalogFragment) this.target).analogLoader.getValue()).fragment;
                // State 0 is ViewPager2.SCROLL_STATE_IDLE. Once scrolling stops, any pending
                // auto-scroll is removed and a single one is posted 5000 ms later, so the timer
                // restarts instead of stacking.
                if (i == 0) {
                    Handler handler = searchAnalogFragment.getMainHandler();
                    Runnable autoScrollRunnable = searchAnalogFragment.getAutoScrollRunnable();
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, 5000L);
                } else {
                    // Dragging or settling cancels the pending auto-scroll and posts nothing new.
                    searchAnalogFragment.getMainHandler().removeCallbacks(searchAnalogFragment.getAutoScrollRunnable());
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                TrainingActivity trainingActivity = (TrainingActivity) obj;
                int i2 = TrainingActivity.INITIAL_POSITION;
                trainingActivity.updatePagination(i);
                ErrorLayout presenter = trainingActivity.presenter;
                if (presenter == null) {
                    c5.i_2.l("presenter");
                    throw null;
                }
                TrainingActivity trainingActivity2 = (TrainingActivity) presenter.activity;
                // The selected index picks the item, so items must hold at least i + 1 entries or
                // get throws IndexOutOfBoundsException.
                int imageResId = ((TrainingItem) ((ArrayList) presenter.items).get(i)).imageResId;
                Animation loadAnimation = AnimationUtils.loadAnimation(trainingActivity2, R.anim.fade_out);
                c5.i_2.d("loadAnimation(...)", loadAnimation);
                View view = trainingActivity2.backgroundImage;
                if (view == null) {
                    c5.i_2.l("backgroundImage");
                    throw null;
                }
                view.startAnimation(loadAnimation);
                loadAnimation.setAnimationListener(new BackgroundAnimationListener(trainingActivity2, imageResId));
                // The last page shows "Начать" on the next button and every other page shows
                // "Далее", so moving back from the last page restores the label.
                if (trainingActivity2.isLastPage()) {
                    TextView textView = trainingActivity2.buttonNext;
                    if (textView == null) {
                        c5.i_2.l("buttonNext");
                        throw null;
                    }
                    textView.setText("Начать");
                    return;
                }
                TextView textView2 = trainingActivity2.buttonNext;
                if (textView2 == null) {
                    c5.i_2.l("buttonNext");
                    throw null;
                }
                textView2.setText("Далее");
                return;
            // Any mode other than 0 only records the selected position on the fragment.
            default:
                ((SearchAnalogFragment) obj).setSavedPosition(i);
                return;
        }
    }
}
