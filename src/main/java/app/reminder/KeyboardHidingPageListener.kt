package app.reminder

import android.content.Context
import android.view.inputmethod.InputMethodManager
import d1.e_2
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity

class KeyboardHidingPageListener(private val activity: DrugActivity) : e_2 {
    override fun a(value: Int) {}

    override fun b(value: Int) {}

    /**
     * Every call hides the soft keyboard using the root view's window token. The other two
     * callbacks do nothing.
     */
    override fun c(position: Int, positionOffset: Float) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(activity.window.decorView.rootView.windowToken, 0)
    }
}
