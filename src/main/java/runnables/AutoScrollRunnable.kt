package runnables

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment

/** Kind 4: moves the analogue carousel to its next page (wrapping to the first) and reposts itself in 5 s. */
class AutoScrollRunnable(private val kind: Int, private val fragment: SearchAnalogFragment) : Runnable {
    override fun run() {
        val pager = fragment.topScroll
        val count = pager.adapter?.itemCount ?: 0
        if (count > 0) pager.currentItem = (pager.currentItem + 1) % count
        fragment.mainHandler.postDelayed(this, 5_000)
    }
}
