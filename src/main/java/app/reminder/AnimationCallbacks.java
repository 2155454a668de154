/*
 * Animation listener that changes state on a target object when an animation starts or ends; the
 * mode decides what kind of object the target is. Mode 0 treats it as a View and makes it VISIBLE
 * when the animation starts. Mode 1 treats it as a View and sets it GONE when the animation ends.
 * Any other mode treats it as an ExpandableViewHolder and sets expanded to true at start and false
 * at end.
 */
package app.reminder;

import android.view.View;
import android.view.animation.Animation;

import app.drug.adapter.ExpandableViewHolder;

public final class AnimationCallbacks implements Animation.AnimationListener {

    public final int mode;
    /**
     * The field is typed as Object because its class depends on mode. A wrong pairing fails with
     * ClassCastException at the first callback that casts it.
     */
    public final Object target;

    public AnimationCallbacks(int mode, Object onCollapse) {
        this.mode = mode;
        this.target = onCollapse;
    }

    private final void noOp(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {

        switch (this.mode) {
            case 0:
                c5.i_2.e("animation", animation);
                ((View) this.target).setVisibility(View.VISIBLE);
                break;
            case 1:
                c5.i_2.e("animation", animation);
                break;
            default:
                ((ExpandableViewHolder) this.target).expanded = true;

                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        switch (this.mode) {

            case 0:
                c5.i_2.e("animation", animation);
                break;
            case 1:
                c5.i_2.e("animation", animation);
                ((View) this.target).setVisibility(View.GONE);
                break;
            default:
                ((ExpandableViewHolder) this.target).expanded = false;
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

        switch (this.mode) {

            case 0:
                c5.i_2.e("animation", animation);
                break;
            case 1:
                c5.i_2.e("animation", animation);
                break;
            default:
                break;
        }
    }
}
