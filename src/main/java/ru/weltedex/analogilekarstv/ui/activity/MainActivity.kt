/*
 * Builds and runs the app's main screen: a drawer scaffold with a search bar, a suggestion card, a
 * swipe-to-refresh area and a dimming background overlay. onCreate inflates the layout, checks
 * that every required child exists, then wires listeners and posted runnables onto views that are
 * read through lazily created values. Searching and refreshing run as coroutines in
 * lifecycleScope, and a refresh is started again on every onStart. moveToDrugDetails returns the
 * navigation controller to the dashboard and resets the search bar. onActivityResult passes a
 * result for request code 1884 to the in-app update logger.
 */
package ru.weltedex.analogilekarstv.ui.activity

import logging.AppLog
import highlight.HighlightHelper
import bindings.ViewBindingHolder
import app.bridge.TaggedHolder
import kotlin.lazy as LazyValue
import continuations.GetCapitalizedNameContinuation
import androidx.core.view.WindowInsetsControllerCompat as InsetsControllerApi26
import androidx.core.view.WindowInsetsControllerCompat as InsetsControllerApi30
import androidx.core.view.WindowInsetsControllerCompat as InsetsControllerApi35
import androidx.core.view.WindowInsetsControllerCompat as InsetsControllerBase
import listeners.RefreshListener
import config.BuildConfig
import app.reminder.BackPressedHandler
import app.reminder.ClickDispatcher
import app.reminder.MainActivityLazyInit as MainActivityAction
import app.reminder.MainActivityCallback as MainActivityListener
import app.reminder.MainActivityPostRunnable
import app.reminder.MainRefreshCoroutine
import app.reminder.MainSearchSubmitCoroutine
import app.reminder.QueryInputCoroutine
import app.util.ActionRunnable
import app.data.DrugRepository
import app.widgets.Alignment
import app.widgets.VisibilityMode
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.appbar.AppBarLayout
import compat.HostActivity
import coroutines.CoroutineLauncher
import androidx.navigation.NavController as NavViewModel
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.views.CustomSearchBar
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout

// ===============================
// СНАЧАЛА ВСПОМОГАТЕЛЬНЫЕ TOP-LEVEL ФУНКЦИИ
// ===============================

private fun MainActivity.configureWindowAppearance() {
    // All four insets controller aliases import WindowInsetsControllerCompat, so every SDK branch
    // (35+, 30+, 26+, below) builds the same controller over the window and its decor view;
    // passing false then asks for light status bar icons.
    val window = window
    val decorViewWrapper = window.decorView
    val sdkInt = Build.VERSION.SDK_INT
    val windowInsetsController = if (sdkInt >= 35) {
        InsetsControllerApi35(window, decorViewWrapper)
    } else if (sdkInt >= 30) {
        InsetsControllerApi30(window, decorViewWrapper)
    } else if (sdkInt >= 26) {
        InsetsControllerApi26(window, decorViewWrapper)
    } else {
        InsetsControllerBase(window, decorViewWrapper)
    }

    // Устанавливаем светлые иконки (белые) для темного фона
    windowInsetsController.setAppearanceLightStatusBars(false)
}

class MainActivity : HostActivity(), GetCapitalizedNameContinuation {
    companion object {
        const val defaultValue = 0
        const val defaultFlags = 0
    }

    /**
     * Log tag used by onDestroy and onActivityResult.
     */
    @JvmField val tag: String = "MainActivity"
    /**
     * Records whether the background overlay is currently shown, so setBackgroundVisible only runs
     * a transition when the state actually changes.
     */
    var isOverlayShown: Boolean = false
    var passCount: Int = defaultValue
    lateinit var binding: TaggedHolder
    /**
     * Stays null until onCreate reads it from the binding; showTooltip does nothing while it is
     * null.
     */
    var learnOverlay: LearnOverlayLayout? = null

    fun showTooltip(targetView: View, text: String) {
        learnOverlay?.let { overlayLayout ->
            HighlightHelper.highlight(targetView, text, overlayLayout, false)
        }
    }

    /**
     * Each value wraps MainActivityAction with this activity and an index, is computed on its
     * first .value read and then reused; callers cast the result to the type they expect, so a
     * wrong type fails at that cast.
     */
    val swipeRefreshLazy = LazyValue(MainActivityAction(this, 3))
    val backgroundLazy = LazyValue(MainActivityAction(this, 4))
    val navModelLazy = LazyValue(MainActivityAction(this, 5))
    val searchBarLazy = LazyValue(MainActivityAction(this, 6))
    val recyclerLazy = LazyValue(MainActivityAction(this, 7))
    val updateLayoutLazy = LazyValue(MainActivityAction(this, 8))
    @JvmField val preferencesLazy = LazyValue(MainActivityAction(this, 9))
    val extraLazy = LazyValue(MainActivityAction(this, 10))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Inflate the layout and check that the included content has every required view
        val rootView = layoutInflater.inflate(
            R.layout.coordinator_scaffold,
            null,
            false)
        // The inflated root must be a DrawerLayout, otherwise this cast throws ClassCastException.
        val drawerLayout = rootView as DrawerLayout
        // A null result for main_content throws at once, with the resource name of the id in the
        // message.
        val contentView = A1_2.q<View>(rootView, R.id.main_content)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.main_content))

        // Returns Nothing, so it can sit on the right of ?: after each lookup and still
        // type-check.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(id))

        // These results are discarded; the lines only enforce that each child exists, and the as
        // X? casts throw ClassCastException if a child has an unexpected type.
        A1_2.q(contentView, R.id.app_bar) as AppBarLayout? ?: missingView(R.id.app_bar)
        A1_2.q<View>(contentView, R.id.container) ?: missingView(R.id.container)
        // The content view itself serves as the learn overlay that tooltips are drawn on.
        val learnOverlayLayout = contentView as LearnOverlayLayout
        A1_2.q(contentView, R.id.coordinator) as CoordinatorLayout? ?: missingView(R.id.coordinator)
        A1_2.q(contentView, R.id.search_bar) as CustomSearchBar? ?: missingView(R.id.search_bar)
        A1_2.q<View>(contentView, R.id.frame_shadow_bottom) ?: missingView(R.id.frame_shadow_bottom)
        A1_2.q<View>(contentView, R.id.frame_shadow_top) ?: missingView(R.id.frame_shadow_top)
        A1_2.q<View>(contentView, R.id.suggestion_shadow) ?: missingView(R.id.suggestion_shadow)
        val suggestionCard = A1_2.q(contentView, R.id.search_card) as CardView? ?: missingView(R.id.search_card)
        A1_2.q(contentView, R.id.suggestion_title) as TextView? ?: missingView(R.id.suggestion_title)
        A1_2.q(contentView, R.id.swipeRefreshLayout) as SwipeRefreshLayout? ?: missingView(R.id.swipeRefreshLayout)
        A1_2.q(contentView, R.id.suggestions_recycler) as RecyclerView? ?: missingView(R.id.suggestions_recycler)

        // 2. Initialization
        binding = TaggedHolder(drawerLayout, ViewBindingHolder(7, learnOverlayLayout, suggestionCard))
        // The binding is created first because the next line reads the overlay back out of it.
        setContentView(drawerLayout)
        learnOverlay = (binding.target as ViewBindingHolder).first as LearnOverlayLayout

        configureWindowAppearance()

        // 3. Background Click
        (backgroundLazy.value as View).setOnClickListener(ClickDispatcher(4, this))

        // 4. SearchBar Setup
        val clearButton = ResourceProvider.createCardView(this, R.drawable.ic_round_clear)
        // The clear button sits on the right and uses CLEAR_TEXT visibility mode; the search icon
        // on the left is always visible.
        searchBar().addAligned(Alignment.RIGHT, VisibilityMode.CLEAR_TEXT, clearButton, MainActivityAction(this, 0))

        val backButton = ResourceProvider.createCardView(this, R.drawable.ic_round_search)
        // Posted so the runnable acts on the button after it has been attached and laid out.
        backButton.post(ActionRunnable(3, backButton))
        searchBar().addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, backButton, MainActivityAction(this, 1))

        searchBar().setHint("Поиск по препаратам")
        searchBar().setOnSearchFocusChangeListener(MainActivityListener(this, 0))
        searchBar().setOnSuggestClickListener(MainActivityListener(this, 1))
        searchBar().setOnClickSearchIcon(MainActivityAction(this, 2))
        searchBar().setOnQueryInputSuspend(QueryInputCoroutine(2, null, 1))

        // 5. Search bar guide is shown only once
        val preferences = preferencesLazy.value as SharedPreferences
        // The flag is read with a default of false and set to true right after the guide is
        // posted; apply() writes it asynchronously, so the guide is not offered again even if the
        // posted runnable never runs.
        if (!preferences.getBoolean("searchbarLearningWasShown", false)) {
            searchBar().post(MainActivityPostRunnable(this, 0))
            preferences.edit().apply {
                putBoolean("searchbarLearningWasShown", true)
                apply()
            }
        }

        // 6. SwipeRefresh
        swipeRefresh().apply {
            // Passes a one-element array, so the refresh indicator uses a single color.
            setColorSchemeColors(*intArrayOf(
                this@MainActivity.resources.getColor(R.color.refresh_indicator, null)
            ))
            setOnRefreshListener(RefreshListener(2, this@MainActivity))
        }

        // 7. Suggestion card
        ((binding.target as ViewBindingHolder).second as CardView).post(MainActivityPostRunnable(this, 1))

        // 8. Back handling
        backPressedDispatcher().addCallback(this, BackPressedHandler(this))
    }

    /**
     * Logs, then unregisters the in-app update listener while holding the update manager's lock,
     * and only after that calls super.onDestroy.
     */
    override fun onDestroy() {
        if (BuildConfig.fileLogger != null) {
            ResourceProvider.writeLog(tag, "onDestroy")
        }
        AppLog.log(tag, "getLogger(...)", "onDestroy")
        if (ResourceProvider.appLogInstance != null) {
            val inAppUpdate = ResourceProvider.getAppLog()
            val instance = inAppUpdate.updateManager
            if (instance != null) {
                synchronized(instance) {
                    instance.unregisterListener(inAppUpdate)
                }
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the refresh coroutine is launched again each time the activity
        // returns to the foreground.
        lifecycleScope.launch(block = MainRefreshCoroutine(this, null, 0))
    }

    // Names the helpers call these by
    fun showHint(targetView: View, text: String) = showTooltip(targetView, text)
    /**
     * Aliases kept for callers that use these names; both simply forward.
     */
    fun openDrug(query: String, isFilterEnabled: Boolean) = search(query, isFilterEnabled)
    fun navigateBack() = moveToDrugDetails()

    /** ContinuationTask 7, when online: loads the main data as the start does, then shows home. */
    suspend fun refresh() {
        // Both callbacks are empty, so the result only matters through the repository's own state
        // before moveToDrugDetails runs.
        DrugRepository.getMainData({ _, _ -> }, {})
        moveToDrugDetails()
    }

    fun setInvisibleView(view: View) {
        view.visibility = 4
    }

    fun setVisibleView(view: View) {
        view.visibility = 0
    }

    /**
     * Example: with isOverlayShown false, passing true shows the background, starts a 150 ms
     * transition and sets the flag; a second true changes nothing; false then hides it and
     * reverses the transition. The background must be a TransitionDrawable or the cast throws.
     */
    fun setBackgroundVisible(visible: Boolean) {
        if ((!isOverlayShown) and visible) {
            (backgroundLazy.value as View).visibility = 0
            val drawable = (backgroundLazy.value as View).background
            (drawable as TransitionDrawable).startTransition(150)
            isOverlayShown = true
        } else if ((!visible) and isOverlayShown) {
            (backgroundLazy.value as View).visibility = 8
            val drawable = (backgroundLazy.value as View).background
            (drawable as TransitionDrawable).reverseTransition(150)
            isOverlayShown = false
        }
    }

    @JvmName("getSearchBar")
    fun searchBar(): CustomSearchBar {
        return searchBarLazy.value as CustomSearchBar
    }

    /**
     * Each read goes through the lazy value and casts it again.
     */
    val navController: NavViewModel
        get() = navModelLazy.value as NavViewModel

    fun swipeRefresh(): SwipeRefreshLayout {
        return swipeRefreshLazy.value as SwipeRefreshLayout
    }

    /**
     * Each call launches a new coroutine; earlier searches are not cancelled here.
     */
    fun search(query: String, isFilterEnabled: Boolean) {
        lifecycleScope.launch(block = MainSearchSubmitCoroutine(this, query, isFilterEnabled, null))
    }

    /**
     * Always disables swipe refresh and stops its indicator. Navigation, unfocusing the search bar
     * and clearing the query only happen when the current destination is not the dashboard; an
     * empty back stack gives null, which counts as different, so it navigates.
     */
    fun moveToDrugDetails() {
        swipeRefresh().isEnabled = false
        swipeRefresh().isRefreshing = false
        val currentEntry = navController.currentBackStackEntry
        val currentDestId = currentEntry?.destination?.id
        if (currentDestId != Integer.valueOf(R.id.navigation_dashboard)) {
            navController.navigate(R.id.navigation_dashboard, null, null)
            searchBar().clearFocusAndHideKeyboard()
            searchBar().clearQuery()
        }
    }

    /**
     * Every result is logged first. Only request code 1884 with a result other than -1 (RESULT_OK,
     * per the log text) hands the update layout to the app log's setDownloadLayout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val responseMsg = "In-App Update requestCode == 1884, RESULT_OK = -1"
        if (BuildConfig.fileLogger != null) {
            ResourceProvider.writeLog(tag, responseMsg)
        }
        AppLog.log(tag, "getLogger(...)", responseMsg)
        if (requestCode == 1884) {
            if (resultCode != -1) {
                ResourceProvider.getAppLog().setDownloadLayout(
                    updateLayoutLazy.value as LinearLayout
                )
            }
        }
    }
}
