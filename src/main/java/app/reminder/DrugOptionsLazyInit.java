package app.reminder;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import java.util.logging.Logger;

import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import app.coroutines.AppCoroutine;
import app.data.ReminderRepository;
import app.settings.LogSettings;
import ui.holder.ComponentContainer;

/**
 * Supplier with four modes on DrugOptionsActivity. Mode 0 finds the NavController, mode 1 focuses
 * the query, mode 2 may start a search, and mode 3 handles going back.
 */
public final class DrugOptionsLazyInit implements b5.a_2 {
    public final int mode;
    public final DrugOptionsActivity activity;

    public DrugOptionsLazyInit(DrugOptionsActivity drugOptionsActivity, int i) {
        this.mode = i;
        this.activity = drugOptionsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        N4.y_2 unit = N4.y_2.a;
        DrugOptionsActivity this$0 = this.activity;
        switch (i) {
            case 0:
                int i2 = DrugOptionsActivity.UNSET_VALUE;
                if (LogSettings.debugLog != null) {
                    ReminderRepository.logMessage("DrugOptionActivity", "lazy init NavController");
                }
                Logger log = Logger.getLogger("DrugOptionActivity");
                c5.i_2.d("getLogger(...)", log);
                log.fine("lazy init NavController");
                // With no fragment under this id, the result is null instead of an exception.
                n0.q_2 hostFragment = this$0.m().B(2131296586);
                if (hostFragment != null) {
                    // Follows the chain through w. For each fragment it checks the fragment
                    // itself, then the x of its n(), and the first NavHostFragment found supplies
                    // the controller.
                    for (n0.q_2 fragment = hostFragment; fragment != null; fragment = fragment.w) {
                        if (fragment instanceof NavHostFragment) {
                            return ((NavHostFragment) fragment).V();
                        }
                        n0.q_2 primaryFragment = fragment.n().x;
                        if (primaryFragment instanceof NavHostFragment) {
                            return ((NavHostFragment) primaryFragment).V();
                        }
                    }
                    // If no NavHostFragment is found, it uses the fragment's view G, then the
                    // dialog window's decor view of a DialogFragment. If there is neither, it
                    // throws.
                    View view = hostFragment.G;
                    if (view != null) {
                        return q1.f_2.l(view);
                    }
                    DialogFragment dialogFragment = null;
                    if (hostFragment instanceof DialogFragment) {
                        dialogFragment = (DialogFragment) hostFragment;
                    }
                    View view1 = null;
                    if (dialogFragment != null) {
                        Dialog dialog = dialogFragment.v0;
                        if (dialog != null) {
                            Window window = dialog.getWindow();
                            if (window != null) {
                                view1 = window.getDecorView();
                            }
                        }
                    }
                    if (view1 == null) {
                        throw new IllegalStateException(j2.c_2.e("Fragment ", hostFragment, " does not have a NavController set"));
                    } else {
                        return q1.f_2.l(view1);
                    }
                }
                return null;
            case 1:
                ComponentContainer componentContainer = this$0.binding;
                if (componentContainer == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                ((CustomSearchBar) componentContainer.secondary).requestQueryFocus();
                return unit;
            case 2:
                ComponentContainer componentContainer2 = this$0.binding;
                if (componentContainer2 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                String query = ((CustomSearchBar) componentContainer2.secondary).getQuery();
                // An empty query and a query that is a single space both do nothing. Any other
                // text starts AppCoroutine mode 4.
                if (c5.i_2.a(query, "")) {
                    return unit;
                }
                ComponentContainer componentContainer3 = this$0.binding;
                if (componentContainer3 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                String query2 = ((CustomSearchBar) componentContainer3.secondary).getQuery();
                if (!c5.i_2.a(query2, " ")) {
                    n5.z_2.r(androidx.lifecycle.W_2.e(this$0), null,
                            null, new AppCoroutine(this$0, null, 4), 3);
                }
                return unit;
            default:
                ComponentContainer binding = this$0.binding;
                if (binding == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                // While the query field has focus, going back only clears the query and then hides
                // the keyboard, and the screen stays.
                if (((CustomSearchBar) binding.secondary).queryInput.isFocused()) {
                    ComponentContainer binding2 = this$0.binding;
                    if (binding2 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    ((CustomSearchBar) binding2.secondary).clearQuery();

                    ComponentContainer binding3 = this$0.binding;
                    if (binding3 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    ((CustomSearchBar) binding3.secondary).clearFocusAndHideKeyboard();
                } else {
                    CharSequence title = null;
                    v0.w_2 navController = this$0.getNavController();
                    // The title stays null when there is no controller or no current entry, which
                    // leads to the else branch below.
                    if (navController != null) {
                        v0.t_2 entry = navController.b.f();
                        if (entry != null) {
                            title = entry.d;
                        }
                    }
                    // Only when the current entry's d is "ReleaseFormFragment" does the activity
                    // finish. Otherwise a().c() runs, the tertiary container is shown and the
                    // fallback frame is hidden.
                    if (c5.i_2.a(title, "ReleaseFormFragment")) {
                        this$0.finish();
                    } else {
                        this$0.a().c();
                        ComponentContainer binding4 = this$0.binding;
                        if (binding4 == null) {
                            c5.i_2.l("binding");
                            throw null;
                        }
                        ((FragmentContainerView) binding4.tertiary).setVisibility(0);
                        ComponentContainer binding5 = this$0.binding;
                        if (binding5 == null) {
                            c5.i_2.l("binding");
                            throw null;
                        }
                        ((FrameLayout) ((q1.q_2) binding5.fallback).b).setVisibility(8);
                    }
                }
                return unit;
        }
    }
}
