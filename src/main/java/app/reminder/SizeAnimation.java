/*
 * Animation that, in mode 0, sets the target view's layout height on each frame and requests a new
 * layout. Other modes change nothing and leave willChangeBounds to Animation.
 */
package app.reminder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Mode 0 needs a View with layout params.
 */
public final class SizeAnimation extends Animation {
    public final View target;
    public final int startValue;
    public final int endValue;

    public final int mode;

    public SizeAnimation(View target, int startValue, int endValue, int mode) {
        this.mode = mode;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    // mode 0 shrinks the view's height
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {

        switch (this.mode) {

            case 0:
                ViewGroup.LayoutParams layoutParams = this.target.getLayoutParams();
                // endValue is the amount removed over the run, not the final height. With
                // startValue 200 and endValue 200, interpolatedTime 0 gives 200, 0.5 gives 100,
                // and 1 gives 0.
                int height =
                        startValue - (int) (endValue * interpolatedTime);
                layoutParams.height = height;

                this.target.requestLayout();
                break;
            // Cut: other modes (SwipeRefreshLayout spinner alpha, a library copy with no app caller).
            default:
                break;
        }
    }

    @Override
    public boolean willChangeBounds() {

        switch (this.mode) {

            // Returning true tells the animation system that the view's bounds change while the
            // animation runs.
            case 0:
                return true;
            default:
                return super.willChangeBounds();
        }
    }
}
