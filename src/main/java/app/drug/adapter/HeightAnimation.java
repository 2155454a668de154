/*
 * Grows a view's height from zero to targetHeight over the animation while scrolling the list so
 * the expanding row stays in sight.
 */
package app.drug.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.weltedex.analogilekarstv.ui.fragments.InstructionsFragment;

public final class HeightAnimation extends Animation {

    public final View view;
    public final int targetHeight;
    public final InstructionsAdapter host;
    public final ExpandableViewHolder holder;

    public HeightAnimation(View v, int addHeight, InstructionsAdapter host, ExpandableViewHolder holder) {
        this.view = v;
        this.targetHeight = addHeight;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation trans) {
        // Height follows the interpolated progress: with targetHeight 400 and interpolatedTime
        // 0.25 the view is set to 100 pixels, reaching 400 at 1.0.
        int newHeight= (int) (this.targetHeight * interpolatedTime);

        this.view.getLayoutParams().height= newHeight;
        this.view.requestLayout();
        // The scroll distance is the row's current y on each frame, applied to the fragment
        // reached through the adapter's host.
        float y = holder.itemView.getY();
        // keep the expanding row in view while it grows
        ((InstructionsFragment) host.host.target).recyclerView.smoothScrollBy(0, (int) y);
    }
}
