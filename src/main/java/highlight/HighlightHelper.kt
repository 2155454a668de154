package highlight

import android.view.View
import app.notification.LearnOverlayLayoutListener
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout

/** Shows a one-time tip over the target view once it is laid out (LearnOverlayLayoutListener does the drawing). */
object HighlightHelper {
    @JvmStatic
    fun highlight(target: View, text: String, overlay: LearnOverlayLayout, withCircle: Boolean) {
        target.addOnLayoutChangeListener(LearnOverlayLayoutListener(target, text, overlay, withCircle))
        target.requestLayout()
    }
}
