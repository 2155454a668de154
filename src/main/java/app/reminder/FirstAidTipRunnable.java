/*
 * Runnable that shows learning hints anchored to the first row of FirstAidActivity's list. Mode 0
 * points a notification hint at that row's notification icon, marks the hint as shown and hands
 * overlay clicks to an ActionClickListener. On any exception it logs, stores
 * "DrugNotificationLearnWasShown" as true and reports to CrashReporter. Other modes tick the first
 * row's checkbox, mark item 0 checked in both the presenter's drug list and the adapter's items,
 * then point a selection hint at that checkbox; their exceptions are only reported. Both modes
 * need the row at layout position 0 to exist when run is called.
 */
package app.reminder;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.data.ReminderRepository;
import app.download.FavoriteItem;
import app.drug.adapter.FavoritesAdapter;
import databinding.FirstAidBinding;
import config.BuildConfig;
import listeners.ActionClickListener;
import logging.AppLog;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;
import ru.weltedex.analogilekarstv.R;

public final class FirstAidTipRunnable implements Runnable {

    /**
     * 0 selects the notification-icon hint; any other value selects the checkbox hint.
     */
    public final int mode;

    public final FirstAidActivity activity;

    public FirstAidTipRunnable(FirstAidActivity context, int mode) {
        this.mode = mode;
        this.activity = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                FirstAidActivity firstAidActivity = this.activity;
                int defaultValue = FirstAidActivity.DEFAULT_VALUE;
                try {
                    FirstAidBinding firstAidBinding = firstAidActivity.binding;
                    if (firstAidBinding != null) {
                        RecyclerView recyclerView = (RecyclerView) firstAidBinding.recyclerView;
                        // This returns null when no row is laid out at position 0, for example
                        // with an empty list or before the first layout pass.
                        RecyclerView.ViewHolder viewHolderForAdapterPosition = recyclerView.findViewHolderForLayoutPosition(0);
                        c5.i_2.b(viewHolderForAdapterPosition);
                        ImageView imageView = (ImageView) viewHolderForAdapterPosition.itemView.findViewById(R.id.notification_icon);
                        c5.i_2.b(imageView);
                        String string = firstAidActivity.getResources().getString(R.string.first_aid_notification_hint);
                        c5.i_2.d("getString(...)", string);
                        firstAidActivity.showLearnOverlay(imageView, string);
                        // The hint is marked shown only after showLearnOverlay returns; if it
                        // throws, the catch block writes the preference instead.
                        firstAidActivity.markLearnShown();
                        FirstAidBinding firstAidBinding2 = firstAidActivity.binding;
                        if (firstAidBinding2 != null) {
                            ((LearnOverlayLayout) firstAidBinding2.learnOverlay).setOnClickListener(new ActionClickListener(6, firstAidActivity));
                            return;
                        } else {
                            c5.i_2.l("binding");
                            throw null;
                        }
                    } else {
                        c5.i_2.l("binding");
                        throw null;
                    }
                } catch (Exception e) {
                    String msg = AppLog.concat("learning ex: ", e.getMessage(), "msg");
                    String tag = "FirstAidActivity";
                    if (BuildConfig.logReceiver != null) {
                        ReminderRepository.logMessage(tag, msg);
                    }
                    AppLog.logError(tag, "getLogger(...)", msg);
                    // the hint could not be shown, so it is not offered again
                    SharedPreferences sharedPreferences = firstAidActivity.preferences;
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putBoolean("DrugNotificationLearnWasShown", true);
                        edit.apply();
                        // If preferences is null, the exception is never reported: c5.i_2.l is
                        // called and the throw escapes run, since it happens inside the catch
                        // block.
                        crash.CrashReporter.getInstance().recordException(e);
                        return;
                    }
                    c5.i_2.l("preferences");
                    throw null;
                }
            default:
                FirstAidActivity firstAidActivity3 = this.activity;
                int defaultValue2 = FirstAidActivity.DEFAULT_VALUE;
                CheckBox checkBox = null;
                try {
                    FirstAidBinding firstAidBinding3 = firstAidActivity3.binding;
                    if (firstAidBinding3 != null) {
                        // This first tick skips quietly when the row, its view or its checkbox is
                        // missing.
                        RecyclerView.ViewHolder viewHolderForAdapterPosition2 = ((RecyclerView) firstAidBinding3.recyclerView).findViewHolderForLayoutPosition(0);
                        if (viewHolderForAdapterPosition2 != null) {
                            View findViewById = viewHolderForAdapterPosition2.itemView;
                            if (findViewById != null) {
                                CheckBox checkBox2 = (CheckBox) findViewById.findViewById(R.id.checkbox);
                                if (checkBox2 != null) {
                                    checkBox2.setChecked(true);
                                }
                            }
                        }
                        // get(0) throws on an empty presenter list; the catch below records it.
                        // The presenter's list and the adapter's items are both updated so they
                        // agree on item 0.
                        List list = (List) firstAidActivity3.getPresenter().drugs;
                        ((FavoriteItem) list.get(0)).checked = true;
                        FavoritesAdapter favoritesAdapter = firstAidActivity3.favoriteAdapter;
                        if (favoritesAdapter != null) {
                            ((FavoriteItem) favoritesAdapter.items.get(0)).checked = true;
                            FirstAidBinding firstAidBinding4 = firstAidActivity3.binding;
                            if (firstAidBinding4 != null) {
                                RecyclerView.ViewHolder viewHolderForAdapterPosition3 = ((RecyclerView) firstAidBinding4.recyclerView).findViewHolderForLayoutPosition(0);
                                View itemView;
                                // The row is looked up again after the model changes; without a
                                // checkbox, run returns and no hint is shown.
                                CheckBox checkBox3 = (viewHolderForAdapterPosition3 == null || (itemView = viewHolderForAdapterPosition3.itemView) == null) ? null : (CheckBox) itemView.findViewById(R.id.checkbox);
                                if (checkBox3 != null) {
                                    FirstAidBinding firstAidBinding5 = firstAidActivity3.binding;
                                    if (firstAidBinding5 != null) {
                                        RecyclerView.ViewHolder viewHolderForAdapterPosition4 = ((RecyclerView) firstAidBinding5.recyclerView).findViewHolderForLayoutPosition(0);
                                        if (viewHolderForAdapterPosition4 != null) {
                                            View findViewById2 = viewHolderForAdapterPosition4.itemView;
                                            if (findViewById2 != null) {
                                                checkBox = (CheckBox) findViewById2.findViewById(R.id.checkbox);
                                            }
                                        }
                                        // The checkbox comes from a third lookup and can still be
                                        // null when it reaches c5.i_2.b.
                                        c5.i_2.b(checkBox);
                                        String string2 = firstAidActivity3.getResources().getString(R.string.first_aid_select_hint);
                                        c5.i_2.d("getString(...)", string2);
                                        firstAidActivity3.showLearnOverlay(checkBox, string2);
                                        return;
                                    }
                                    c5.i_2.l("binding");
                                    throw null;
                                }
                                return;
                            }
                            c5.i_2.l("binding");
                            throw null;
                        }
                        c5.i_2.l("favoriteAdapter");
                        throw null;
                    }
                    c5.i_2.l("binding");
                    throw null;
                } catch (Exception e) {
                    // Unlike mode 0, this path writes no preference and does no logging; it only
                    // reports the exception.
                    crash.CrashReporter.getInstance().recordException(e);
                    return;
                }
        }
    }
}
