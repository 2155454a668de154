/*
 * Click handler for the rubric drug list screen, fixed to one activity and one mode at
 * construction. Mode 0 takes focus off the search bar and hides the keyboard. Any other mode is a
 * retry: it shows the loading view, hides the error frame, then starts a RubricDrugsLoader with
 * selector 0 on the activity's lifecycle scope. Each branch reads the activity's binding and, when
 * it is null, passes "binding" to c5.i_2.l and throws.
 */
package app.reminder;

import android.view.View;
import android.widget.FrameLayout;

import common.ErrorLayout;
import ui.holder.ComponentContainer;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.FrameLoadingState;

public final class DrugsRubricClickListener implements View.OnClickListener {

    /**
     * Only 0 picks the search-bar branch; DrugsRubricStateAction builds this listener with 1 for
     * the error screen's retry button.
     */
    public final int mode;

    public final DrugsOfRubricActivity activity;

    public DrugsRubricClickListener(DrugsOfRubricActivity context, int mode) {
        this.mode = mode;
        this.activity = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // mode 0 clears the search bar, any other mode retries loading the rubric
        switch (mode) {
            case 0:
                ComponentContainer componentContainer = this.activity.binding;
                if (componentContainer != null) {
                    ((CustomSearchBar) componentContainer.secondary).clearFocusAndHideKeyboard();
                    return;
                } else {
                    c5.i_2.l("binding");
                    throw null;
                }
            default:
                // Binding is read again before each view change, and each read has its own null
                // check.
                ComponentContainer componentContainer2 = this.activity.binding;
                if (componentContainer2 != null) {
                    ((FrameLoadingState) componentContainer2.fallback).setVisibility(View.VISIBLE);
                    ComponentContainer componentContainer3 = this.activity.binding;
                    if (componentContainer3 != null) {
                        ((FrameLayout) ((ErrorLayout) componentContainer3.primary).frame).setVisibility(View.GONE);
                        // The loader starts only after the loading view is shown and the error
                        // frame is gone, so the screen is already in its loading state while the
                        // load runs.
                        coroutines.CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), null, null, new RubricDrugsLoader(this.activity, null, 0), 3);
                        return;
                    } else {
                        c5.i_2.l("binding");
                        throw null;
                    }
                } else {
                    c5.i_2.l("binding");
                    throw null;
                }
        }
    }
}
