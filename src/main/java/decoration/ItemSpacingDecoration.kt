/*
 * Adds an 8 dp bottom gap after each RecyclerView row except the last, converted to pixels once
 * from the display density.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Vertical gap of 8 dp below every row but the last. */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * At density 2.75 this gives 22 px; toInt truncates any fraction.
     */
    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Rows that report NO_POSITION get no gap. With one item, 0 < 0 fails, so no gap is added.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = spacing
    }
}
