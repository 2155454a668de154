/*
 * Routes clicks from many screens through one listener: the constructor's source code picks a
 * branch, and targetFragment is cast to the screen that branch acts on. Most branches forward the
 * tap to that screen as back navigation, a reload, a search retry or finishing an activity.
 * Branches 8 and 9 build a favorite-comment dialog and hand its buttons to further listeners.
 * Branches 8, 9 and 10 debounce taps with a timestamp kept on the target itself, so that state
 * lives on the fragment, not in this listener.
 */
package app.reminder

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import common.ErrorLayout
import app.dialogs.ExitDialog
import app.notification.Analytics
import app.ui.EditTextRunnable
import app.widgets.SearchButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import java.util.regex.Pattern
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.AboutActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity
import ru.weltedex.analogilekarstv.ui.activity.FullArticle
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity
import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithAnaloguesFragment
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithoutAnaloguesFragment
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment
import ru.weltedex.analogilekarstv.views.ValidationEditText

/**
 * source picks the branch and fixes the type targetFragment must have. A mismatch throws
 * ClassCastException on click; other values do nothing.
 */
class ClickDispatcher(val source: Int, val targetFragment: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (source) {
      0 -> (targetFragment as AboutActivity).onBackPressedDispatcher.onBackPressed()
      1 -> (targetFragment as DrugActivity).apply { nameId = -1L; loadProduct() }
      // This is the retry path: the error frame is hidden and the progress bar shown before
      // searchDrugs runs, so the user sees loading instead of the old error.
      2 -> (targetFragment as FoundDrugsActivity).apply {
        ((binding.fourth as ErrorLayout).frame as FrameLayout).visibility = View.GONE
        (binding.fifth as ProgressBar).visibility = View.VISIBLE
        searchDrugs()
      }
      3 -> (targetFragment as FullArticle).apply { onBackPressed() }
      // Hides the background and drops the search bar's focus, which also closes the keyboard.
      4 -> (targetFragment as MainActivity).apply {
        setBackgroundVisible(false)
        searchBar().clearFocusAndHideKeyboard()
      }

      5 -> (targetFragment as SearchHistoryActivity).onBackPressedDispatcher.onBackPressed()
      6 -> (targetFragment as TrainingActivity).also {
        val training = it.presenter.content as TrainingActivity
        // On the last page the tap ends onboarding; on any other page it advances the pager by
        // exactly one page.
        if (training.isLastPage()) {
          // Open the main screen only once
          if (!training.isMainStarted) {
            val editor = training.preference.edit()
            // Clears first_start with apply(), which writes asynchronously, so the flag is set in
            // memory before the main screen opens.
            editor.putBoolean("first_start", false)
            editor.apply()
            training.startActivity(training.mainActivity)
            // Set after startActivity, so a second tap before finish() takes effect skips this
            // block instead of launching the main screen twice.
            training.isMainStarted = true
            training.finish()
          }
        } else {
          val pager = training.viewPager2
          pager.currentItem = pager.currentItem + 1
        }
      }
      7 -> ((targetFragment as ExitDialog).controller.activity as MainActivity).finish()
      8 -> (targetFragment as DrugWithAnaloguesFragment).also {
        // Ignore repeated taps within a second
        if (Calendar.getInstance().timeInMillis - it.drugId > 1000) {
          it.drugId = Calendar.getInstance().timeInMillis
          val dialogView = MaterialAlertDialogBuilder(it.requireContext())
          val layout = it.layoutInflater.inflate(R.layout.favorite_comment, null)
          dialogView.setView(layout)

          val onFavSwitchListener = layout.findViewById<View>(R.id.save_favorite_drug) as Button
          val onCancelSwitchDialogListener = layout.findViewById<View>(R.id.cancel_save_favorite_drug) as Button
          val editText = layout.findViewById<View>(R.id.favorite_comment_edt) as ValidationEditText
          editText.setRegexPattern(Pattern.compile("^[a-zA-Z\u0430-\u044f\u0410-\u042f0-9\"'][a-zA-Z\u0430-\u044f\u0410-\u042f0-9\\s.\\-\"'%\u2116#]+"))
          val dialog = dialogView.create()
          dialog.show()
          // Posted to the edit text's message queue, so it runs on a later pass of the UI thread,
          // after show(). Branch 9 passes 1 here instead of 0.
          editText.post(EditTextRunnable(editText, onFavSwitchListener, 0))
          // Save hands the field, this fragment and the dialog to ReminderClickListener2 with code
          // 3. Branch 9 uses 4 here, and 6 instead of 5 for the cancel listener.
          onFavSwitchListener.setOnClickListener(ReminderClickListener2(editText, it, dialog, 3))
          onCancelSwitchDialogListener.setOnClickListener(DialogButtonListener(dialog, 5))
        }
      }

      // Builds the same dialog as branch 8 for a DrugWithoutAnaloguesFragment; only the codes
      // passed to the runnable and listeners differ.
      9 -> (targetFragment as DrugWithoutAnaloguesFragment).also {
        // Ignore repeated taps within a second
        if (Calendar.getInstance().timeInMillis - it.drugId > 1000) {
          it.drugId = Calendar.getInstance().timeInMillis
          val dialogView = MaterialAlertDialogBuilder(it.requireContext())
          val layout = it.layoutInflater.inflate(R.layout.favorite_comment, null)
          dialogView.setView(layout)

          val onFavSwitchListener = layout.findViewById<View>(R.id.save_favorite_drug) as Button
          val onCancelSwitchDialogListener = layout.findViewById<View>(R.id.cancel_save_favorite_drug) as Button
          val editText = layout.findViewById<View>(R.id.favorite_comment_edt) as ValidationEditText
          editText.setRegexPattern(Pattern.compile("^[a-zA-Z\u0430-\u044f\u0410-\u042f0-9\"'][a-zA-Z\u0430-\u044f\u0410-\u042f0-9\\s.\\-\"'%\u2116#]+"))
          val dialog = dialogView.create()
          dialog.show()
          editText.post(EditTextRunnable(editText, onFavSwitchListener, 1))
          onFavSwitchListener.setOnClickListener(ReminderClickListener2(editText, it, dialog, 4))
          onCancelSwitchDialogListener.setOnClickListener(DialogButtonListener(dialog, 6))
        }
      }

      10 -> (targetFragment as TotalInformationFragment).also {
        // Unlike branches 8 and 9, timestamp is refreshed on every tap below, so each tap is
        // measured against the one just before it. Taps at 0, 300 and 600 ms leave the last two
        // ignored.
        if (Calendar.getInstance().timeInMillis - it.timestamp > 400) {
          Analytics.logEvent("Нажата кнопка вернуться к аналогам", null)
          // Goes back through the hosting DrugActivity after the analytics event; a host of
          // another type throws ClassCastException.
          val activity = it.activity as DrugActivity
          activity.onBackPressed()
        }

        it.timestamp = Calendar.getInstance().timeInMillis
      }
      // Runs the button's stored callback with no arguments.
      11 -> (targetFragment as SearchButton).callback.let {
        it.invoke()
      }

      // Cut: 12 (MaterialDatePicker dismiss), 13/14/else (Material TextInputLayout end-icon delegates), library copies with no app caller.
    }
  }
}
