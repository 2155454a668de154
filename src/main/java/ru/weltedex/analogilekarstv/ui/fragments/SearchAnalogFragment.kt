/*
 * Drives the main search screen: a horizontal ViewPager2 of analog cards with peeking neighbours,
 * four navigation tiles, one-time hints and an in-app update bar. The adapter and preferences are
 * created lazily on first use. Card data is observed from DrugRepository only while the adapter is
 * empty, and a coroutine starts in lifecycleScope on attach. autoScrollRunnable is posted on
 * mainHandler five seconds after each resume and removed on pause.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import app.util.ActionRunnable
import app.drug.adapter.AnalogsAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coroutines.CoroutineLauncher
import app.data.DrugRepository
import app.dispatch.DispatchFunction
import app.drug.ui.LazyFragmentInitializer
import app.drug.ui.MultiAnimatorListener
import app.drug.ui.MultiTaskRunnable
import app.drug.ui.SearchAnalogClickListener
import app.drug.ui.SearchAnalogPageTransformer
import app.reminder.FunctionObserverAdapter
import app.reminder.PageChangeDispatcher
import app.reminder.UiCoroutine
import ru.weltedex.analogilekarstv.R
import runnables.AutoScrollRunnable
import app.coroutines.ContinuationTask

class SearchAnalogFragment : Fragment() {

    @JvmField val TAG: String = "SearchAnalogFragment"
    lateinit var topScroll: ViewPager2
    var savedPosition: Int = 0
    @JvmField val preferences = lazy(LazyFragmentInitializer(this, 0))
    @JvmField val analogLoader = lazy(LazyFragmentInitializer(this, 1))
    @JvmField val pagerAdapter = lazy(LazyFragmentInitializer(this, 2))
    @JvmField var isHintScheduled = false
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var bottomMenuY = -1f
    /**
     * Kept as one instance, so the removeCallbacks in onPause matches the object posted in
     * onResume.
     */
    val autoScrollRunnable = AutoScrollRunnable(4, this)
    lateinit var llDownloadUpdate: LinearLayout
    lateinit var btnDownloadInstall: Button
    lateinit var btnLater: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.search_analog_fragment,
            container, false
        )
        topScroll = view.findViewById(R.id.viewPager)
        // Keeps three pages on each side attached, so the neighbours shown by the peek are already
        // laid out.
        topScroll.offscreenPageLimit = 3
        topScroll.adapter = pagerAdapter.value as AnalogsAdapter
        // Both values come in pixels from getDimensionPixelOffset, and the margin is passed on as
        // a float.
        val pageMarginDp = resources.getDimensionPixelOffset(R.dimen.pageMarginDp)
        val peekDp = resources.getDimensionPixelOffset(R.dimen.peekDp)
        topScroll.setPageTransformer(SearchAnalogPageTransformer(pageMarginDp.toFloat(), peekDp, this))
        val dispatcher = PageChangeDispatcher(1, this)
        topScroll.registerOnPageChangeCallback(dispatcher)
        val searchImageLayout = view.findViewById<LinearLayout>(R.id.searchImageLayout)
        val searchTextLayout = view.findViewById<LinearLayout>(R.id.searchTextLayout)
        val searchVoiceLayout = view.findViewById<LinearLayout>(R.id.searchVoiceLayout)
        val favoriteLayout = view.findViewById<LinearLayout>(R.id.favoriteLayout)

        searchImageLayout.setOnClickListener(SearchAnalogClickListener(this, 5))
        searchTextLayout.setOnClickListener(SearchAnalogClickListener(this, 0))
        searchVoiceLayout.setOnClickListener(SearchAnalogClickListener(this, 1))
        favoriteLayout.setOnClickListener(SearchAnalogClickListener(this, 2))
        topScroll.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // ViewPager2's first child is its internal RecyclerView, so turning overscroll off removes
        // the edge glow past the first and last card.
        val firstChild = topScroll.getChildAt(0) as RecyclerView
        firstChild.overScrollMode = View.OVER_SCROLL_NEVER
        // The flag is stored as soon as the hint is posted, so the hint shows at most once even if
        // the user leaves before it runs.
        if (!(preferences.value as SharedPreferences).getBoolean("mainNavigationButtonsLearningWasShown", false)) {
            val runnable = MultiTaskRunnable(this, searchImageLayout, searchTextLayout, 1)
            searchImageLayout.post(runnable)
            (preferences.value as SharedPreferences).edit()
                .putBoolean("mainNavigationButtonsLearningWasShown", true)
                .apply()
        }

        // These lateinit fields are set before the early return below, so onStateUpdateChange and
        // hideDownloadUpdate can use them on either path.
        llDownloadUpdate = view.findViewById(R.id.downloadUpdateLayout)
        btnDownloadInstall = view.findViewById(R.id.downloadUpdateButton)
        btnLater = view.findViewById(R.id.cancelUpdateButton)
        val view1 = view.findViewById<View>(R.id.interstitialAdViewId)
        // The sharing hint has no stored flag, so it is posted on every view creation unless the
        // interstitial ad view is visible.
        if (view1.visibility == View.VISIBLE){
            return view
        }
        val addHintSharingProduct = view.findViewById<LinearLayout>(R.id.productInfoSharing)
        val runnable = MultiTaskRunnable(this, addHintSharingProduct, view, 2)
        addHintSharingProduct.post(runnable)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val lifecycleScope = this.lifecycleScope
        val callback = null
        // The coroutine runs in the fragment's scope, not the view's, so it survives view
        // recreation and is cancelled when the fragment is destroyed.
        lifecycleScope.launch(block = ContinuationTask(lifecycleScope, UiCoroutine(this, null, 1), null,
                19
            ))
    }

    override fun onPause() {
        super.onPause()
        // Останавливаем анимацию при уходе с экрана
        mainHandler.removeCallbacks(autoScrollRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Возобновляем анимацию, если пользователь вернулся
        mainHandler.postDelayed(autoScrollRunnable, 5_000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lazy adapter lives as long as the fragment, so a recreated view with cards already
        // loaded skips observing. viewLifecycleOwner drops the observer when the view goes.
        if ((pagerAdapter.value as AnalogsAdapter).itemCount == 0) {
            val analogsCard = DrugRepository.getAnalogsCard()
            val lifecycleOwner = viewLifecycleOwner
            val dispatcher = DispatchFunction(9, this)
            val observer = FunctionObserverAdapter(dispatcher, 2)
            analogsCard.observe(lifecycleOwner, observer)
        }
    }

    // In-app update status from InAppUpdateManager: once the update is downloaded (11) the bar
    // offering to install it is shown.
    fun onStateUpdateChange(status: Int) {
        if (status == 11) {
            // Alpha is reset because hideDownloadUpdate fades it to 0, so status 11 after an
            // earlier hide shows the bar fully opaque again.
            llDownloadUpdate.alpha = 1f
            llDownloadUpdate.visibility = View.VISIBLE
        }
    }

    fun hideDownloadUpdate() {
        // Only alpha is animated, to 0 over 250 ms, and visibility is not changed here.
        val animator = llDownloadUpdate.animate()
        val alpha = 0f
        val animatorAlpha = animator.alpha(alpha)
        val duration = 250L
        val animatorDuration = animatorAlpha.setDuration(duration)
        val listener = MultiAnimatorListener(0, this)
        animatorDuration.setListener(listener)
    }

    fun scheduleAutoScroll() {
        isHintScheduled = true

        // This action is not autoScrollRunnable, so the removeCallbacks in onPause does not cancel
        // it.
        val action = ActionRunnable(9, this)
        val delay = 200L
        mainHandler.postDelayed(action, delay)
    }
}
