package app.notification;

import activity.HostActivity;

import adapters.CallbackAdapter;

import android.view.View;

import appupdate.UpdateInfo;
import appupdate.UpdateManager;

import app.data.ReminderRepository;

import listeners.UpdateListener;

import logs.LogHelper;

import remotelog.RemoteLog;

import runtime.Checks;

import tasks.MainExecutor;
import tasks.PendingTask;

/**
 * Drives the in-app update flow for one activity. While updateManager is null, each method only
 * logs or does nothing.
 */
public final class InAppUpdateManager {
    public final HostActivity appUpdateManager;
    public final UpdateListener listener;
    public UpdateManager updateManager;
    public UpdateInfo installState;

    public InAppUpdateManager(HostActivity manager, UpdateListener listener) {
        this.appUpdateManager = manager;
        this.listener = listener;
    }

    /**
     * Queries update info asynchronously. ActionHandler kind 0 then runs on MainExecutor and
     * either fades updateView in or hides it and registers this as a listener.
     */
    public final void checkUpdateAvailable(View updateView) {
        Checks.checkNotNullParameter("updateView", updateView);
        String s = "In-App Update";
        String s2 = "checkUpdateAvailable";
        if (RemoteLog.instance != null) {
            ReminderRepository.logMessage(s, s2);
        }
        LogHelper.logInfo(s, "getLogger(...)", s2);
        UpdateManager manager = this.updateManager;
        if (manager != null) {
            PendingTask task = manager.getUpdateInfo();
            if (task != null) {
                ActionHandler handler = new ActionHandler(0, this, updateView);
                CallbackAdapter successListener = new CallbackAdapter(8, handler);
                task.addListener(MainExecutor.INSTANCE, successListener);
            }
        }
    }

    public final void completeUpdate() {
        String s = "In-App Update";
        String s2 = "completeUpdate";
        if (RemoteLog.instance != null) {
            ReminderRepository.logMessage(s, s2);
        }
        LogHelper.logInfo(s, "getLogger(...)", s2);
        // A failing completeUpdate is logged locally, and remotely when RemoteLog.instance exists;
        // it is never rethrown.
        try {
            UpdateManager manager = this.updateManager;
            if (manager != null) {
                manager.completeUpdate();
            }
        } catch (Exception ex) {
            String s3 = LogHelper.concatMessage("ex: ", ex.getMessage(), "msg");
            if (RemoteLog.instance != null) {
                ReminderRepository.logMessage(s, s3);
            }
            LogHelper.logError(s, "getLogger(...)", s3);
        }

    }

    /**
     * Locks the manager as registration in ActionHandler does, so register and unregister never
     * interleave.
     */
    public final void unregisterListener() {
        UpdateManager manager = this.updateManager;
        if (manager != null) {
            synchronized (manager) {
                manager.listenerRegistry.unregister(this);
            }
        }
    }
}
