/*
 * Hides the soft keyboard whenever the DrugActivity's ViewPager scrolls, using the window token of
 * the root decor view; page selection and scroll-state changes are ignored.
 */
package app.reminder

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.viewpager.widget.ViewPager
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity

class KeyboardHidingPageListener(private val activity: DrugActivity) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(value: Int) {}

    override fun onPageScrollStateChanged(value: Int) {}

    /**
     * This fires repeatedly during a swipe, so the hide request is sent on every scroll step
     * rather than once per page.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(activity.window.decorView.rootView.windowToken, 0)
    }
}
