/*
 * Runs one of several deferred UI setup jobs picked by mode, with its inputs passed as three
 * untyped objects that each branch casts. Modes 0 and 2 give a fragment's bottom menu a fixed
 * vertical position: they load the saved Y from preferences, store the menu's current Y on the
 * first run, and register a ScrollPositionSyncListener that moves the menu back there after each
 * layout pass. Mode 1 asks MainActivity to show hints over two layouts. The objects must match the
 * mode, or run throws ClassCastException.
 */
package app.drug.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import binding.ViewGroupHolder;
import kotlin.Lazy;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.fragments.MainInternetFailFragment;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run and fixes what the three objects must be: mode 0 takes a
     * MainInternetFailFragment and two ViewGroupHolders, mode 1 a SearchAnalogFragment and two
     * LinearLayouts, mode 2 a SearchAnalogFragment, a LinearLayout and the scrolling view; any
     * other mode does nothing.
     */
    public final int mode;
    public final Object tertiary;
    public final Object primary;
    public final Object secondary;

    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    // cut: the mode-4 constructor and rescheduleTask (mode 6): copies of CallbackToFutureAdapter and the WorkManager
    // Processor, built by no app code

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainInternetFailFragment failFragment = (MainInternetFailFragment) this.primary;
                ViewGroupHolder menuBinding = (ViewGroupHolder) this.secondary;
                View bottomMenu = (LinearLayout) menuBinding.primary;
                ViewGroupHolder scrollBinding = (ViewGroupHolder) this.tertiary;
                SharedPreferences store = failFragment.preferences;
                // A value of -1.0F means that nothing has been stored yet under bottomMenuY.
                failFragment.bottomMenuY = store.getFloat("bottomMenuY", -1.0F);
                // On the first run nothing is stored, so the menu's current Y, say 1480, is
                // written with apply (an asynchronous write) and used at once; later runs read
                // 1480 back and skip this block.
                if (failFragment.bottomMenuY == -1.0F) {
                    SharedPreferences store2 = failFragment.preferences;
                    SharedPreferences.Editor editor = store2.edit();
                    editor.putFloat("bottomMenuY", bottomMenu.getY());
                    editor.apply();
                    failFragment.bottomMenuY = bottomMenu.getY();
                }

                ((NestedScrollView) scrollBinding.primary).getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionSyncListener(menuBinding, failFragment, 1));
                return;
            }
            case 1: {
                SearchAnalogFragment searchFragment = (SearchAnalogFragment) this.primary;
                LinearLayout firstLayout = (LinearLayout) this.secondary;
                LinearLayout secondLayout = (LinearLayout) this.tertiary;
                // getActivity returns null once the fragment is detached, so each hint is shown
                // only while an activity is present, and the check is repeated before the second
                // hint.
                MainActivity activity = (MainActivity) searchFragment.getActivity();
                if (activity != null) {
                    // The first layout is labelled with use_activity_title and the second with
                    // main_activity_title.
                    String title = searchFragment.requireContext().getString(R.string.use_activity_title);
                    activity.showHint(firstLayout, title);
                }

                MainActivity activity2 = (MainActivity) searchFragment.getActivity();
                if (activity2 != null) {
                    String title2 = searchFragment.requireContext().getString(R.string.main_activity_title);
                    activity2.showHint(secondLayout, title2);
                }
                return;
            }
            case 2: {
                SearchAnalogFragment searchFragment = (SearchAnalogFragment) this.primary;
                View bottomMenu = (LinearLayout) this.secondary;
                View scrollView = (View) this.tertiary;
                Lazy preferences = searchFragment.preferences;
                // Same rule as mode 0, but here the preferences sit behind the fragment's Lazy, so
                // this read creates them if nothing has yet.
                searchFragment.bottomMenuY = ((SharedPreferences) preferences.getValue()).getFloat("bottomMenuY", -1.0F);
                if (searchFragment.bottomMenuY == -1.0F) {
                    float y = bottomMenu.getY();
                    ((SharedPreferences) preferences.getValue()).edit().putFloat("bottomMenuY", y).apply();
                    searchFragment.bottomMenuY = bottomMenu.getY();
                }

                // Mode 2 passes the bare LinearLayout that ScrollPositionSyncListener's default
                // branch expects, whereas mode 0 passes the whole menu binding for that listener's
                // mode 1.
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionSyncListener(bottomMenu, searchFragment, 2));
                return;
            }
            // cut: modes 3-7 and default (copies of CallbackToFutureAdapter, emoji2 font loading, the WorkManager
            // Processor and fragment SpecialEffectsController), built by no app code
            default:
                // Any other mode returns without doing anything.
                return;
        }
    }
}
