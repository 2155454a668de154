/*
 * Handles a successful rating upload for ReportActionRateFragment. It launches DrugLoadCoroutine
 * in mode 0 with the rating in the fragment's lifecycle scope, then, if the fragment is still
 * added, logs the product id, shows and enables the action button in the second button colour and
 * sets the thanks text. RatingChangeListener creates it with the rating the user chose.
 */
package app.drug.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import bindings.SearchHistoryBinding;
import config.BuildConfig;
import app.data.ReminderRepository;
import logging.AppLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import coroutines.CoroutineLauncher;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment;

public final class RatingResultHandler implements Function1 {
    /**
     * The rating as the bar reported it, before RatingChangeListener truncated it for the request;
     * it is passed to DrugLoadCoroutine as is.
     */
    public final float rating;
    public final ReportActionRateFragment fragment;

    public RatingResultHandler(ReportActionRateFragment reportActionRateFragment, float f) {
        this.fragment = reportActionRateFragment;
        this.rating = f;
    }

    @Override
    public final Object invoke(Object obj) {
        ReportActionRateFragment reportActionRateFragment = this.fragment;
        // The lifecycle scope cancels this coroutine when the fragment's lifecycle is destroyed,
        // and it is launched even when the view update below is skipped.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(reportActionRateFragment), null, null, new DrugLoadCoroutine(reportActionRateFragment, this.rating, null, 0), 3);
        // The views and requireContext are touched only while the fragment is added, because
        // requireContext throws IllegalStateException on a detached fragment.
        if (reportActionRateFragment.isAdded()) {
            String msg = "product id: " + reportActionRateFragment.productId;
            if (BuildConfig.logTarget != null) {
                ReminderRepository.logMessage("ReportActionRate", msg);
            }
            AppLog.logFine("ReportActionRate", "getLogger(...)", msg);
            SearchHistoryBinding searchHistoryBinding = reportActionRateFragment.binding;
            Button button = (Button) searchHistoryBinding.actionButton;
            // rated is set again here, to the same value RatingChangeListener gave it when the
            // user changed the bar.
            reportActionRateFragment.rated = true;
            button.setTextColor(button.getContext().getColor(R.color.second_button_color));
            button.setVisibility(android.view.View.VISIBLE);
            button.setEnabled(true);
            SearchHistoryBinding searchHistoryBinding2 = reportActionRateFragment.binding;
            ((TextView) searchHistoryBinding2.statusText).setText(reportActionRateFragment.requireContext().getString(R.string.report_actions_thanks_grades_successful_saved));
        }
        // Returns Unit as Function1 requires; the argument obj is never read.
        return Unit.INSTANCE;
    }
}
