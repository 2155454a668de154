package tooltip

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/** Shows a short hint over this view (the rating bar, the review form). */
fun View.showTooltip(text: String) {
    TooltipCompat.setTooltipText(this, text)
    performLongClick()
}
