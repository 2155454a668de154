/*
 * A vertical DividerItemDecoration whose drawable can be swapped by assigning the public divider
 * field. The new drawable takes effect on the next offset or draw pass.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list divider; the screens set its drawable through the divider field. */
public class DividerDecoration extends DividerItemDecoration {
    public Drawable divider;

    public DividerDecoration(Context context) {
        super(context, VERTICAL);
    }

    /**
     * Calls setDrawable only when a divider is assigned and differs from the current one, so a
     * null field keeps the default drawable.
     */
    private void useDivider() {
        if (divider != null && getDrawable() != divider) {
            setDrawable(divider);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        useDivider();
        super.onDraw(canvas, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The drawable is applied here too because vertical offsets use the drawable's height, so
        // the reserved space matches what is drawn.
        useDivider();
        super.getItemOffsets(outRect, view, parent, state);
    }
}
