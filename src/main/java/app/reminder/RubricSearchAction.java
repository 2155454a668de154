/*
 * Runs one of two search-bar actions for RubricListActivity when invoked as a Kotlin Function0.
 * Mode 0 empties the search query and then clears focus and hides the keyboard; if that call
 * returns false, it sends a back press to the activity. Any other mode flushes Analytics and
 * launches an AppCoroutine on the activity's lifecycle scope. This happens only when c5.i_2.a
 * returns false for the query compared with both "" and " ".
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import app.notification.Analytics;
import app.coroutines.AppCoroutine;
import coroutines.CoroutineLauncher;
import ui.holder.ComponentContainer;

public final class RubricSearchAction implements Function0 {
    public final int mode;
    public final RubricListActivity activity;

    public RubricSearchAction(RubricListActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch(mode) {
            case 0:
                ComponentContainer binding = (this.activity).binding;
                if (binding == null) {
                   c5.i_2.l("binding");
                   throw null;
                }
                ((CustomSearchBar) binding.secondary).clearQuery();
                // This runs after clearQuery. When clearFocusAndHideKeyboard returns false, the
                // call passes on to the activity's back dispatcher.
                ComponentContainer binding2 = (this.activity).binding;
                // The binding is read again here rather than reused. A null value here also ends
                // in c5.i_2.l and throw null, which raises NullPointerException.
                if (binding2 != null) {
                    if (!((CustomSearchBar) binding2.secondary).clearFocusAndHideKeyboard()) {
                        (this.activity).getOnBackPressedDispatcher().onBackPressed();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                c5.i_2.l("binding");
                throw null;
            default:
                ComponentContainer binding3 = (this.activity).binding;
                if (binding3 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }

                if (!c5.i_2.a(((CustomSearchBar) binding3.secondary).getQuery(), "")) {
                    ComponentContainer binding4 = (this.activity).binding;
                    if (binding4 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    // Each check reads getQuery again from a freshly fetched binding.
                    // Analytics.flush runs just before the launch, and only when both checks pass.
                    if (!c5.i_2.a(((CustomSearchBar) binding4.secondary).getQuery(), " ")) {
                        Analytics.INSTANCE.flush();
                        var scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity);

                        AppCoroutine continuation = new AppCoroutine(this.activity, null, 6);

                         CoroutineLauncher.launch(scope, null, null, continuation, 3);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
