/*
 * Handles the search screen's buttons in one click listener, where the action number picks the
 * behaviour: actions 0, 1 and any value above 4 open the history, about or first-aid screen,
 * action 2 finishes the host activity, and actions 3 and 4 act on the download-update panel. The
 * navigation actions do nothing while the fragment's isHintScheduled flag is set, and otherwise
 * call scheduleAutoScroll on the fragment before leaving. Action 3 reads the update button's label
 * to choose between starting and completing an in-app update, then hides the panel.
 */
package app.drug.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.data.ReminderRepository;
import config.BuildConfig;
import app.notification.InAppUpdateManager;
import logging.AppLog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

import c5.Intrinsics;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.AboutActivity;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;


public final class SearchAnalogClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; the default branch catches every value not matched by cases 0
     * to 4.
     */
    public final int action; // 0..5
    public final SearchAnalogFragment fragment;

    public SearchAnalogClickListener(SearchAnalogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Clicks are ignored while a hint is scheduled, so no screen opens and
                // scheduleAutoScroll is not called again.
                if (!fragment.isHintScheduled) {
                    Intent intent = new Intent(
                            ReminderRepository.getApplicationContext(),
                            SearchHistoryActivity.class
                    );
                    fragment.scheduleAutoScroll();
                    fragment.startActivity(intent);
                }
                break;
            case 1:
                if (!fragment.isHintScheduled) {
                    Intent intent = new Intent(
                            ReminderRepository.getApplicationContext(),
                            AboutActivity.class
                    );
                    fragment.scheduleAutoScroll();
                    fragment.startActivity(intent);
                }
                break;
            case 2:
                if (!fragment.isHintScheduled) {
                    // getActivity can be null once the fragment is detached, and the scroll is
                    // scheduled even then.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    fragment.scheduleAutoScroll();
                }
                break;
            case 3:
                // A null here means the fragment's view was never bound, and the click fails with
                // an uninitialized-property exception.
                TextView buttonText = fragment.btnDownloadInstall;
                if (buttonText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnDownloadInstall");
                    throw null;
                }
                CharSequence text = buttonText.getText();
                // The label is compared with the localized resource strings, so a label changed
                // without updating these resources matches neither branch, and only the flag and
                // hide steps below run.
                if (Intrinsics.areEqual(text, fragment.requireContext().getString(R.string.button_reinstall))) {
                    InAppUpdateManager updateManager = ReminderRepository.getInAppUpdateUtils();
                    if (BuildConfig.logger != null) {
                        ReminderRepository.logMessage("In-App Update", "startForInAppUpdate");
                    }
                    AppLog.logInfo("In-App Update", "getLogger(...)", "startForInAppUpdate");
                    try {
                        // With no update manager, the flow is skipped without any log entry.
                        if (updateManager.updateManager != null) {
                            AppUpdateInfo updateInfo = updateManager.installState;
                            if (updateInfo == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appUpdateInfo");
                                throw null;
                            }
                            Activity activity = updateManager.appUpdateManager;
                            // A flexible update (completed by the install label below). The library starts the flow at most
                            // once per update info, and the result comes back to that activity
                            // under request code 1884.
                            updateManager.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, 1884);
                        }
                    } catch (Exception e) {
                        // Any failure while starting the flow, including a missing appUpdateInfo,
                        // is logged here and does not stop the panel from being hidden.
                        String message = AppLog.concat("ex: ", e.getMessage(), "msg");
                        if (BuildConfig.logger != null) {
                            ReminderRepository.logMessage("In-App Update", message);
                        }
                        AppLog.logError("In-App Update", "getLogger(...)", message);
                    }
                } else if (Intrinsics.areEqual(text, fragment.requireContext().getString(R.string.button_install))) {
                    // The install label means a flexible update has already downloaded, so this
                    // call finishes installing it.
                    ReminderRepository.getInAppUpdateUtils().completeUpdate();
                }
                // This runs for both labels and for a label matching neither.
                ResourceProvider.d = true;
                fragment.hideDownloadUpdate();
                break;
            case 4:
                // Hides the panel without touching the update state.
                fragment.hideDownloadUpdate();
                break;
            default:
                if (!fragment.isHintScheduled) {
                    Intent intent = new Intent(
                            ReminderRepository.getApplicationContext(),
                            FirstAidActivity.class
                    );
                    fragment.scheduleAutoScroll();
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}
