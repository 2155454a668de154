/*
 * Loads a drug's product into DrugActivity, or saves a rating from ReportActionRateFragment,
 * through a suspend block that picks its path by an integer mode. DrugLoadCoroutine is invoked
 * with a CoroutineScope and passes its float value to one of two extension functions. loadProduct
 * fetches the product from DrugRepository. When a product comes back, it stores it, sets loaded,
 * and wires the tabs, pager, overlay click, search bar title and favorite icon. When none comes
 * back, it checks the active network's transports and shows either the loading container or the
 * error layout with a retry listener.
 */
package app.drug.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import app.data.DrugRepository
import app.drug.adapter.MainPagerAdapter
import app.reminder.ClickDispatcher
import app.reminder.DrugActivityAction
import app.search.ActionRunnable
import common.ErrorLayout
import layouts.LoadingLayout
import app.download.FirstAidStatus
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import kotlin.math.roundToInt
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment
import ru.weltedex.analogilekarstv.views.CustomSearchBar
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import prefs.PreferenceNameProvider

/**
 * The suspend block the screens launch: mode 2 loads DrugActivity's product, modes 0 and 1 (rating
 * sent, rating failed) save the fragment's rating locally.
 */
class DrugLoadCoroutine(val owner: Any, val value: Float, completion: Continuation<*>?, val mode: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Every mode other than 2 takes the fragment path, so owner must match the mode or the cast
     * throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (mode) {
        2 -> (owner as DrugActivity).loadProduct(value)
        else -> (owner as ReportActionRateFragment).saveRating(value)
    }
}

suspend fun ReportActionRateFragment.saveRating(rating: Float) {
    // ResourceProvider is initialized before its database is used, and the rating is rounded to
    // the nearest whole number before storing: 3.5f becomes 4 and 3.4f becomes 3.
    ResourceProvider.initialize()
    ResourceProvider.database
        .addRatedProduct(productId, rating.roundToInt())
}

suspend fun DrugActivity.loadProduct(rating: Float) {

    // The float carried by the coroutine is passed as the third argument, and a null result sends
    // control to the connectivity check instead of building any views.
    val product = DrugRepository.getProduct(
        nameId,
        formId,
        rating,
    )
    if (product != null) {
        this.product = product
        showContent()
        DrugActivity.logMessage("InitViews")
        // loaded is set only on this success path, never when the product is null.
        loaded = true

        (binding.tabLayout as TabLayout).visibility = View.VISIBLE
        (binding.learnOverlay as LearnOverlayLayout).setOnClickListener(
            DrugActivityAction(this@loadProduct, 2) as () -> Unit
        )
        // The preferences are opened in private mode under the name from PreferenceNameProvider
        // and handed to the runnable posted on the search bar, which runs later on the UI thread's
        // message queue.
        val preferences = getSharedPreferences(
            PreferenceNameProvider.getPreferenceName(this@loadProduct),
            Context.MODE_PRIVATE
        )
        (binding.searchBar as CustomSearchBar).post(
            ActionRunnable(
                4,
                preferences, this@loadProduct
            )
        )
        val fragmentManager = supportFragmentManager
        // The adapter gets the activity's support fragment manager, and the tabs are linked after
        // the adapter is attached so that setupWithViewPager can build tabs from its pages.
        val sectionsPagerAdapter = MainPagerAdapter(this@loadProduct, fragmentManager)
        (binding.pager as ViewPager).setAdapter(sectionsPagerAdapter)
        (binding.tabLayout as TabLayout).setupWithViewPager(binding.pager as ViewPager)
        val searchBar = binding.searchBar as CustomSearchBar
        var name: String = product.product.name
        // Only the first character is title-cased with Locale.ROOT, so "aspirin" becomes
        // "Aspirin", and an empty name is left unchanged.
        if (name.isNotEmpty()) name =
            name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        searchBar.setTitle(name)
        // The filled favorite icon is set only for IN_FIRST_AID, and otherwise the icon is left as
        // it was.
        if (product.getStatus() == FirstAidStatus.IN_FIRST_AID)
            buttonFavorite.findViewById<ImageView>(R.id.cat_img).setImageResource(R.drawable.ic_favorite_filled)
    } else {
        val connectivityManager = ResourceProvider.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var ok = false
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // The network counts as usable only if an active network exists and its capabilities
            // include Wi-Fi, cellular, Ethernet, Bluetooth or VPN; a null network or null
            // capabilities leave ok false.
            if (networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            ) {
                ok = true
            }

        }
        // Both branches hide the pager and progress bar; with connectivity the loading container
        // appears with no retry, and without it the error layout appears with a retry listener.
        if (ok) {
            (binding.pager as ViewPager).visibility = View.GONE
            ((binding.loadingLayout as LoadingLayout).container as FrameLayout).visibility = View.VISIBLE
            (binding.progressBar as ProgressBar).visibility = View.GONE
        } else {
            (binding.pager as ViewPager).visibility = View.GONE
            ((binding.errorLayout as ErrorLayout).container as FrameLayout).visibility = View.VISIBLE
            (binding.progressBar as ProgressBar).visibility = View.GONE
            ((binding.errorLayout as ErrorLayout).retryButton as Button).setOnClickListener(
                ClickDispatcher(
                    1,
                    this@loadProduct
                )
            )
        }
    }
}
