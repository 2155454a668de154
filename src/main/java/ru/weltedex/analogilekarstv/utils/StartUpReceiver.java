package ru.weltedex.analogilekarstv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c5.Intrinsics;

import app.reminder.CoroutineTask;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class StartUpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter("context", context);
        // Only the boot-completed action starts the work (RECEIVE_BOOT_COMPLETED is the
        // permission's name, never an action). Any other action, or a null intent, returns at once.
        if (!"android.intent.action.BOOT_COMPLETED".equals(intent != null ? intent.getAction() : null)) {
            return;
        }
        // goAsync keeps the broadcast pending after onReceive returns. The task receives the
        // PendingResult and has to call finish() on it.
        BroadcastReceiver.PendingResult launch = goAsync();
        DefaultScheduler dispatchers = Dispatchers.Default;
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(DefaultIoScheduler.INSTANCE), null, null, new CoroutineTask(context, launch, null, 2), 3);
    }
}
