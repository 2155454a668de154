package app.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short message shown at the bottom of the given view's screen. */
object MessageHelper {
    @JvmStatic
    fun show(view: View, text: CharSequence) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }
}
