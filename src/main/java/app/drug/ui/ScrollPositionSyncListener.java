/*
 * Registered by MultiTaskRunnable modes 0 and 2 on a scrolling view's ViewTreeObserver. The
 * fragment supplies the target Y through its public fields, so a change to startY or bottomMenuY
 * takes effect at the next layout pass.
 */
package app.drug.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import binding.ViewGroupHolder;
import ru.weltedex.analogilekarstv.ui.fragments.MainInternetFailFragment;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

/**
 * On every global layout, puts a menu back at the Y saved on its fragment. Mode 0 uses
 * MainInternetFailFragment's caution hint (saved at startY), mode 1 its bottom menu, and any other mode
 * SearchAnalogFragment's bottom menu.
 */
public final class ScrollPositionSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    /**
     * Holds a ViewGroupHolder for modes 0 and 1 and the LinearLayout itself for any other mode; a
     * wrong type throws ClassCastException at the first layout pass.
     */
    public final Object view;
    public final Fragment fragment;

    public ScrollPositionSyncListener(Object obj, Fragment fragment, int i) {
        this.mode = i;
        this.view = obj;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                ViewGroupHolder binding = (ViewGroupHolder) this.view;
                MainInternetFailFragment failFragment = (MainInternetFailFragment) this.fragment;
                float y = ((LinearLayout) binding.secondary).getY();
                float target = failFragment.startY;
                // Exact float comparison: setY runs only when the position differs, so a pass with
                // the hint already in place leaves it alone; with y at 900 and startY at 620, the
                // hint is moved up to 620.
                if (y != target) {
                    ((LinearLayout) binding.secondary).setY(target);
                }
                return;
            }
            case 1: {
                ViewGroupHolder binding = (ViewGroupHolder) this.view;
                MainInternetFailFragment failFragment = (MainInternetFailFragment) this.fragment;
                float y = ((LinearLayout) binding.primary).getY();
                // Reads the bottom menu from the holder's primary slot, whereas mode 0 uses the
                // secondary slot.
                float target = failFragment.bottomMenuY;
                if (y != target) {
                    ((LinearLayout) binding.primary).setY(target);
                }
                return;
            }
            default: {
                // The default branch works on the view directly and reads
                // SearchAnalogFragment.bottomMenuY, which MultiTaskRunnable mode 2 loads before it
                // registers this listener.
                View layout = (LinearLayout) this.view;
                SearchAnalogFragment searchFragment = (SearchAnalogFragment) this.fragment;
                float y = layout.getY();
                float target = searchFragment.bottomMenuY;
                if (y != target) {
                    layout.setY(target);
                }
                return;
            }
        }
    }
}
