/*
 * A no-argument action bound to the rubric drug list activity, with three behaviours picked by
 * mode. Mode 0 handles back: it clears the search query, then leaves through the back-pressed
 * dispatcher when clearFocusAndHideKeyboard returns false. Mode 1 reacts to the query and may
 * launch a RubricDrugsLoader with selector 1. Other modes show the error state and give its button
 * a DrugsRubricClickListener in retry mode 1, which undoes this state and reloads. Each read of a
 * null binding passes "binding" to c5.i_2.l and throws.
 */
package app.reminder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import common.ErrorLayout;
import ui.holder.ComponentContainer;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.FrameLoadingState;

public final class DrugsRubricStateAction implements kotlin.jvm.functions.Function0 {

    /**
     * 0 handles back, 1 handles the search query, and any other value shows the error screen.
     */
    public final int mode;

    public final DrugsOfRubricActivity activity;

    public DrugsRubricStateAction(DrugsOfRubricActivity context, int mode) {
        this.mode = mode;
        this.activity = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DrugsOfRubricActivity drugsOfRubricActivity = this.activity;
        switch (mode) {
            case 0:
                ComponentContainer componentContainer = drugsOfRubricActivity.binding;
                if (componentContainer != null) {
                    ((CustomSearchBar) componentContainer.secondary).clearQuery();
                    ComponentContainer componentContainer2 = drugsOfRubricActivity.binding;
                    if (componentContainer2 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    } else if (!((CustomSearchBar) componentContainer2.secondary).clearFocusAndHideKeyboard()) {
                        // nothing to clear in the search bar, so leave the screen
                        drugsOfRubricActivity.getOnBackPressedDispatcher().onBackPressed();
                        return unit;
                    } else {
                        return unit;
                    }
                } else {
                    c5.i_2.l("binding");
                    throw null;
                }
            case 1:
                ComponentContainer componentContainer3 = drugsOfRubricActivity.binding;
                if (componentContainer3 != null) {
                    // A load is launched only when both c5.i_2.a checks on the query return false:
                    // the first against "" and, after binding is read again, the second against a
                    // single space.
                    if (!c5.i_2.a(((CustomSearchBar) componentContainer3.secondary).getQuery(), "")) {
                        ComponentContainer componentContainer4 = drugsOfRubricActivity.binding;
                        if (componentContainer4 != null) {
                            if (!c5.i_2.a(((CustomSearchBar) componentContainer4.secondary).getQuery(), " ")) {
                                // Each qualifying call starts a new loader coroutine; nothing here
                                // cancels one that is already running.
                                coroutines.CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(drugsOfRubricActivity), null, null, new RubricDrugsLoader(drugsOfRubricActivity, null, 1), 3);
                            }
                        } else {
                            c5.i_2.l("binding");
                            throw null;
                        }
                    }
                    return unit;
                } else {
                    c5.i_2.l("binding");
                    throw null;
                }
            default:
                ComponentContainer componentContainer5 = drugsOfRubricActivity.binding;
                if (componentContainer5 != null) {
                    ((Button) ((ErrorLayout) componentContainer5.primary).button).setOnClickListener(new DrugsRubricClickListener(drugsOfRubricActivity, 1));
                    ComponentContainer componentContainer6 = drugsOfRubricActivity.binding;
                    if (componentContainer6 != null) {
                        ((FrameLayout) ((ErrorLayout) componentContainer6.primary).frame).setVisibility(View.VISIBLE);
                        ComponentContainer componentContainer7 = drugsOfRubricActivity.binding;
                        if (componentContainer7 != null) {
                            ((FrameLoadingState) componentContainer7.fallback).setVisibility(View.GONE);
                            return unit;
                        }
                        c5.i_2.l("binding");
                        throw null;
                    }
                    c5.i_2.l("binding");
                    throw null;
                }
                c5.i_2.l("binding");
                throw null;
        }
    }
}
