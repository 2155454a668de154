/*
 * Reacts to androidx.lifecycle observer updates for the drug options activity, with the value type
 * set by mode. Mode 0 takes the loaded drug list and routes by its size: one drug is opened
 * directly, none sends the user to the rubric list, and several lead to the release form
 * destination. Mode 1 takes a flag from the in-app update flow and completes the update. Other
 * modes pass a loaded result on to ActionRunnable. A null list in mode 0 or a null result in the
 * last branch ends in showRetry.
 */
package app.reminder;


import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import app.data.ReminderRepository;
import app.search.ActionRunnable;
import config.BuildConfig;
import optionsbinding.ActivityDrugOptionsBinding;
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.network.model.Drugs;
import ru.weltedex.analogilekarstv.R;

public final class DrugOptionsObserver implements Observer {
    /**
     * Fixed per instance and decides how onChanged casts obj, so each observer must be registered
     * on data of the matching type or a ClassCastException follows.
     */
    public final int mode;
    public final DrugOptionsActivity activity;

    public DrugOptionsObserver(DrugOptionsActivity drugOptionsActivity, int i) {
        this.mode = i;
        this.activity = drugOptionsActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.mode;
        DrugOptionsActivity this$0 = this.activity;
        switch (i) {
            case 0:
                ArrayList arrayList = this$0.items;
                List list = (List) obj;
                if (list == null) {
                    int i2 = DrugOptionsActivity.UNSET_VALUE;
                    this$0.showRetry();
                    return;
                }
                // Contents are copied into the activity's existing items list instead of replacing
                // it, so any holder of that list sees the new drugs.
                arrayList.clear();
                arrayList.addAll(list);
                if (list.size() == 1) {
                    // String.valueOf turns a null name into the text "null" instead of failing.
                    String name = String.valueOf(((Drugs) kotlin.collections.CollectionsKt.first(list)).name);
                    this$0.selectDrug(((Drugs) kotlin.collections.CollectionsKt.first(list)).formId, name);
                    View view = this$0.buttonBack;
                    if (view == null) {
                        c5.i_2.l("buttonBack");
                        throw null;
                    }
                    // The post defers the hint check to buttonBack's message queue, so it runs
                    // after this callback returns.
                    view.post(new DrugOptionsDelayedTask(this$0, 0));
                    return;
                }
                // Only size 0 reaches this branch, because size 1 returned above; an empty result
                // closes this screen and opens RubricListActivity.
                if (list.size() <= 1) {
                    ActivityDrugOptionsBinding componentContainer = this$0.binding;
                    if (componentContainer == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    ((CustomSearchBar) componentContainer.searchBar).clearFocusAndHideKeyboard();
                    Intent intent = new Intent(this$0, (Class<?>) RubricListActivity.class);
                    this$0.startActivity(intent);
                    this$0.finish();
                    return;
                }
                // For example, three drugs take this path: the title comes from the first drug's
                // name, and the release form destination is opened.
                this$0.setCapitalizedTitle(String.valueOf(((Drugs) kotlin.collections.CollectionsKt.first(list)).name));
                try {
                    DrugOptionsActivity.logMessage("goToRealiseFormFragment");
                    // Pops the back stack up to and including navigation_loading, so back from the
                    // release form does not return to the loading destination; the -1 values set
                    // no animations.
                    NavOptions z_2 = new NavOptions(false,
                            false, R.id.navigation_loading, true, false, -1, -1, -1, -1);
                    NavController w_2 = this$0.getNavController();
                    if (w_2 != null) {
                        w_2.navigate(R.id.navigation_release_form, new Bundle(), z_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View view2 = this$0.buttonBack;
                if (view2 == null) {
                    c5.i_2.l("buttonBack");
                    throw null;
                }
                view2.post(new DrugOptionsDelayedTask(this$0, 0));
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                int i3 = DrugOptionsActivity.UNSET_VALUE;
                // Unboxing throws a NullPointerException if the posted flag is null.
                String msg = "observeUpdateIsDownloaded from observer " + bool.booleanValue();
                c5.i_2.e("msg", msg);
                if (BuildConfig.debugLog != null) {
                    ReminderRepository.logMessage("inAppUpdateIsDownloaded", msg);
                }
                Logger log = Logger.getLogger("inAppUpdateIsDownloaded");
                c5.i_2.d("getLogger(...)", log);
                log.fine(msg);
                // Runs after logging for any non-null value, true or false alike.
                InAppUpdateUtils.completeUpdate(this$0);
                return;
            default:
                Object dataItems = obj;
                // A null result shows the retry view. A non-null result is handed to
                // ActionRunnable mode 5 through a post on the search bar.
                if (dataItems != null) {
                    ActivityDrugOptionsBinding componentContainer2 = this$0.binding;
                    if (componentContainer2 == null) {
                        c5.i_2.l("binding");
                        throw null;
                    }
                    ((CustomSearchBar) componentContainer2.searchBar).post(new ActionRunnable(5, dataItems, this$0));
                    return;
                } else {
                    int i4 = DrugOptionsActivity.UNSET_VALUE;
                    this$0.showRetry();
                    return;
                }
        }
    }
}
