/*
 * Launch screen that shows the logo and a progress bar, seeds first-run data and picks the next
 * screen. onCreate finishes at once when the activity is not its task's root. Otherwise it
 * inflates the layout, starts a settings migration, and writes the first-day deadline and a sample
 * drug a single time. It then stores in nextIntent either TrainingActivity, while first_start is
 * still true, or MainActivity. Two lifecycle-scoped SplashScreenCoroutine jobs then start, and
 * progress reports come in through handleStepProgress, which moves them onto the UI thread.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import app.coroutines.AppCoroutine;

import app.reminder.SplashProgressRunnable;
import app.reminder.SplashScreenCoroutine;

import prefs.PreferenceNameProvider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import c5.i_2;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import compat.HostActivity;

import java.util.Calendar;

import coroutines.CoroutineLauncher;

import org.json.JSONObject;

import layouts.LoadingLayout;

import ru.weltedex.database.entity.Drug;
import ru.weltedex.analogilekarstv.R;

@SuppressLint("CustomSplashScreen")
public final class SplashScreenActivity extends HostActivity {
    public static final int INITIAL_POSITION;

    /**
     * Null until onCreate chooses between TrainingActivity and MainActivity.
     */
    public Intent nextIntent;
    public LoadingLayout binding;
    public SharedPreferences preferences;
    /**
     * Taken when the instance is constructed, before onCreate runs.
     */
    public final long startTime = Calendar.getInstance().getTimeInMillis();

    static {
        INITIAL_POSITION = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Integer.MAX_VALUE as a Long, used for three of the sample Drug's constructor arguments.
        Long sampleId = 2147483647L;
        int i;
        super.onCreate(bundle);
        // When the activity is not the root of its task it finishes without inflating anything or
        // starting any work.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both the value and the
        // mask.
        getWindow().setFlags(1024, 1024);
        View inflate = getLayoutInflater().inflate(R.layout.activity_splash_screen, (ViewGroup) null, false);
        // viewId follows each lookup so the final exception names the missing view.
        int viewId = R.id.app_logo;
        if (((ImageView) A1_2.q(inflate, R.id.app_logo)) != null) {
            viewId = R.id.progress_indicator;
            LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) A1_2.q(inflate, R.id.progress_indicator);
            if (linearProgressIndicator != null) {
                viewId = R.id.text;
                if (((TextView) A1_2.q(inflate, R.id.text)) != null) {
                    viewId = R.id.title;
                    if (((TextView) A1_2.q(inflate, R.id.title)) != null) {
                        // Only the root and the progress indicator are kept; the logo and text
                        // views are only checked for presence.
                        this.binding = new LoadingLayout((ConstraintLayout) inflate, linearProgressIndicator);
                        setContentView((ConstraintLayout) inflate);
                        SharedPreferences defaultSharedPreferences = getSharedPreferences(PreferenceNameProvider.preferencesName(this), 0);
                        i_2.d("getDefaultSharedPreferences(...)", defaultSharedPreferences);
                        this.preferences = defaultSharedPreferences;
                        hb.SettingsHelper.Companion.get(this).startMigration(this);
                        // On the first launch, mark the end of the first day and seed a sample drug
                        if (!defaultSharedPreferences.getBoolean("SampleDrugWasAdded", false)) {
                            // 86400000 ms is 24 hours, so the deadline falls one day after this
                            // first launch; RubricListActivity compares the current time against
                            // it.
                            long timeInMillis = Calendar.getInstance().getTimeInMillis() + 86400000;
                            SharedPreferences sharedPreferences2 = this.preferences;
                            if (sharedPreferences2 == null) {
                                i_2.l("preference");
                                throw null;
                            }
                            sharedPreferences2.edit().putLong("first_day_is_gone", timeInMillis).apply();
                            Drug drug = new Drug(0L, sampleId, "Витамин С", sampleId, sampleId, "Витамин C", new JSONObject().toString(), "Аскорбиновая кислотa", Long.valueOf(12754L), Double.valueOf(123.0d), Double.valueOf(321.0d), "Эвалар", Long.valueOf(1L), Integer.valueOf(5), "http://api2.drugcatalog.example/content/picture/zj7pIBFk4ocx5rYP.gif");
                            // The sample drug is saved by an AppCoroutine in the lifecycle scope.
                            // launch returns at once, so the flag below is written without waiting
                            // for the save.
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new AppCoroutine(drug, null, 9), 3);
                            SharedPreferences sharedPreferences3 = this.preferences;
                            if (sharedPreferences3 == null) {
                                i_2.l("preference");
                                throw null;
                            }
                            SharedPreferences.Editor edit = sharedPreferences3.edit();
                            edit.putBoolean("SampleDrugWasAdded", true);
                            edit.apply();
                        }
                        SharedPreferences sharedPreferences4 = this.preferences;
                        if (sharedPreferences4 != null) {
                            // first_start defaults to true, so with no stored value the training
                            // screen comes next.
                            if (sharedPreferences4.getBoolean("first_start", true)) {
                                i = 1;
                            } else {
                                i = 0;
                            }
                            this.nextIntent = i != 0 ? new Intent(this, TrainingActivity.class) : new Intent(this, MainActivity.class);
                            // The two coroutines differ only in their last constructor argument, 1
                            // or 2; both run in the lifecycle scope.
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SplashScreenCoroutine(this, null, 1), 3);
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SplashScreenCoroutine(this, null, 2), 3);
                            return;
                        }
                        i_2.l("preference");
                        throw null;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Called by the main-data load with the number of steps and the step just done.
    public final void handleStepProgress(int max, int current) {
        // Passes both counts to SplashProgressRunnable and runs it on the main thread, where views
        // may be changed.
        runOnUiThread(new SplashProgressRunnable(max, current, this));
    }
}
