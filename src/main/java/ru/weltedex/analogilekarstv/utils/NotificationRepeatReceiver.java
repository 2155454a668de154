/*
 * Receives a repeat-notification broadcast, copies the title, quantity, description and ID out of
 * the notification_extra bundle into its fields, then launches an AppCoroutine on the IO
 * dispatcher and hands it this receiver, so the coroutine works from those fields. Any exception
 * while reading or launching is logged and sent to CrashReporter, so none escapes onReceive.
 */
package ru.weltedex.analogilekarstv.utils;

import logging.AppLog;

import app.data.ReminderRepository;

import app.coroutines.AppCoroutine;

import config.BuildConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c5.Intrinsics;

import java.util.logging.Logger;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;


import kotlinx.coroutines.scheduling.DefaultScheduler;

import crash.CrashReporter;

public final class NotificationRepeatReceiver extends BroadcastReceiver {
    /**
     * The constructor defaults hold only until onReceive overwrites each field in turn as its
     * extra is read.
     */
    public float quantity;
    public long notificationId;
    public String title;
    public String description;

    public NotificationRepeatReceiver() {
        this.title = "";
        this.quantity = 1.0f;
        this.description = "";
        this.notificationId = -1L;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String getString;
            Float getFloat;
            Long getLong;
            if (BuildConfig.logger != null) {
                ReminderRepository.logMessage("NotificationRepeat", "onReceive");
            }
            Logger logger = Logger.getLogger("NotificationRepeat");
            Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
            logger.fine("onReceive");
            // A null intent or a missing bundle leaves getString null, and checkNotNull then
            // throws into the catch block below; fields read after the failing one keep their
            // previous values.
            Bundle getBundleExtra = intent != null ? intent.getBundleExtra("notification_extra") : null;
            if (getBundleExtra != null) {
                getString = getBundleExtra.getString("notification_title_key");
            } else {
                getString = null;
            }
            Intrinsics.checkNotNull(getString);
            this.title = getString;
            Bundle getBundleExtra2 = intent.getBundleExtra("notification_extra");
            if (getBundleExtra2 != null) {
                // getFloat and getLong return 0 for a missing key, so only a missing bundle
                // reaches the null check, not a missing quantity or ID.
                getFloat = getBundleExtra2.getFloat("notification_quantity_key");
            } else {
                getFloat = null;
            }
            Intrinsics.checkNotNull(getFloat);
            this.quantity = getFloat;
            Bundle getBundleExtra3 = intent.getBundleExtra("notification_extra");
            if (getBundleExtra3 != null) {
                getString = getBundleExtra3.getString("notification_description_key");
            } else {
                getString = null;
            }
            Intrinsics.checkNotNull(getString);
            this.description = getString;
            Bundle getBundleExtra4 = intent.getBundleExtra("notification_extra");
            if (getBundleExtra4 != null) {
                getLong = getBundleExtra4.getLong("notificationId");
            } else {
                getLong = null;
            }
            Intrinsics.checkNotNull(getLong);
            this.notificationId = getLong;
            DefaultScheduler dispatchers = Dispatchers.Default;
            // The work is launched on a scope over Dispatchers.IO, and onReceive returns without
            // waiting for it.
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, null, new AppCoroutine(this, null, 11), 3);
        } catch (Exception e) {
            // Failure logging follows the normal flow: the repository log only when
            // BuildConfig.logger is set, java.util.logging always, then the crash reporter.
            String message = AppLog.concat("Exception: ", e.getMessage(), "msg");
            if (BuildConfig.logger != null) {
                ReminderRepository.logMessage("NotificationRepeat", message);
            }
            Logger logger2 = Logger.getLogger("NotificationRepeat");
            Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger2);
            logger2.fine(message);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
