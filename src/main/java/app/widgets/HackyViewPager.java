/*
 * ViewPager whose touch interception passes a message for every event to the loggers. Any
 * exception from the base interception is caught, logged, sent to the crash reporter and answered
 * with false, so no crash occurs.
 */
package app.widgets;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.logging.Logger;

import config.BuildConfig;

import app.data.ReminderRepository;

import logging.AppLog;

public final class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        String msg = "on intercept " + ev;
        c5.i_2.e("msg", msg);
        // Remote logging happens only when BuildConfig.remoteLogger is set; the local log call
        // runs regardless.
        if (BuildConfig.remoteLogger != null) {
            ReminderRepository.logMessage("HackyViewPager", msg);
        }
        AppLog.info("HackyViewPager", "getLogger(...)", msg);
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            String msg2 = AppLog.concat("IllegalArgumentException: ", iae.getMessage(), "msg");
            if (BuildConfig.remoteLogger != null) {
                ReminderRepository.logMessage("HackyViewPager", msg2);
            }
            Logger logger2 = Logger.getLogger("HackyViewPager");
            c5.i_2.d("getLogger(...)", logger2);
            logger2.severe(msg2);
            crash.CrashReporter.getInstance().recordException(iae);
            // Returning false means the pager does not intercept, leaving the event to its
            // children.
            return false;
        } catch (Exception ex) {
            String msg3 = AppLog.concat("ex: ", ex.getMessage(), "msg");
            if (BuildConfig.remoteLogger != null) {
                ReminderRepository.logMessage("HackyViewPager", msg3);
            }
            Logger logger3 = Logger.getLogger("HackyViewPager");
            c5.i_2.d("getLogger(...)", logger3);
            logger3.severe(msg3);
            crash.CrashReporter.getInstance().recordException(ex);
            return false;
        }
    }
}
