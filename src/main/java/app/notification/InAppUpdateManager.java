/*
 * Drives a Play flexible in-app update for an activity. The check runs once a request has been
 * made and the view that advertises the update is known, in either order. ActionHandler branch 0
 * handles the result and may register this object, so that onStateUpdate passes each install
 * status to the listener. updateManager starts null and is set from outside; while it is null,
 * checking, completing and unregistering do nothing.
 */
package app.notification;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.data.ReminderRepository;

import kotlin.jvm.functions.Function1;

import logging.AppLog;

import config.BuildConfig;

import c5.Intrinsics;

public final class InAppUpdateManager implements InstallStateUpdatedListener {
    /**
     * Holds the activity passed in, the same object that is stored as context.
     */
    public final Activity appUpdateManager;
    public final Context context;
    public final Function1 statusListener;
    /**
     * Public and null at first; nothing in this class assigns it.
     */
    public AppUpdateManager updateManager;
    public AppUpdateInfo installState;
    public View downloadLayout;
    /**
     * Set when a check is requested and never cleared here, so every later setDownloadLayout call
     * starts another check.
     */
    public boolean checkRequested;

    public InAppUpdateManager(Activity manager, Function1 statusListener) {
        this.appUpdateManager = manager;
        this.context = manager;
        this.statusListener = statusListener;
    }

    /** Checks for an update once the download layout it shows is known (see setDownloadLayout). */
    public final void checkForUpdate() {
        this.checkRequested = true;
        if (this.downloadLayout != null) {
            checkUpdateAvailable(this.downloadLayout);
        }
    }

    /**
     * With a request pending, a new layout runs the check at once against that layout.
     */
    public final void setDownloadLayout(View downloadLayout) {
        this.downloadLayout = downloadLayout;
        if (this.checkRequested) {
            checkUpdateAvailable(downloadLayout);
        }
    }

    /** Install progress from the update manager goes to the status listener (11 = downloaded). */
    @Override
    public final void onStateUpdate(InstallState state) {
        this.statusListener.invoke(state.installStatus());
    }

    public final void checkUpdateAvailable(View updateView) {
        Intrinsics.checkNotNullParameter("updateView", updateView);
        String s = "In-App Update";
        String s2 = "checkUpdateAvailable";
        if (BuildConfig.instance != null) {
            ReminderRepository.logMessage(s, s2);
        }
        AppLog.logInfo(s, "getLogger(...)", s2);
        AppUpdateManager manager = this.updateManager;
        if (manager != null) {
            // Only success is handled. The listener runs on the main thread, and a failed task
            // leaves the view as it is.
            Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
            if (task != null) {
                ActionHandler handler = new ActionHandler(0, this, updateView);
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, handler::invoke);
            }
        }
    }

    public final void completeUpdate() {
        String s = "In-App Update";
        String s2 = "completeUpdate";
        if (BuildConfig.instance != null) {
            ReminderRepository.logMessage(s, s2);
        }
        AppLog.logInfo(s, "getLogger(...)", s2);
        // Errors from completeUpdate are logged under the In-App Update tag and not rethrown.
        try {
            AppUpdateManager manager = this.updateManager;
            if (manager != null) {
                manager.completeUpdate();
            }
        } catch (Exception ex) {
            String s3 = AppLog.concat("ex: ", ex.getMessage(), "msg");
            if (BuildConfig.instance != null) {
                ReminderRepository.logMessage(s, s3);
            }
            AppLog.logError(s, "getLogger(...)", s3);
        }

    }

    public final void unregisterListener() {
        AppUpdateManager manager = this.updateManager;
        if (manager != null) {
            synchronized (manager) {
                manager.unregisterListener(this);
            }
        }
    }
}
