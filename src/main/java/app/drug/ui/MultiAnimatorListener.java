package app.drug.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

import c5.Intrinsics;

/**
 * One listener type for many targets: kind decides what target is cast to. A mismatched kind and
 * target throws ClassCastException at the first callback that handles that kind.
 */
public final class MultiAnimatorListener extends AnimatorListenerAdapter {

    public final Object target;
    /**
     * A callback with no case for a kind falls back to the adapter's empty default.
     */
    public final int kind; // 0..10

    public MultiAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // cut: the (T_2, View) constructor of kind 1 and every callback of kinds 1-10: copies of AndroidX/Material
    // animator listeners (ViewPropertyAnimator, Transition, HideBottomViewOnScrollBehavior, BottomSheet/SideSheet
    // behaviours, ActionBarOverlayLayout, progress indicator, dropdown end icon), built by no app code

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.e("animation", animator);
                super.onAnimationEnd(animator);
                View secondLayout = ((SearchAnalogFragment) target).llDownloadUpdate;
                if (secondLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llDownloadUpdate");
                    throw null;
                } else {
                    // The layout is hidden only once the animation has ended.
                    secondLayout.setVisibility(View.GONE);
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }
}
