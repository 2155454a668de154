/*
 * Supplies values and small actions for the main activity, chosen by kind. Kinds 0 to 2 are
 * actions that return Unit: focus the search query, log a search-icon click, or start a refresh
 * coroutine for a non-blank query. Kinds 3 to 9 and the default each create or look up one object
 * the activity needs: views by id, the NavController, a search watcher, the shared preferences and
 * an observer holder. Callers must cast the returned Object to the type their kind produces.
 */
package app.reminder;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.ReminderRepository;
import kotlin.jvm.functions.Function0;
import c5.Intrinsics;
import app.util.CompatHelper;
import config.BuildConfig;
import search.SearchWatcher;
import logging.AppLog;
import kotlin.Unit;
import observers.ObserverHolder;
import coroutines.CoroutineLauncher;
import layouts.LoadingLayout;
import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import prefs.PreferenceNameProvider;

public final class MainActivityLazyInit implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityLazyInit(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = MainActivity.defaultValue;
                activity.getSearchBar().requestQueryFocus();
                return unit;
            }
            case 1: {
                // Logs under the activity's own tag rather than a fixed one, and writes to the
                // repository log only when BuildConfig.DEBUG is non-null.
                String tag = activity.tag;
                Intrinsics.checkNotNullParameter("tag", tag);
                if (BuildConfig.DEBUG != null) {
                    ReminderRepository.logMessage(tag, "search icon clicked");
                }
                AppLog.log(tag, "getLogger(...)", "search icon clicked");
                return unit;
            }
            case 2: {
                int i = MainActivity.defaultValue;
                // Skips the refresh only when the query is exactly empty or exactly one space. A
                // query of two spaces, for example, passes both checks and launches the coroutine.
                if (!Intrinsics.areEqual(activity.getSearchBar().getQuery(), "") && !Intrinsics.areEqual(activity.getSearchBar().getQuery(), " ")) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new MainRefreshCoroutine(activity, null, 1), 3);
                }
                return unit;
            }
            case 3: {
                int i = MainActivity.defaultValue;
                // findViewById returns null when the id is not in the current layout, and the cast
                // passes that null through to the caller.
                return (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
            }
            case 4: {
                int i = MainActivity.defaultValue;
                return activity.findViewById(R.id.container);
            }
            case 5: {
                int i = MainActivity.defaultValue;
                View activityView;
                // From API 28 the host view is found through the compat helper. Older versions use
                // findViewById and throw IllegalArgumentException when the host view is missing.
                if (Build.VERSION.SDK_INT >= 28) {
                    activityView = CompatHelper.getActivityView(activity);
                } else {
                    activityView = activity.findViewById(R.id.nav_host_fragment_activity_main);
                    if (activityView == null) {
                        throw new IllegalArgumentException("ID does not reference a View inside this Activity");
                    }
                }
                Intrinsics.checkNotNullExpressionValue("requireViewById(...)", activityView);
                // Walk up the view hierarchy and take the first NavController found (the library's
                // lookup, which throws IllegalStateException when there is none).
                NavController navController = Navigation.findNavController(activityView);
                if (navController != null) {
                    return navController;
                }
                throw new IllegalStateException("Activity " + activity + " does not have a NavController set on R.id.nav_host_fragment_activity_main");
            }
            case 6: {
                int i = MainActivity.defaultValue;
                return (CustomSearchBar) activity.findViewById(R.id.search_bar);
            }
            case 7: {
                int i = MainActivity.defaultValue;
                // Each call creates a new watcher bound to the activity, so repeated calls do not
                // share one instance.
                return new SearchWatcher(activity);
            }
            case 8: {
                int i = MainActivity.defaultValue;
                return (LinearLayout) activity.findViewById(R.id.sort_linear_layout);
            }
            case 9: {
                int i = MainActivity.defaultValue;
                // Opens the preferences file named by PreferenceNameProvider in mode 0, which is
                // Context.MODE_PRIVATE.
                return activity.getSharedPreferences(PreferenceNameProvider.getName(activity), 0);
            }
            default: {
                int i = MainActivity.defaultValue;
                // Any kind above 9, or a negative one, builds a new ObserverHolder around the
                // activity with a LoadingLayout of kind 15.
                return new ObserverHolder(activity, new LoadingLayout(15, activity));
            }
        }
    }
}
