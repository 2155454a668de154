package app.drug.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core.AppContext;
import app.logging.LoggerHolder;
import app.notification.InAppUpdateManager;
import app.support.AppLog;

import b.k_2;

import c5.Intrinsics;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.AboutActivity;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

import z3.a_2;
import z3.l_2;

/**
 * One click handler for several buttons on the search screen, and action picks the branch. Cases
 * 0, 1, 2 and the default do nothing while fragment.isHintScheduled is true.
 */
public final class SearchAnalogClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 to 4, including 5, takes the default branch and opens
     * FirstAidActivity.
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
                if (!fragment.isHintScheduled) {
                    Intent intent = new Intent(
                            AppContext.getApplication(),
                            SearchHistoryActivity.class
                    );
                    fragment.scheduleAutoScroll();
                    fragment.startActivityWithIntent(intent);
                }
                break;
            case 1:
                if (!fragment.isHintScheduled) {
                    Intent intent = new Intent(
                            AppContext.getApplication(),
                            AboutActivity.class
                    );
                    fragment.scheduleAutoScroll();
                    fragment.startActivityWithIntent(intent);
                }
                break;
            case 2:
                if (!fragment.isHintScheduled) {
                    // When j() returns null nothing is finished, but the auto-scroll is still
                    // scheduled.
                    Activity activity = fragment.j();
                    if (activity != null) {
                        activity.finish();
                    }
                    fragment.scheduleAutoScroll();
                }
                break;
            case 3:
                TextView buttonText = fragment.primaryButton;
                if (buttonText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnDownloadInstall");
                    throw null;
                }
                CharSequence text = buttonText.getText();
                // The branch depends on the button's current label matching a string resource, so
                // label and resources must stay in step. If neither string matches, no update call
                // is made.
                if (Intrinsics.areEqual(text, fragment.o().getString(R.string.button_reinstall))) {
                    InAppUpdateManager updateManager = AppContext.getInAppUpdateManager();
                    if (LoggerHolder.logger != null) {
                        AppContext.writeLog("In-App Update", "startForInAppUpdate");
                    }
                    AppLog.logInfo("In-App Update", "getLogger(...)", "startForInAppUpdate");
                    try {
                        // With no appUpdateManager the flow is skipped silently, and nothing is
                        // logged as an error.
                        if (updateManager.appUpdateManager != null) {
                            a_2 updateInfo = updateManager.appUpdateInfo;
                            if (updateInfo == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appUpdateInfo");
                                throw null;
                            }
                            k_2 activity = updateManager.activity;
                            l_2.a();
                            PendingIntent pendingIntent = updateInfo.c;
                            // The update flow is started at most once per update info
                            if (pendingIntent != null && !updateInfo.d) {
                                // The flag is set before the launch, so later clicks with the same
                                // update info never start the flow again, even if this launch
                                // throws.
                                updateInfo.d = true;
                                // The result comes back to that activity under request code 1884.
                                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1884,
                                        null, 0, 0, 0, null);
                            }
                        }
                    } catch (Exception e) {
                        String message = AppLog.concat("ex: ", e.getMessage(), "msg");
                        if (LoggerHolder.logger != null) {
                            AppContext.writeLog("In-App Update", message);
                        }
                        AppLog.logError("In-App Update", "getLogger(...)", message);
                    }
                } else if (Intrinsics.areEqual(text, fragment.o().getString(R.string.button_install))) {
                    AppContext.getInAppUpdateManager().completeUpdate();
                }
                // Runs for every case-3 click, whether it matched a label, failed or did nothing.
                ResourceProvider.d = true;
                fragment.hideDownloadUpdate();
                break;
            case 4:
                fragment.hideDownloadUpdate();
                break;
            default:
                if (!fragment.isHintScheduled) {
                    Intent intent = new Intent(
                            AppContext.getApplication(),
                            FirstAidActivity.class
                    );
                    fragment.scheduleAutoScroll();
                    fragment.startActivityWithIntent(intent);
                }
                break;
        }
    }
}
