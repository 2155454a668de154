/*
 * Bundles several small UI callbacks into one Runnable. The constructor stores a case id and a
 * target object, and run() switches on the id, casts the target to the type that case needs and
 * acts on it. The cases re-enable a favorite button, hide a binding's fallback view, make a card
 * unclickable, schedule a keyboard request on the main looper after 200 ms, move from the splash
 * screen to its next intent, expand a view holder, or clear a fragment's hint flag.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import app.data.ReminderRepository;
import app.drug.adapter.ExpandableViewHolder;
import app.notification.ShowKeyboardRunnable;
import config.BuildConfig;
import logging.AppLog;
import ui.holder.ComponentContainer;

import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity;
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionReviewFragment;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;
import ru.weltedex.analogilekarstv.views.ValidationEditText;

/**
 * Each caseId expects its own target type, and the matching cast fails with ClassCastException on
 * any other. An id not listed does nothing.
 */
public final class ActionRunnable implements Runnable {
    /**
     * The target is only cast inside run(), so its runtime type must match caseId when the
     * runnable executes; construction accepts any object.
     */
    public final Object target;
    public final int caseId;

    public ActionRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    // Cut: loadEmojiFonts (case 16, emoji2 FontRequestEmojiCompatConfig loader), library copy with no app caller.

    @Override
    public void run() {
        switch (this.caseId) {
            // Cut: 0 (ActivityRecreator.recreate), library copy with no app caller.
            case 1: {
                DrugActivity drugActivity = (DrugActivity) target;
                View favoriteButton = drugActivity.buttonFavorite;
                // Each of the two changes below reads buttonFavorite again and is guarded by its
                // own null check, so a null field stops the case before the button is touched.
                if (favoriteButton == null) {
                    c5.i_2.throwUninitialized("buttonFavorite");
                    throw null;
                }
                favoriteButton.setEnabled(true);
                View favoriteButton2 = drugActivity.buttonFavorite;
                if (favoriteButton2 == null) {
                    c5.i_2.throwUninitialized("buttonFavorite");
                    throw null;
                }
                favoriteButton2.setClickable(true);
                break;
            }
            // Cut: 16 and 18 (EmojiCompat font loading), library copies with no app caller.
            case 2:
                // Cases 2 and 5 do the same work on two different activity types: they hide the
                // binding's fallback after casting it to View.
                ComponentContainer binding = ((DrugsOfRubricActivity) target).binding;
                if (binding == null) {
                    c5.i_2.throwUninitialized("binding");
                    throw null;
                }
                ((View) binding.fallback).setVisibility(View.GONE);
                break;
            case 3:
                CardView stubBtnEdit = (CardView) target;
                int defaultValue = MainActivity.defaultValue;
                stubBtnEdit.setClickable(false);
                break;
            case 4:
                EditText input_etStartDate = (EditText) target;
                int DEFAULT_STATE = ReminderActivity.DEFAULT_STATE;

                c5.i_2.ensureNotNull(input_etStartDate);
                // The keyboard request is not run inline but wrapped in ShowKeyboardRunnable and
                // posted to the main looper 200 ms later, so this run() returns before the request
                // fires.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(input_etStartDate, 0), 200);
                break;
            case 5:
                ComponentContainer binding1 = ((RubricListActivity) target).binding;
                if (binding1 == null) {
                    c5.i_2.throwUninitialized("binding");
                    throw null;
                }
                ((View) binding1.fallback).setVisibility(View.GONE);
                break;
            case 6:
                SplashScreenActivity context = ((SplashScreenActivity) target);
                int INITIAL_POSITION = SplashScreenActivity.INITIAL_POSITION;

                // The repository message is written only when BuildConfig.current is set, while
                // the AppLog.v call below runs in either case.
                if (BuildConfig.current != null) {
                    ReminderRepository.logMessage("SplashScreenActivity", "goToNextActivityOnError");
                }
                AppLog.v("SplashScreenActivity", "getLogger(...)", "goToNextActivityOnError");
                // finish() follows startActivity, so the splash screen closes only after the next
                // screen has been launched from nextIntent, which must already be filled when this
                // case runs.
                context.startActivity(context.nextIntent);
                context.finish();
                break;
            case 7:
                ExpandableViewHolder future =  ((ExpandableViewHolder) target);
                future.expand();
                break;
            case 8: {
                ReportActionReviewFragment fragment = (ReportActionReviewFragment) target;
                ComponentContainer binding9 = fragment.binding;
                c5.i_2.ensureNotNull(binding9);
                // Here the binding's fallback must be a ValidationEditText. Its inner
                // TextInputEditText gets the same 200 ms delayed keyboard request as case 4, after
                // both the binding and the inner view pass null checks.
                TextInputEditText textInputEditText = ((ValidationEditText) binding9.fallback).getTextInputEditText();
                c5.i_2.ensureValueNotNull("view", textInputEditText);
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(textInputEditText, 0), 200);
                break;
            }
            case 9:
                SearchAnalogFragment searchAnalogFragment = ((SearchAnalogFragment) target);
                // Only the flag is reset, and nothing scheduled elsewhere is cancelled here.
                searchAnalogFragment.isHintScheduled = false;
                break;
            // Cut: 10 (Crashlytics keys write), 11 (ProcessLifecycleOwner dispatch), 12/13 (FullyDrawnReporter), 14 (Carousel),
            // 15 (Job.cancel), 17 (view-state restore), 19 (SideSheet settle), 20/21 and default (TextInputLayout end icons),
            // library copies with no app caller.
            default:
                break;
        }
    }
}
