package app.search

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.navigation.NavOptions
import model.DrugAnalogs
import highlight.HighlightHelper
import prefs.PreferenceNameProvider
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout

// Runs one of several deferred actions, chosen by kind, on target and argument.
class ActionRunnable : Runnable {
    /**
     * The kind value picks the branch in run(), and target and argument are cast to the types that
     * branch expects. A mismatch throws ClassCastException. A kind not listed does nothing.
     */
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(
        kind: Int,
        target: Any?,
        argument: Any?
    ) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    // Cut: the (R3.s_2, Throwable) constructor of kind 12 and the (ArrayList, n0.U_2, n0.i_2) constructor of kind 19 (library branches).

    override fun run() {
        when (kind) {
            // Cut: 0 (ResourcesCompat font callback), 1 (Room TransactionExecutor), 2/3 (Firebase OptionalProvider/LazySet), library copies with no app caller.
            4 -> {
                val learnSign = target as android.content.SharedPreferences
                val activity = argument as DrugActivity
                // Each hint is shown at most once, guarded by its own flag, and both may appear in
                // the same run. apply() writes the flag asynchronously.
                if (!learnSign.getBoolean("favoriteLearnWasShown", false)) {
                    val overlay = activity.binding.learnOverlay as LearnOverlayLayout
                    val favoriteButton = activity.buttonFavorite
                    val str = activity.resources.getString(R.string.favorite_learning)
                    HighlightHelper.highlight(favoriteButton, str, overlay, true)
                    val edit = learnSign.edit()
                    val putExtra1 = edit.putBoolean("favoriteLearnWasShown", true)
                    putExtra1.apply()
                }
                if (!learnSign.getBoolean("backArrowLearningWasShown", false)) {
                    val overlay1 = activity.binding.learnOverlay as LearnOverlayLayout
                    val buttonBack = activity.buttonBack
                    val str1 = activity.resources.getString(R.string.overlay_top_left_back)
                    HighlightHelper.highlight(buttonBack, str1, overlay1, true)
                    val edit2 = learnSign.edit()
                    val putExtra4 = edit2.putBoolean("backArrowLearningWasShown", true)
                    putExtra4.apply()
                }
            }
            5 -> {
                val this_ = target as DrugAnalogs
                val activity2 = argument as DrugOptionsActivity
                val it = this_.allDrugs
                // An empty analog list navigates to without_analog_fragment, otherwise to
                // with_analog_fragment. A null nav controller skips navigation, and any exception
                // is only printed.
                if (it.isEmpty()) {
                    try {
                        val logMessage = "goToWithoutAnalogFragment"
                        DrugOptionsActivity.logMessage(logMessage)
                        val navOptions = NavOptions.Builder().setPopUpTo(R.id.navigation_loading, true).build()
                        val navigationController = activity2.getNavController()
                        navigationController?.navigate(R.id.without_analog_fragment, Bundle(), navOptions)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    try {
                        val logMessage1 = "goToWithAnalogFragment"
                        DrugOptionsActivity.logMessage(logMessage1)
                        val navOptions1 = NavOptions.Builder().setPopUpTo(R.id.navigation_loading, true).build()
                        val navigationController1 = activity2.getNavController()
                        navigationController1?.navigate(R.id.with_analog_fragment, Bundle(), navOptions1)
                    } catch (exception2: Exception) {
                        exception2.printStackTrace()
                    }
                }
            }
            6 -> {
                val this_ = target as RubricListActivity
                val arrowButton = argument as CardView
                val learnSign1 = this_.getSharedPreferences(PreferenceNameProvider.getPreferenceName(this_), 0)
                // The same backArrowLearningWasShown flag is used in DrugActivity, so the back
                // hint is shown once across whichever screen reaches it first.
                if (!learnSign1.getBoolean("backArrowLearningWasShown", false)) {
                    val overlay2 = this_.binding.primary as LearnOverlayLayout
                    val str2 = this_.resources.getString(R.string.overlay_top_left_back)
                    HighlightHelper.highlight(arrowButton, str2, overlay2, true)
                    val edit3 = learnSign1.edit()
                    val putExtra7 = edit3.putBoolean("backArrowLearningWasShown", true)
                    putExtra7.apply()
                }
            }
            7 -> {
                val this_ = target as View
                val trainingActivity = argument as TrainingActivity
                // Aligns the view's vertical position with greenBackground's current y.
                this_.y = trainingActivity.greenBackground.y
            }
            // Cut: 8 (Firebase thread factory), 9 (GMS Tasks.call), library copies with no app caller.
            // Cut: 10 (an older release-form pick, dismissReleaseForms + openDrug, nothing builds it; the current path is
            // ReleaseFormFragment.selectReleaseForm -> DrugOptionsActivity.selectDrug).
            // Cut: 11-13 (Crashlytics), 14 (lifecycle DispatchQueue), 15, 16 (Room TransactionExecutor), 17/18/20/22 (library
            // internals), 19 (fragment SpecialEffects), 21 (datatransport JobInfoSchedulerService) and else (WorkManager cancel by id), no app caller.
        }
    }
}
