/*
 * Handles clicks in DrugOptionsActivity, picked by index: index 0 opens the custom search bar and
 * any other index retries loading. The retry reads the active network's capabilities. If it finds
 * a WiFi, cellular, ethernet, Bluetooth or VPN transport, it hides the error layout, reloads the
 * drug for the stored form id or the form list, and shows the fragment container. Otherwise it
 * hides the error layout and posts DrugOptionsDelayedTask code 2 to the main thread 50 ms later.
 */
package app.reminder

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.View
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import app.data.ReminderRepository
import common.ErrorLayout
import ru.weltedex.analogilekarstv.views.CustomSearchBar

class DrugOptionsClickListener(private val activity: DrugOptionsActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                (activity.binding.searchBar as CustomSearchBar).openSearch()
            }
            else -> {
                val connectivityManager =
                    ReminderRepository.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetwork is null when there is no default network, which leads to the
                // delayed-task branch at the bottom.
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    // getNetworkCapabilities can return null if the network has gone away since
                    // the previous call, and that case is handled like a missing transport.
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    // Reload the content only when some network transport is available
                    if (networkCapabilities != null && (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    ) {
                        (activity.binding.errorLayout as ErrorLayout).root.visibility = View.GONE
                        val formId = activity.formId
                        // -1 marks that no form is chosen: a formId of 12 loads drug 12 with the
                        // stored drugName, while -1 loads the list of forms instead.
                        if (formId != -1L) {
                            activity.loadDrug(formId, activity.drugName)
                        } else {
                            activity.loadForms()
                        }
                        (activity.binding.fragmentContainer as View).visibility = View.VISIBLE
                    } else {
                        (activity.binding.errorLayout as ErrorLayout).root.visibility = View.GONE
                        // Both failure branches behave the same: the error layout is hidden and
                        // the follow-up is left to the delayed task running on the main looper.
                        Handler(Looper.getMainLooper()).postDelayed(
                            DrugOptionsDelayedTask(activity, 2), 50
                        )
                    }
                } else {
                    (activity.binding.errorLayout as ErrorLayout).root.visibility = View.GONE
                    Handler(Looper.getMainLooper()).postDelayed(
                        DrugOptionsDelayedTask(activity, 2), 50
                    )
                }
            }
        }
    }
}
