/*
 * Implements one click listener whose action depends on the value of case; the objects it needs
 * are held in the three untyped fields one, two and three, and each branch casts them to the types
 * it expects. The branches do the following: write a dialog's description or quantity into
 * ReminderActivity's form, open an autostart settings screen, send a suggested analogue for a drug
 * fragment's first drug, or open a purchase link and report an analytics event. Every branch that
 * works with a dialog dismisses it only when its own action has succeeded.
 */
package app.reminder

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import config.BuildConfig
import crash.CrashReporter
import app.ui.MessageHelper
import app.data.ReminderRepository
import app.download.FirstAidDownloader
import logging.AppLog
import app.network.ApiClient
import app.network.RequestMethod
import app.notification.Analytics
import java.util.logging.Logger
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithAnaloguesFragment
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithoutAnaloguesFragment
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment
import ru.weltedex.analogilekarstv.views.ValidationEditText

/**
 * Log tag used by the settings branch; the two analogue branches log under their own tag instead.
 */
private const val TAG = "ReminderActivity"

class ReminderClickListener2 : View.OnClickListener {

    /**
     * Chooses the onClick branch (0 to 4, anything else opens a link); the field types below are
     * fixed only by each branch's casts, so a mismatched constructor call fails with
     * ClassCastException on click.
     */
    @JvmField
    val case: Int
    @JvmField
    val two: Any?
    @JvmField
    val one: Any?
    @JvmField
    val three: Any?

    constructor(dialog: Dialog, activity: ReminderActivity, intent: Intent) {
        // The typed constructor always builds the settings branch, so callers of case 2 cannot mix
        // up the order of the untyped arguments.
        case = 2
        two = dialog
        one = activity
        three = intent
    }

    /**
     * Argument order is three, one, two, case, which differs from the field order; the caller must
     * pass each object in the slot its branch casts.
     */
    constructor(three: Any?, one: Any?, two: Any?, case: Int) {
        this.case = case
        this.three = three
        this.one = one
        this.two = two
    }

    /**
     * Runs on the UI thread for each click; nothing is stored between clicks, so every click
     * re-reads the views it was given.
     */
    override fun onClick(v: View) {
        when (case) {
            0 -> {
                val editText = three as EditText
                val reminderActivity = one as ReminderActivity
                val dialog = two as Dialog
                val text = editText.text.toString()
                // Empty input restores the placeholder text rather than leaving the field blank;
                // saveReminder later turns that placeholder back into an empty description.
                if (text.isEmpty()) {
                    reminderActivity.binding.descriptionText.text = reminderActivity.resources.getText(R.string.default_description)
                    dialog.dismiss()
                } else {
                    // SpannableString copies the text and its spans, so removing the
                    // CharacterStyle spans here leaves the EditText's own text unchanged while the
                    // form shows plain text.
                    val editable = SpannableString(editText.text)
                    val spans = editable.getSpans(0, editable.length, CharacterStyle::class.java)
                    for (span in spans) {
                        editable.removeSpan(span)
                    }
                    reminderActivity.binding.descriptionText.text = editable
                    dialog.dismiss()
                }
            }
            1 -> {
                val numberPicker = three as NumberPicker
                val reminderActivity = one as ReminderActivity
                val dialog = two as Dialog
                // The shown amount is value / 2, for example 3 gives 1.5 and 4 gives 2.0, which is
                // then displayed as 2.
                val value = numberPicker.value
                // The picker counts in halves; whole amounts are shown without a fraction
                if (0.5 * value % 1 == 0.0) {
                    reminderActivity.binding.quantityText.text = ((0.5 * value).toInt()).toString()
                } else {
                    reminderActivity.binding.quantityText.text = (0.5 * value).toString()
                }
                dialog.dismiss()
            }
            2 -> {
                val dialog = two as Dialog
                val reminderActivity = one as ReminderActivity
                val intent = three as Intent
                // Every log in this class goes to the repository log only when
                // ALPHA_VERSION_SETTINGS is set, and to java.util.logging every time.
                if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
                    ReminderRepository.logMessage(TAG, "User AGREE to grant autostart permission.")
                }
                Logger.getLogger(TAG).fine("User AGREE to grant autostart permission.")
                dialog.dismiss()
                // The asked flag is saved before the settings screen is launched, so it stays
                // recorded even when both launch attempts below fail.
                val prefs = reminderActivity.preferences
                prefs.edit().apply {
                    putBoolean("notification_permission_asked", true)
                    apply()
                }
                try {
                    reminderActivity.startActivity(intent)
                } catch (e3: Exception) {
                    // If the given intent has no handler, or its launch fails in any other way,
                    // the general system settings screen is opened instead.
                    try {
                        val intent2 = Intent(Settings.ACTION_SETTINGS)
                        reminderActivity.startActivity(intent2)
                    } catch (e: Exception) {
                        // Only a failure of the fallback is recorded to the crash reporter; a
                        // failure of the first launch is silently replaced by the fallback.
                        val crashReporter = CrashReporter.getInstance()
                        crashReporter.recordException(e)
                        val message = e.message.toString()
                        if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
                            ReminderRepository.logMessage(TAG, message)
                        }
                        AppLog.logError(TAG, "getLogger(...)", message)
                    }
                }
            }
            3 -> {
                val editText = three as ValidationEditText
                val drugWithAnaloguesFragment = one as DrugWithAnaloguesFragment
                val dialog = two as Dialog
                // The trimmed text is written back before isValid(), so validation sees the text
                // without surrounding whitespace, and the user sees it too.
                val trim = editText.text.trim().toString()
                editText.setText(trim)
                if (editText.isValid()) {
                    if (hasInternetConnection()) {
                        // first() throws NoSuchElementException if drugList is empty, so this
                        // branch requires that the fragment already holds at least one drug.
                        val id = drugWithAnaloguesFragment.drugList.first().nameId
                        val value = drugWithAnaloguesFragment.drugList.first().name.toString()
                        ApiClient.sendRequest(RequestMethod.POST, "https://api.drugs-service.example/api32/message/drugs/setProposedAnalog", listOf(Pair("drug_id", id), Pair("drug_name", value), Pair("analog", trim)))
                        val message = "suggested analogue: $trim"
                        if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
                            ReminderRepository.logMessage("DrugWithAnalogFragment", message)
                        }
                        Logger.getLogger("DrugWithAnalogFragment").fine(message)
                        dialog.dismiss()
                        val thanks = drugWithAnaloguesFragment.requireContext().getString(R.string.thanks)
                        val root = drugWithAnaloguesFragment.binding!!.root as NestedScrollView
                        MessageHelper.show(root, thanks)
                    } else {
                        // With no connection the dialog stays open and the text is kept, so the
                        // user can retry.
                        Toast.makeText(ReminderRepository.getApplicationContext(), R.string.no_internet, 0).show()
                    }
                } else {
                    if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
                        ReminderRepository.logMessage("DrugWithAnalogFragment", "add analogue EditText field has no valid data")
                    }
                    Logger.getLogger("DrugWithAnalogFragment").fine("add analogue EditText field has no valid data")
                    // Invalid input keeps the dialog open and returns focus to the field, and no
                    // request is sent.
                    editText.requestFocus()
                }
            }
            4 -> {
                val editText = three as ValidationEditText
                // Unlike case 3, the fragment is cast as nullable and dereferenced with !! only
                // after validation and the connection check have passed.
                val drugWithoutAnaloguesFragment = one as DrugWithoutAnaloguesFragment?
                val dialog = two as Dialog
                val trim = editText.text.trim().toString()
                editText.setText(trim)
                if (editText.isValid()) {
                    if (hasInternetConnection()) {
                        val id = drugWithoutAnaloguesFragment!!.drugList.first().nameId
                        val value = drugWithoutAnaloguesFragment.drugList.first().name.toString()
                        ApiClient.sendRequest(RequestMethod.POST, "https://api.drugs-service.example/api32/message/drugs/setProposedAnalog", listOf(Pair("drug_id", id), Pair("drug_name", value), Pair("analog", trim)))
                        val message = "suggested analogue: $trim"
                        if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
                            ReminderRepository.logMessage("DrugWithAnalogFragment", message)
                        }
                        Logger.getLogger("DrugWithAnalogFragment").fine(message)
                        dialog.dismiss()
                        val thanks = drugWithoutAnaloguesFragment.requireContext().getString(R.string.thanks)
                        // Same flow as case 3; only the fragment type and the root layout class
                        // used for the message differ.
                        val root = drugWithoutAnaloguesFragment.binding!!.root as ConstraintLayout
                        MessageHelper.show(root, thanks)
                    } else {
                        Toast.makeText(ReminderRepository.getApplicationContext(), R.string.no_internet, 0).show()
                    }
                } else {
                    if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
                        ReminderRepository.logMessage("DrugWithAnalogFragment", "add analogue EditText field has no valid data")
                    }
                    Logger.getLogger("DrugWithAnalogFragment").fine("add analogue EditText field has no valid data")
                    editText.requestFocus()
                }
            }
            else -> {
                // A null url makes the click do nothing at all, with no intent and no analytics
                // event.
                val url = three as String?
                val totalInformationFragment = one as TotalInformationFragment
                val firstAidDownloader = two as FirstAidDownloader
                if (url != null) {
                    try {
                        val uri = Uri.parse(url)
                        // The analytics event is sent only after startActivity returns, so a
                        // failed launch, such as one with no app to handle the uri, skips the
                        // event and only prints the stack trace.
                        totalInformationFragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        val link = firstAidDownloader.product.partnerLink
                        // A null partner link counts as not matching, so it is reported with the
                        // second event name.
                        val asnaPartner: Boolean = link?.contains("asna.ru") ?: false
                        val prefs: SharedPreferences = totalInformationFragment.cache.prefs
                        // The button number comes from the fragment's preferences and is 0 when
                        // the key has never been stored.
                        val buttonId = prefs.getInt("lastDrawableIdKey", 0)
                        val params = mapOf(Pair("номер кнопки", buttonId))
                        val eventName: String = if (asnaPartner) {
                            "Нажата кнопка купить (asna)"
                        } else {
                            "Нажата кнопка купить (eapteka)"
                        }
                        Analytics.logEvent(eventName, params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Reports true when the active network has any one of five transports; a missing active
     * network or missing capabilities gives false, and whether the internet can actually be
     * reached is not checked.
     */
    private fun hasInternetConnection(): Boolean {
        val manager = ReminderRepository.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
