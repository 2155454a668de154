/*
 * Routes a click to one of many screen-specific handlers, chosen by an integer action code, and
 * casts the two untyped arguments to whatever that handler expects. List-item branches read the
 * holder's bindingAdapterPosition and pass it on to the adapter's listener, layout, fragment or
 * presenter. Dialog branches carry out the confirmed operation and then cancel or dismiss the
 * dialog. Longer work is launched on the owning activity's lifecycleScope, so the click returns
 * without waiting for it. The review branch trims and validates three form fields, then posts the
 * review only when an active network reports one of the listed transports.
 */
package app.reminder

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Logger
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.AboutActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity
import ru.weltedex.analogilekarstv.ui.fragments.ReleaseFormFragment
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionReviewFragment
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment
import ru.weltedex.network.ApiClient
import app.drug.adapter.CertificateViewHolder
import app.drug.adapter.CertificateAdapter
import app.drug.adapter.DrugViewHolder
import app.drug.adapter.DrugListAdapter
import app.drug.adapter.AnalogueViewHolder
import app.drug.adapter.RubricViewHolder
import app.drug.adapter.MixedListAdapter
import app.drug.adapter.ItemViewHolder
import app.drug.adapter.SuggestionViewHolder
import app.drug.adapter.SuggestionAdapter
import app.coroutines.ContinuationTask
import ru.weltedex.analogilekarstv.views.ValidationEditText
import layouts.LoadingLayout
import logging.AppLog
import tooltip.showTooltip

/**
 * The listener keeps no state of its own. Everything it changes lives in the objects passed as
 * argument and argument0, and their runtime types must match the action code, or the casts in
 * onClick throw ClassCastException at click time.
 */
class ActionClickListener(
    /**
     * 0 - Send an email, or copy the address to the clipboard (AboutActivity)
     * 1 - Cancel favorite (DrugActivity)
     * 2 - Cancel favorite (FirstAidActivity)
     * 3 - Set last day (ReminderActivity)
     * 4 - Confirm dialog (SearchHistoryActivity)
     * 5 - Open dialog at the clicked page (CertificateAdapter)
     * 6 - Drug item click (DrugListAdapter)
     * 7 - Analogue item click (DrugListAdapter)
     * 8 - Select rubric click (MixedListAdapter)
     * 9 - Select form click (MixedListAdapter)
     * 10 - Select suggestion (SuggestionAdapter)
     * 11 - Open review form when rated (ReportActionRateFragment)
     * other - Send review (ReportActionReviewFragment)
     *
     * */
    @JvmField val action: Int, @JvmField val argument: Any, @JvmField val argument0: Any
) : View.OnClickListener {
    /**
     * The clicked view is ignored and every branch works only from action, argument and argument0.
     * Any code outside 0..11 falls to the else branch, which expects a review fragment and a
     * total-information fragment.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Example: tapping the certificate at position 2 shows the adapter's dialog first,
            // then moves its pager straight to page 2 with smooth scrolling turned off.
            5 -> {
                val argument00 = argument as CertificateViewHolder
                val argument = argument0 as CertificateAdapter

                // NO_POSITION means the holder is being removed or has not been laid out yet, so a
                // click in that state is dropped.
                if (argument00.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    argument.dialog.show()
                    argument.pager.setCurrentItem(argument00.bindingAdapterPosition, false)

                }
            }
            6 -> {
                val argument00 = argument as DrugViewHolder
                val argument = argument0 as DrugListAdapter

                // One-second debounce: with lastClickTime at 5000 ms, a click at 5800 ms gives
                // 800, which is not over 1000, so it is ignored. A click at 6001 ms passes and
                // stores 6001. The timestamp lives on the adapter, so drug clicks and analogue
                // clicks (action 7) share the same window.
                if (argument00.bindingAdapterPosition != RecyclerView.NO_POSITION &&
                    Calendar.getInstance().timeInMillis - argument.lastClickTime > 1000) {
                    // The clock is read a second time here, so the stored time can be slightly
                    // later than the one that was compared.
                    argument.lastClickTime = Calendar.getInstance().timeInMillis

                    argument.listener.onItemClick(argument00.bindingAdapterPosition)
                }
            }
            7 -> {
                val argument00 = argument as AnalogueViewHolder
                val argument = argument0 as DrugListAdapter

                // Same position and debounce check as action 6, and it uses the same lastClickTime
                // field on the adapter.
                if (argument00.bindingAdapterPosition != RecyclerView.NO_POSITION &&
                    Calendar.getInstance().timeInMillis - argument.lastClickTime > 1000) {
                    argument.lastClickTime = Calendar.getInstance().timeInMillis

                    argument.listener.onItemClick(argument00.bindingAdapterPosition)
                }
            }
            8 -> {
                val argument00 = argument as RubricViewHolder
                val argument = argument0 as MixedListAdapter

                if (argument00.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The adapter's extra must be a LoadingLayout, otherwise this cast throws at
                    // click time.
                    val extra = (argument.extra as LoadingLayout)
                    extra.onItemSelected(argument00.bindingAdapterPosition)
                }
            }
            9 -> {
                val argument00 = argument as ItemViewHolder
                val argument = argument0 as MixedListAdapter

                // The adapter's data must be the ReleaseFormFragment that receives the selected
                // position.
                if (argument00.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    (argument.data as ReleaseFormFragment).selectReleaseForm(argument00.bindingAdapterPosition)
                }
            }
            10 -> {
                val argument00 = argument as SuggestionViewHolder
                val argument = argument0 as SuggestionAdapter

                // The try covers both the cast and the list lookup. The isEmpty check only guards
                // an empty list, so a position past the end still throws, and it is logged here
                // instead of crashing.
                try {
                    if (argument00.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        if (!argument.items.isEmpty()) {
                            argument.presenter.selectSuggestion((argument.items[argument00.bindingAdapterPosition] as app.search.Suggestion).text)
                        }
                    }
                }
                catch (exception: Exception) {
                    // The message goes to ResourceProvider only when an AppLog sink is set, and
                    // always to java.util.logging at severe level.
                    val message = "ex: ${exception.message}"
                    if (AppLog.sink != null) {
                        ResourceProvider.log("SuggestionProviderAdapter", message)
                    }
                    Logger.getLogger("SuggestionProviderAdapter").severe(message)
                }
            }
            11 -> {
                val argument00 = argument as ReportActionRateFragment
                val argument = argument0 as TotalInformationFragment

                // The rated flag on the rating fragment picks the path: a rated product swaps in
                // the review form, and an unrated one shows a tooltip asking for a rating.
                if (argument00.rated) {
                    // The new transaction is stored on the fragment before use, and replace and
                    // commit then go through that field with safe calls.
                    argument.transaction = argument.childFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    // The product id is passed under the key "productId" as the arguments of the
                    // review fragment. That fragment is given by class, so the child fragment
                    // manager creates it.
                    bundle.putLong("productId", argument.product.productId)
                    argument.transaction?.replace(
                        R.id.drugActionsContainer,
                        ReportActionReviewFragment::class.java,
                        bundle
                    )
                    argument.transaction?.commit()
                } else {
                    val message =
                        argument00.requireContext().getString(R.string.appraise_not_rating)
                    // binding!! throws if the rating fragment's view has already been destroyed.
                    argument00.binding!!.third.showTooltip(message)
                }
            }
            0 -> {
                val action = argument as AboutActivity
                val intent = argument0 as Intent

                // If no app can handle the intent, startActivity throws and the fallback copies
                // the activity's email to the clipboard and shows a toast.
                try {
                    action.startActivity(intent)
                } catch (exception: Exception) {
                    try {
                        val email = action.email
                        val clipboard = action.getSystemService(
                            Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("email", email)
                        clipboard.setPrimaryClip(clip)

                        val message = action.getString(R.string.text_email_copied_to_clipboard)
                        Toast.makeText(action, message, Toast.LENGTH_SHORT).show()
                    }
                    catch (exception: Exception) {
                        if (AppLog.sink != null) {
                            ResourceProvider.log("AboutActivity", "email clicked, and copy to clipboard")
                        }
                        Logger.getLogger("AboutActivity").severe("email clicked, and copy to clipboard")
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }
            }
            1 -> {
                val action = argument as DrugActivity
                val argument = argument0 as AlertDialog

                val imageView = action.buttonFavorite.findViewById<ImageView>(
                    R.id.cat_img)
                // The icon switches to the not-favorite state before the removal runs, and
                // the dialog is cancelled without waiting for the removal.
                imageView.setImageResource(R.drawable.ic_no_favorite_ads)

                // DrugActivityCoroutine in mode 1 runs in the activity's lifecycleScope, so it is
                // cancelled if the activity is destroyed first.
                action.lifecycleScope.launch {
                    DrugActivityCoroutine(action, 1).invokeSuspend()
                }

                argument.cancel()
            }
            2 -> {
                val action = argument as FirstAidActivity
                val argument = argument0 as AlertDialog

                // The menu, query and empty-state updates below run as soon as launch returns and
                // do not wait for deleteFavorites to finish.
                action.lifecycleScope.launch {
                    action.deleteFavorites()
                }

                action.updateMenuVisibility()
                if (action.favoriteAdapter.items.isEmpty()) {
                    // With submit set to false, clearing the query only changes the text and does
                    // not submit a search.
                    action.searchView.setQuery("", false)
                }
                action.updateEmptyState()

                argument.cancel()
            }
            3 -> {
                val action = argument as ReminderActivity
                val argument = argument0 as Dialog

                // datePicker!! throws if the activity has not created its picker yet, so the
                // picker dialog must have been built before this confirm click.
                val datePicker = action.datePicker!!
                // DatePicker months are zero-based, and the same index goes to getMonthName and to
                // Calendar.MONTH, which is also zero-based, so no adjustment is made.
                val nameMonth = ReminderActivity.getMonthName(datePicker.month)
                val binding = action.binding
                binding.dayText.text = action.datePicker!!.dayOfMonth.toString()
                action.binding.monthText.text = nameMonth

                val newFinalDate = Calendar.getInstance()
                newFinalDate[Calendar.YEAR] = action.datePicker!!.year
                newFinalDate[Calendar.MONTH] = action.datePicker!!.month
                newFinalDate[Calendar.DAY_OF_MONTH] = action.datePicker!!.dayOfMonth

                // The time is set to end of day so the chosen day counts in full. Example: day 15
                // with month index 2 gives 15 March at 23:59:59.000 in the device's default time
                // zone.
                newFinalDate[Calendar.HOUR_OF_DAY] = 23
                newFinalDate[Calendar.MINUTE] = 59
                newFinalDate[Calendar.SECOND] = 59
                newFinalDate[Calendar.MILLISECOND] = 0

                // The last medication day is kept as epoch milliseconds.
                action.lastMedicationDay = newFinalDate.timeInMillis

                AppLog.debug("ReminderActivity", "datePicker.dayOfMonth = " +
                        "${action.datePicker!!.dayOfMonth} datePicker.month=${action.datePicker!!.month} datePicker.year=${action.datePicker!!.year}")
                AppLog.debug("ReminderActivity",
                    "lastDayOfMedication = ${action.lastMedicationDay}")
                AppLog.debug("ReminderActivity",
                    "newFinalDate.timeInMillis = ${newFinalDate.timeInMillis}")

                // dismiss is used rather than cancel, so any cancel listener on the dialog does
                // not fire.
                argument.dismiss()
            }
            4 -> {
                val context = argument as SearchHistoryActivity
                val argument = argument0 as AlertDialog

                // Unlike actions 1 and 2, the dialog is cancelled inside the coroutine, so it
                // stays open until the history is cleared.
                context.lifecycleScope.launch {
                    // Task code 10 receives the confirm dialog and the history activity and is
                    // started with a null argument.
                    ContinuationTask(10, argument, context).invoke(null)
                }
            }
            else -> {
                val argument00 = argument as ReportActionReviewFragment
                val argument = argument0 as TotalInformationFragment

                // Each value is trimmed and written back, so the fields show exactly what is
                // validated and sent. For example, "  Ann " becomes "Ann".
                val nameText = (argument00.binding!!.tertiary as ValidationEditText).text.trim().toString()
                val emailText = (argument00.binding!!.quaternary as ValidationEditText).text.trim().toString()
                val messageText = (argument00.binding!!.fallback as ValidationEditText).text.trim().toString()
                (argument00.binding!!.tertiary as ValidationEditText).setText(nameText)
                (argument00.binding!!.quaternary as ValidationEditText).setText(emailText)
                (argument00.binding!!.fallback as ValidationEditText).setText(messageText)

                // The non-short-circuit and runs all three validate() calls, in the order message,
                // email, name, so each field can flag itself even after an earlier one fails.
                if ((argument00.binding!!.fallback as ValidationEditText).validate() and
                    (argument00.binding!!.quaternary as ValidationEditText).validate() and
                    (argument00.binding!!.tertiary as ValidationEditText).validate()
                ) {
                    if (AppLog.sink != null) {
                        ResourceProvider.log("ReportActionsFragment", "Forms is valid")
                    }
                    Logger.getLogger("ReportActionsFragment").fine("Forms is valid")

                    // The host activity must be a DrugActivity, otherwise this cast throws.
                    val context = argument00.requireActivity() as DrugActivity
                    val text = (argument00.binding!!.fallback as ValidationEditText).text
                    val username = (argument00.binding!!.tertiary as ValidationEditText).text
                    val email = (argument00.binding!!.quaternary as ValidationEditText).text
                    // Gives a timestamp such as 05/03/2024 14:07. Locale.ROOT keeps the digits
                    // independent of the device locale, and the default time zone is used.
                    val date = SimpleDateFormat(
                        "dd/MM/yyyy HH:mm",
                        Locale.ROOT
                    ).format(System.currentTimeMillis())

                    // This task gets the message, name, email and date. It is launched before the
                    // connectivity check, so it runs whether or not the device is online.
                    context.lifecycleScope.launch {
                        CoroutineTask(0, context, text.toString(), username.toString(), email.toString(), date).invokeSuspend()
                    }

                    // Checking internet connection and send message to api
                    val manager = ResourceProvider.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetwork is null when there is no default network, and that counts as
                    // not connected.
                    val activeNetwork = manager.activeNetwork
                    val capabilities = activeNetwork?.let { manager.getNetworkCapabilities(it) }
                    // Only the transport type is checked, so any of the five listed transports
                    // counts as connected.
                    val isInternetConnected = capabilities != null && (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))

                    if (isInternetConnected) {
                        // Field values are read again here and are already trimmed. The product id
                        // comes from the review fragment.
                        val deviceId = ResourceProvider.deviceId
                        val list = listOf(
                            Pair("device_id", deviceId),
                            Pair("email", (argument00.binding!!.quaternary as ValidationEditText).text),
                            Pair("name", (argument00.binding!!.tertiary as ValidationEditText).text),
                            Pair("text", (argument00.binding!!.fallback as ValidationEditText).text),
                            Pair("product_id", argument00.productId)
                        )

                        // The response callback is empty, and the success UI below runs right
                        // after the post call, without waiting for a server reply.
                        ApiClient.post("https://api2.pharmacy.example/api32/drugs/setReview", list) { }

                        // The quaternary view and the keyboard belong to the total-information
                        // fragment, and the keyboard is hidden using that fragment's window token.
                        argument.binding!!.quaternary.visibility = View.GONE
                        val imm = argument.requireActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(argument.requireView().windowToken, 0)

                        val message = argument.requireContext().getString(
                            R.string.snackbar_success_send
                        )
                        argument.requireView().showTooltip(message)
                    } else {
                        // The offline toast uses the application context, so it does not depend on
                        // either fragment still being attached.
                        Toast.makeText(
                            ResourceProvider.getApplication(),
                            R.string.text_not_internet_connection, Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // When validation fails the click is only logged here; per-field feedback is
                    // left to validate().
                    if (AppLog.sink != null) {
                        ResourceProvider.log("ReportActionsFragment", "Forms is not valid")
                    }
                    Logger.getLogger("ReportActionsFragment").severe("Forms is not valid")
                }
            }
        }
    }
}
