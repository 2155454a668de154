/*
 * Supplies the drug options screen's deferred actions as Kotlin Function0 values, with the branch
 * picked by the mode given at construction. Mode 0 looks up the NavController of the
 * fragment_container host and returns it or null. The other modes work on the binding's search bar
 * and return Unit. Mode 2 starts a search coroutine for the current query. The last branch handles
 * back: it first leaves the search input, then either finishes the activity or dispatches back and
 * restores the fragment container. Every branch except mode 0 reads the activity's binding, so
 * that field must be set before invoke runs.
 */
package app.reminder;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.logging.Logger;

import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import app.coroutines.AppCoroutine;
import app.data.ReminderRepository;
import config.BuildConfig;
import optionsbinding.ActivityDrugOptionsBinding;
import ru.weltedex.analogilekarstv.R;

public final class DrugOptionsLazyInit implements kotlin.jvm.functions.Function0 {
    /**
     * 0 is the NavController lookup, 1 focuses the query, 2 submits it, and any other value takes
     * the back branch.
     */
    public final int mode;
    public final DrugOptionsActivity activity;

    public DrugOptionsLazyInit(DrugOptionsActivity drugOptionsActivity, int i) {
        this.mode = i;
        this.activity = drugOptionsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DrugOptionsActivity this$0 = this.activity;
        switch (i) {
            case 0:
                int i2 = DrugOptionsActivity.UNSET_VALUE;
                // The repository log is written only when BuildConfig.debugLog is non-null; the
                // java.util.logging call below runs at FINE level either way.
                if (BuildConfig.debugLog != null) {
                    ReminderRepository.logMessage("DrugOptionActivity", "lazy init NavController");
                }
                Logger log = Logger.getLogger("DrugOptionActivity");
                c5.i_2.d("getLogger(...)", log);
                log.fine("lazy init NavController");
                // When no fragment is attached under that id yet, mode 0 returns null instead of
                // reaching the lookup that can throw.
                Fragment hostFragment = this$0.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (hostFragment != null) {
                    // The library looks for the first NavHostFragment up the chain, then the
                    // controller set on the fragment's (or its dialog's) view, and throws if none.
                    return NavHostFragment.findNavController(hostFragment);
                }
                return null;
            case 1:
                ActivityDrugOptionsBinding componentContainer = this$0.binding;
                if (componentContainer == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                ((CustomSearchBar) componentContainer.searchBar).requestQueryFocus();
                return unit;
            case 2:
                ActivityDrugOptionsBinding componentContainer2 = this$0.binding;
                if (componentContainer2 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                // Two guards run before a search. If c5.i_2.a matches the query against "",
                // nothing happens. If it matches it against a single space, no coroutine starts.
                // Any other text launches AppCoroutine with the value 4.
                String query = ((CustomSearchBar) componentContainer2.searchBar).getQuery();
                if (c5.i_2.a(query, "")) {
                    return unit;
                }
                ActivityDrugOptionsBinding componentContainer3 = this$0.binding;
                if (componentContainer3 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                String query2 = ((CustomSearchBar) componentContainer3.searchBar).getQuery();
                if (!c5.i_2.a(query2, " ")) {
                    // lifecycleScope ties the launched job to this activity's lifecycle, so it is
                    // cancelled when the activity is destroyed.
                    coroutines.CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this$0), null,
                            null, new AppCoroutine(this$0, null, 4), 3);
                }
                return unit;
            default:
                ActivityDrugOptionsBinding binding = this$0.binding;
                if (binding == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                // While the query field has focus, back only clears the text and drops focus and
                // the keyboard, staying on the current screen. A second back then reaches the
                // navigation branch below.
                if (((CustomSearchBar) binding.searchBar).queryInput.isFocused()) {
                    ActivityDrugOptionsBinding binding2 = this$0.binding;
                    if (binding2 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    ((CustomSearchBar) binding2.searchBar).clearQuery();

                    ActivityDrugOptionsBinding binding3 = this$0.binding;
                    if (binding3 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    ((CustomSearchBar) binding3.searchBar).clearFocusAndHideKeyboard();
                } else {
                    CharSequence title = null;
                    // Either getNavController or the current back stack entry can be null. In both
                    // cases title stays null, does not match, and back is dispatched.
                    NavController navController = this$0.getNavController();
                    if (navController != null) {
                        NavBackStackEntry entry = navController.getCurrentBackStackEntry();
                        if (entry != null) {
                            title = entry.getDestination().getLabel();
                        }
                    }
                    // Only when the current destination's label is "ReleaseFormFragment" does the
                    // activity finish. Otherwise back is dispatched, the fragment container is
                    // shown and the error frame is hidden.
                    if (c5.i_2.a(title, "ReleaseFormFragment")) {
                        this$0.finish();
                    } else {
                        this$0.getOnBackPressedDispatcher().onBackPressed();
                        ActivityDrugOptionsBinding binding4 = this$0.binding;
                        if (binding4 == null) {
                            c5.i_2.l("binding");
                            throw null;
                        }
                        ((FragmentContainerView) binding4.fragmentContainer).setVisibility(0);
                        ActivityDrugOptionsBinding binding5 = this$0.binding;
                        if (binding5 == null) {
                            c5.i_2.l("binding");
                            throw null;
                        }
                        ((FrameLayout) ((common.ErrorLayout) binding5.errorLayout).root).setVisibility(8);
                    }
                }
                return unit;
        }
    }
}
