/*
 * Reacts to an androidx Observer change that carries a Boolean: it logs the value and then asks
 * InAppUpdateUtils to complete the in-app update for the host activity. The mode picks the
 * activity type: 0 is AboutActivity, 1 is DrugActivity, 2 is DrugsOfRubricActivity, 3 is
 * FoundDrugsActivity, 4 is MainActivity, 5 is RubricListActivity, and any other value is
 * SearchHistoryActivity. Each branch runs the same steps in the same order. It unboxes the value
 * and builds a message, sends the message to ReminderRepository when BuildConfig.instance is set,
 * writes it at FINE level to a java.util.logging Logger, and then calls completeUpdate.
 */
package app.reminder;

import config.BuildConfig;
import app.data.ReminderRepository;
import compat.HostActivity;

import java.util.logging.Logger;

import ru.weltedex.analogilekarstv.ui.activity.AboutActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;

public final class ActivityUpdateObserver implements androidx.lifecycle.Observer {
    /**
     * This must match the runtime class of activity, or the casts in onChanged throw
     * ClassCastException.
     */
    public final int mode;
    public final HostActivity activity;
    public ActivityUpdateObserver(HostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // All branches share this prefix and append the boolean to it, so a true value gives a
        // message ending in "from observer true".
        String log = "observeUpdateIsDownloaded from observer ";
        switch(mode) {
            case 0:
                AboutActivity activity = (AboutActivity) this.activity;
                // The observed value must be a Boolean: any other type fails the cast, and null
                // makes booleanValue throw NullPointerException.
                boolean downloaded = ((Boolean) obj).booleanValue();
                int i = AboutActivity.defaultValue;
                String msg = log + downloaded;
                c5.i_2.e("msg", msg);
                String tag = "inAppUpdateIsDownloaded";
                // The repository copy of the message is written only while BuildConfig.instance is
                // non-null, but the Logger call below runs either way.
                if (BuildConfig.instance != null) {
                    ReminderRepository.logMessage(tag, msg);
                }
                // Logger.getLogger returns the same named logger on every call, so all branches
                // write to one logger named inAppUpdateIsDownloaded. FINE records appear only if
                // that logger's level allows them.
                Logger getLogger = Logger.getLogger(tag);
                c5.i_2.d("getLogger(...)", getLogger);

                getLogger.fine(msg);
                // completeUpdate runs after the logging, whether downloaded is true or false.
                InAppUpdateUtils.completeUpdate(activity);
                break;
            case 1:
                DrugActivity activity1 = (DrugActivity) this.activity;
                boolean downloaded1 = ((Boolean) obj).booleanValue();
                int i1 = DrugActivity.UNSET_VALUE;
                String msg1 = log + downloaded1;
                c5.i_2.e("msg", msg1);

                tag = "inAppUpdateIsDownloaded";
                if (BuildConfig.instance != null) {

                    ReminderRepository.logMessage(tag, msg1);
                }
                Logger getLogger1 = Logger.getLogger(tag);
                c5.i_2.d("getLogger(...)", getLogger1);

                getLogger1.fine(msg1);
                InAppUpdateUtils.completeUpdate(activity1);
                break;
            case 2:
                // The steps are the same as in modes 0 and 1, but the activity is cast to
                // DrugsOfRubricActivity.
                DrugsOfRubricActivity activity2 = (DrugsOfRubricActivity) this.activity;
                boolean value = ((Boolean) obj).booleanValue();
                int i7 = DrugsOfRubricActivity.defaultValue;
                String msg2 = log + value;
                c5.i_2.e("msg", msg2);

                String tag2 = "inAppUpdateIsDownloaded";
                if (BuildConfig.instance != null) {

                    ReminderRepository.logMessage(tag2, msg2);
                }
                Logger getLogger2 = Logger.getLogger(tag2);
                c5.i_2.d("getLogger(...)", getLogger2);

                getLogger2.fine(msg2);
                InAppUpdateUtils.completeUpdate(activity2);
                break;
            case 3:
                FoundDrugsActivity activity3 = (FoundDrugsActivity) this.activity;
                boolean downloaded2 = ((Boolean) obj).booleanValue();
                int i2 = FoundDrugsActivity.defaultValue;
                String msg3 = log + downloaded2;
                c5.i_2.e("msg", msg3);

                String s = "inAppUpdateIsDownloaded";

                if (BuildConfig.instance != null) {
                    ReminderRepository.logMessage(s, msg3);
                }
                Logger getLogger3 = Logger.getLogger(s);
                c5.i_2.d("getLogger(...)", getLogger3);

                getLogger3.fine(msg3);
                InAppUpdateUtils.completeUpdate(activity3);
                break;
            case 4:
                // Mode 4 serves MainActivity, the screen that ActivityLongClickListener opens.
                MainActivity activity4 = (MainActivity) this.activity;
                boolean downloaded3 = ((Boolean) obj).booleanValue();
                int i3 = MainActivity.defaultValue;
                String msg4 = log + downloaded3;
                c5.i_2.e("msg", msg4);

                String s1 = "inAppUpdateIsDownloaded";

                // Each branch builds the tag string locally, so changing it in one case would send
                // that screen's records to a logger with a different name.
                if (BuildConfig.instance != null) {
                    ReminderRepository.logMessage(s1, msg4);
                }
                Logger getLogger4 = Logger.getLogger(s1);
                c5.i_2.d("getLogger(...)", getLogger4);

                getLogger4.fine(msg4);
                InAppUpdateUtils.completeUpdate(activity4);
                break;
            case 5:
                RubricListActivity activity5 = (RubricListActivity) this.activity;
                boolean downloaded4 = ((Boolean) obj).booleanValue();
                int i4 = RubricListActivity.INITIAL_POSITION;
                String msg5 = log + downloaded4;
                c5.i_2.e("msg", msg5);

                String s2 = "inAppUpdateIsDownloaded";

                if (BuildConfig.instance != null) {
                    ReminderRepository.logMessage(s2, msg5);
                }
                Logger getLogger5 = Logger.getLogger(s2);
                c5.i_2.d("getLogger(...)", getLogger5);

                getLogger5.fine(msg5);
                InAppUpdateUtils.completeUpdate(activity5);
                break;
            // Any mode outside 0 to 5, including negative ones, lands here and expects a
            // SearchHistoryActivity.
            default:
                SearchHistoryActivity activity6 = (SearchHistoryActivity) this.activity;
                boolean downloaded5 = ((Boolean) obj).booleanValue();
                int i5 = SearchHistoryActivity.INITIAL_POSITION;
                String msg6 = log + downloaded5;
                c5.i_2.e("msg", msg6);

                String s3 = "inAppUpdateIsDownloaded";

                if (BuildConfig.instance != null) {
                    ReminderRepository.logMessage(s3, msg6);
                }
                Logger getLogger6 = Logger.getLogger(s3);
                c5.i_2.d("getLogger(...)", getLogger6);

                getLogger6.fine(msg6);
                InAppUpdateUtils.completeUpdate(activity6);
                break;
        }
    }
}
