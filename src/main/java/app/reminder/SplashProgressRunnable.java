/*
 * Runnable that moves the splash screen's LinearProgressIndicator forward by one step. A step is
 * the indicator's maximum divided by the max given at construction, and current appears only in
 * the log message. The message goes to ReminderRepository when BuildConfig.instance is set, and
 * always goes to AppLog.logStep.
 */
package app.reminder;

import android.os.Build;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import config.BuildConfig;
import app.data.ReminderRepository;
import layouts.LoadingLayout;
import logging.AppLog;

import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity;

public final class SplashProgressRunnable implements Runnable {
   public final int max;
   public final int current;

   public final SplashScreenActivity activity;

   public SplashProgressRunnable( int max, int current, SplashScreenActivity activity) {

      this.max = max;
      this.current = current;

      this.activity = activity;
   }

   @Override
   public final void run() {

      int defVal = SplashScreenActivity.INITIAL_POSITION;
      int max = this.max;
      String msg = "step progress max: " + max + ", current: " + this.current;
      c5.i_2.e("msg", msg);

      String tag = "SplashScreenActivity";
      if (BuildConfig.instance != null) {
         ReminderRepository.logMessage(tag, msg);
      }

      AppLog.logStep(tag, "getLogger(...)", msg);
      SplashScreenActivity activity = this.activity;
      LoadingLayout binding = activity.binding;
      if (binding == null) {
         c5.i_2.l("binding");
         throw null;
      }
      // This is integer division: an indicator maximum of 100 split over 3 steps gives 33 per
      // step, so three runs reach 99, not 100. A max of 0 makes this line throw
      // ArithmeticException.
      int value = ((LinearProgressIndicator) binding.progressIndicator).getMax() / max;
      // On API 24 and up the step is animated (setProgressCompat). Below that, setProgress is called
      // directly.
      if (Build.VERSION.SDK_INT >= 24) {
         LoadingLayout binding1 = activity.binding;
         if (binding1 == null) {
            c5.i_2.l("binding");
            throw null;
         }
         LinearProgressIndicator progressIndicator = (LinearProgressIndicator) binding1.progressIndicator;
         // The step is added to the indicator's present value, so each run moves it forward
         // whatever current holds. ProgressBar keeps the value at or below its own maximum.
         progressIndicator.setProgressCompat(progressIndicator.getProgress() + value, true);
         return;
      }
      LoadingLayout binding1 = activity.binding;
      if (binding1 == null) {
         c5.i_2.l("binding");
         throw null;
      }
      LinearProgressIndicator progressIndicator = (LinearProgressIndicator) binding1.progressIndicator;
      progressIndicator.setProgress(progressIndicator.getProgress() + value);

   }
}
