/*
 * Runs deferred UI steps for the drug options screen, with the branch picked by mode. Mode 0 reads
 * a stored flag and, if it is unset, queues a mode 1 task. Mode 1 shows the hint and then sets
 * that flag, which ties the pair together through the activity's preferences. The steps read the
 * activity's preferences and binding fields, and each field must be set before run or throw null
 * raises a NullPointerException.
 */
package app.reminder;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;
import highlight.HighlightHelper;
import optionsbinding.ActivityDrugOptionsBinding;
import ru.weltedex.analogilekarstv.R;

/**
 * Runnable with four modes on DrugOptionsActivity. Modes 0 and 1 show the back-arrow hint once.
 * Mode 2 shows the error frame, and mode 3 hides the overlay view.
 */
public final class DrugOptionsDelayedTask implements Runnable {
    /**
     * Any value other than 0, 1 or 2 falls to the overlay branch.
     */
    public final int mode;
    public final DrugOptionsActivity activity;

    public DrugOptionsDelayedTask(DrugOptionsActivity drugOptionsActivity, int i) {
        this.mode = i;
        this.activity = drugOptionsActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DrugOptionsActivity this$0 = this.activity;
                SharedPreferences sharedPreferences = this$0.preferences;
                if (sharedPreferences == null) {
                    c5.i_2.l("preferences");
                    throw null;
                }
                // A missing key reads as false, so the hint is due on first use.
                if (sharedPreferences.getBoolean("backArrowLearningWasShown", false)) {
                    return;
                }
                // A new task with mode 1 is posted to the main looper 400 ms later instead of
                // showing the hint inline.
                new Handler(Looper.getMainLooper()).postDelayed(new DrugOptionsDelayedTask(this$0, 1), 400L);
                return;
            case 1:
                DrugOptionsActivity drugOptionsActivity = this.activity;
                ActivityDrugOptionsBinding componentContainer = drugOptionsActivity.binding;
                if (componentContainer == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                LearnOverlayLayout learnOverlayLayout = (LearnOverlayLayout) componentContainer.circleOverlay;
                c5.i_2.d("circleOverlay", learnOverlayLayout);
                CardView cardView = drugOptionsActivity.buttonBack;
                if (cardView == null) {
                    c5.i_2.l("buttonBack");
                    throw null;
                }
                String string = drugOptionsActivity.getString(R.string.back_arrow_hint);
                c5.i_2.d("getString(...)", string);
                HighlightHelper.highlight(cardView, string, learnOverlayLayout, true);
                SharedPreferences sharedPreferences2 = drugOptionsActivity.preferences;
                if (sharedPreferences2 == null) {
                    c5.i_2.l("preferences");
                    throw null;
                }
                // The flag is written only after the highlight is shown. Until then, each repeated
                // mode 0 run still sees false and queues its own mode 1 task.
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                edit.putBoolean("backArrowLearningWasShown", true);
                edit.apply();
                return;
            case 2:
                ActivityDrugOptionsBinding componentContainer2 = this.activity.binding;
                if (componentContainer2 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                ((FrameLayout) ((common.ErrorLayout) componentContainer2.errorLayout).root).setVisibility(0);
                return;
            default:
                ActivityDrugOptionsBinding componentContainer3 = this.activity.binding;
                if (componentContainer3 == null) {
                    c5.i_2.l("binding");
                    throw null;
                }
                ((View) componentContainer3.overlay).setVisibility(8);
                return;
        }
    }
}
