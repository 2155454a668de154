package app.reminder;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;
import app.download.TrainingItem;
import app.loader.AnalogLoader;

/**
 * One callback class with three modes. Mode 0 drives TrainingActivity, mode 1 drives
 * SearchAnalogFragment, and mode 2 forwards every call to a list of callbacks.
 */
public final class PageChangeDispatcher extends f1.i_2 {
    public final int mode;
    public final Object target;

    /**
     * The no-argument form is always mode 2 with an empty list of capacity 3.
     */
    public PageChangeDispatcher() {
        this.mode = 2;
        this.target = new ArrayList(3);
    }

    public PageChangeDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void a(int i) {
        switch (this.mode) {
            case 1:
                SearchAnalogFragment searchAnalogFragment = ((AnalogLoader) ((SearchAnalogFragment) this.target).analogLoader.getValue()).fragment;
                // On 0, any pending auto-scroll is removed before it is posted again, so at most
                // one is queued and it fires 5000 ms later. Any other value cancels it outright.
                if (i == 0) {
                    Handler handler = searchAnalogFragment.mainHandler;
                    F4.a_2 autoScrollRunnable = searchAnalogFragment.autoScrollRunnable;
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, 5000L);
                } else {
                    searchAnalogFragment.mainHandler.removeCallbacks(searchAnalogFragment.autoScrollRunnable);
                }
                break;
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    // The size is read once, so callbacks appended during dispatch are not called
                    // in this round. A ConcurrentModificationException from a callback is rethrown
                    // as IllegalStateException.
                    int i2 = 0;
                    while (i2 < size) {
                        Object obj = arrayList.get(i2);
                        i2++;
                        ((f1.i_2) obj).a(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", (Throwable) e);
                }
            default:
                return;
        }
    }

    @Override
    public void b(int i, float f, int i2) {
        switch (this.mode) {
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    int i3 = 0;
                    while (i3 < size) {
                        Object obj = arrayList.get(i3);
                        i3++;
                        ((f1.i_2) obj).b(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", (Throwable) e);
                }
            default:
                return;
        }
    }

    @Override
    public final void c(int i) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                TrainingActivity trainingActivity = (TrainingActivity) obj;
                int i2 = TrainingActivity.INITIAL_POSITION;
                // Pagination is updated first. Then the background image for the new position is
                // taken from the presenter's list, so i must be a valid index into it.
                trainingActivity.updatePagination(i);
                q1.q_2 presenter = trainingActivity.presenter;
                if (presenter == null) {
                    c5.i_2.l("presenter");
                    throw null;
                }
                TrainingActivity trainingActivity2 = (TrainingActivity) presenter.b;
                int imageResId = ((TrainingItem) ((ArrayList) presenter.c).get(i)).imageResId;
                Animation loadAnimation = AnimationUtils.loadAnimation(trainingActivity2, 2130771997);
                c5.i_2.d("loadAnimation(...)", loadAnimation);
                View view = trainingActivity2.backgroundImage;
                if (view == null) {
                    c5.i_2.l("backgroundImage");
                    throw null;
                }
                view.startAnimation(loadAnimation);
                // The listener is attached right after the animation starts. When that animation
                // ends, it swaps the background to imageResId.
                loadAnimation.setAnimationListener(new BackgroundAnimationListener(trainingActivity2, imageResId));
                // The last page gets the closing label, and every other page gets the "next"
                // label, so returning to an earlier page restores it.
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
            case 1:
                ((SearchAnalogFragment) obj).savedPosition = i;
                return;
            default:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    int i3 = 0;
                    while (i3 < size) {
                        Object obj2 = arrayList.get(i3);
                        i3++;
                        ((f1.i_2) obj2).c(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", (Throwable) e);
                }
        }
    }
}
