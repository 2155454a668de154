/*
 * Handles taps in MainInternetFailFragment's navigation: by mode, a click opens the first aid
 * screen (0), the search history (1) or the about screen (2), and any other mode finishes the
 * hosting activity. Each intent is built from the application context obtained through
 * ReminderRepository but launched with the fragment's startActivity, which throws
 * IllegalStateException if the fragment is not attached to a host.
 */
package app.drug.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.data.ReminderRepository;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.AboutActivity;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;
import ru.weltedex.analogilekarstv.ui.fragments.MainInternetFailFragment;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Set at construction and never changed, so each listener always performs the same one action.
     */
    public final int mode;
    public final MainInternetFailFragment fragment;

    public NavigationClickListener(MainInternetFailFragment mainInternetFailFragment, int i) {
        this.mode = i;
        this.fragment = mainInternetFailFragment;
    }

    @Override
    public final void onClick(View view) {
        ReminderRepository repository;
        switch (this.mode) {
            case 0:
                MainInternetFailFragment mainInternetFailFragment = this.fragment;
                repository = ResourceProvider.repository;
                Application application = ReminderRepository.getApplicationContext();
                // The intent names its target class explicitly, so only that activity is started
                // and no intent filter is consulted.
                mainInternetFailFragment.startActivity(new Intent(application, (Class<?>) FirstAidActivity.class));
                break;
            case 1:
                MainInternetFailFragment mainInternetFailFragment2 = this.fragment;
                repository = ResourceProvider.repository;
                Application application2 = ReminderRepository.getApplicationContext();
                mainInternetFailFragment2.startActivity(new Intent(application2, (Class<?>) SearchHistoryActivity.class));
                break;
            case 2:
                MainInternetFailFragment mainInternetFailFragment3 = this.fragment;
                repository = ResourceProvider.repository;
                Application application3 = ReminderRepository.getApplicationContext();
                mainInternetFailFragment3.startActivity(new Intent(application3, (Class<?>) AboutActivity.class));
                break;
            default:
                // Modes other than 0 to 2 land here; finish is skipped when the fragment has no
                // activity, for example after it has been detached.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
