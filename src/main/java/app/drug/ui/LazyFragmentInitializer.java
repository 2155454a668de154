/*
 * Supplies the values behind SearchAnalogFragment's lazy properties: each instance is bound to one
 * fragment and, by mode, builds its SharedPreferences (0), its SearchAnalogPresenter (1) or its
 * AnalogsAdapter (any other value). Every branch first logs which value it is building under the
 * fragment's TAG. Modes 0 and 2 call requireContext, so they must run while the fragment is
 * attached, because requireContext throws IllegalStateException otherwise. The adapter branch
 * reads the fragment's analogLoader lazy, so building the adapter also creates the presenter that
 * the lazy holds if it does not exist yet.
 */
package app.drug.ui;

import app.drug.adapter.AnalogsAdapter;

import android.content.Context;

import java.util.logging.Logger;

import config.BuildConfig;
import app.data.ReminderRepository;
import prefs.PreferenceNameProvider;
import presenters.SearchAnalogPresenter;
import kotlin.jvm.functions.Function0;

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

public final class LazyFragmentInitializer implements Function0 {
    /**
     * Set at construction and never changed, so each instance always builds the same kind of
     * value.
     */
    public final int mode;
    public final SearchAnalogFragment fragment;

    public LazyFragmentInitializer(SearchAnalogFragment searchAnalogFragment, int i) {
        this.mode = i;
        this.fragment = searchAnalogFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SearchAnalogFragment searchAnalogFragment = this.fragment;
                String str = searchAnalogFragment.TAG;
                // Logging goes to ReminderRepository only when BuildConfig.logTarget is set; the
                // java.util.logging FINE message below is written in every case.
                if (BuildConfig.logTarget != null) {
                    ReminderRepository.logMessage(str, "lazy init SharedPreferences");
                }
                Logger logger = Logger.getLogger(str);
                logger.fine("lazy init SharedPreferences");
                Context context = searchAnalogFragment.requireContext();
                // The file name comes from PreferenceNameProvider for this context, and mode 0
                // opens the file private to the app (Context.MODE_PRIVATE).
                return context.getSharedPreferences(PreferenceNameProvider.getPreferencesName(context), 0);
            }
            case 1: {
                SearchAnalogFragment searchAnalogFragment2 = this.fragment;
                String str2 = searchAnalogFragment2.TAG;
                if (BuildConfig.logTarget != null) {
                    ReminderRepository.logMessage(str2, "lazy init SearchAnalogPresenter");
                }
                Logger logger2 = Logger.getLogger(str2);
                logger2.fine("lazy init SearchAnalogPresenter");
                return new SearchAnalogPresenter(searchAnalogFragment2);
            }
            default: {
                SearchAnalogFragment searchAnalogFragment3 = this.fragment;
                String str3 = searchAnalogFragment3.TAG;
                if (BuildConfig.logTarget != null) {
                    ReminderRepository.logMessage(str3, "lazy init TopScrollAdapter");
                }
                Logger logger3 = Logger.getLogger(str3);
                logger3.fine("lazy init TopScrollAdapter");
                // Kotlin's Lazy returns the same value on every later getValue, so the adapter
                // receives the presenter held by analogLoader rather than a new one.
                return new AnalogsAdapter(searchAnalogFragment3.requireContext(), (SearchAnalogPresenter) searchAnalogFragment3.analogLoader.getValue());
            }
        }
    }
}
