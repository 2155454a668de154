/*
 * Does deferred UI work for MainInternetFailFragment, choosing by kind. Kind 0 places two hint
 * strings through MainActivity.showHint into the two linear layouts of a nested ViewGroupHolder.
 * Other kinds fix the caution container's starting Y and attach a ScrollPositionSyncListener to
 * the scroll view's global layout. The Y is kept in the fragment's preferences under
 * "cautionContainerY", so the first measured position is reused on later runs.
 */
package app.drug.ui

import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import binding.ViewGroupHolder
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.ui.fragments.MainInternetFailFragment

class InternetFailRunnable(
    val fragment: MainInternetFailFragment,
    val views: ViewGroupHolder,
    val kind: Int
) : Runnable {
    override fun run() {
        // kind 0 shows the messages, any other value stores the caution position and starts scroll syncing
        when (kind) {
            0 -> {
                // views.tertiary must be a ViewGroupHolder whose secondary and tertiary are
                // LinearLayouts, and the fragment's activity must be MainActivity, or the casts
                // throw.
                val inner = views.tertiary as ViewGroupHolder
                (fragment.activity as MainActivity).showHint(
                    inner.secondary as LinearLayout,
                    fragment.resources.getString(R.string.internet_fail_text1)
                )
                (fragment.activity as MainActivity).showHint(
                    inner.tertiary as LinearLayout,
                    fragment.resources.getString(R.string.internet_fail_text2)
                )
            }
            else -> {
                val cautionContainer = views.secondary as LinearLayout
                fragment.startY = fragment.preferences.getFloat("cautionContainerY", -1f)
                // -1f marks "not stored": the first run reads -1f, saves the container's y (say
                // 240f) and uses it, and later runs read 240f and skip the write.
                if (fragment.startY == -1f){
                    val editor = fragment.preferences.edit()
                    editor.putFloat("cautionContainerY", cautionContainer.y)
                    editor.apply()
                    // startY is set from the view directly, because apply() writes in the
                    // background and does not wait.
                    fragment.startY = cautionContainer.y
                }
                // The listener is added again every time this branch runs, sharing the same holder
                // and fragment.
                val scrollListener =
                    ScrollPositionSyncListener(views, fragment, 0)

                (views.primary as NestedScrollView).getViewTreeObserver().addOnGlobalLayoutListener(
                    scrollListener
                )
            }
        }
    }
}
