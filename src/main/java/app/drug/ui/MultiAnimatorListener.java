package app.drug.ui;

import Q.T_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

import c5.Intrinsics;

import a1.e_2;
import m3.f_2;
import n3.c_2;
import w3.i_2;
import Z0.m_2;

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

    /**
     * The view argument is not stored, and kind is always 1.
     */
    public MultiAnimatorListener(T_2 animator, View view) {
        this.kind = 1;
        this.target = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch(kind) {
            case 1:
                ((T_2) target).c();
                break;
            case 4:
                e_2 chgHandler = (e_2) target;
                // Iterates a copy, so listeners may add to or remove from chgHandler.e during the
                // callback without a ConcurrentModificationException.
                Iterator iterator = new ArrayList(chgHandler.e).iterator();
                while (iterator.hasNext()) {
                    ((c_2) iterator.next()).b(chgHandler);
                }
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.e("animation", animator);
                super.onAnimationEnd(animator);
                View secondLayout = ((SearchAnalogFragment) target).downloadUpdateLayout;
                if (secondLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llDownloadUpdate");
                    throw null;
                } else {
                    // The layout is hidden only once the animation has ended.
                    secondLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                ((T_2) target).a();
                break;
            case 2:
                m_2 transition = (m_2) target;
                transition.m();
                // Detaching makes this run at most once per attachment, even if the animator is
                // reused.
                animator.removeListener(this);
                break;
            case 3:
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                behavior.h = null;
                break;
            case 4:
                e_2 chgHandler = (e_2) target;
                Iterator iterator = new ArrayList(chgHandler.e).iterator();
                while (iterator.hasNext()) {
                    ((c_2) iterator.next()).a(chgHandler);
                }
                break;
            case 5:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                bottomSheetBehavior.J(5);
                Reference weakReference = bottomSheetBehavior.U;
                // The view is held weakly. It is re-laid out only if it is still reachable.
                if (weakReference != null && weakReference.get() != null) {
                    ((View) bottomSheetBehavior.U.get()).requestLayout();
                }
                break;
            case 6:
                f_2 viewHolder = (f_2) target;
                viewHolder.b.setTranslationY(0);
                viewHolder.b(0F);
                break;
            case 7:
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) target;
                overlayLayout.w = null;
                // End and cancel clear the same two fields, so either outcome leaves the layout in
                // the same state.
                overlayLayout.j = false;
                break;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.x(5);
                Reference sideReference = sideSheetBehavior.p;
                if (sideReference != null && sideReference.get() != null) {
                    ((View) sideSheetBehavior.p.get()).requestLayout();
                }
                break;
            case 10:
                i_2 chipFrame = (i_2) target;
                chipFrame.p();
                chipFrame.r.start();
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 1:
                ((T_2) target).b();
                break;
            case 7:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.w = null;
                layout.j = false;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 8:
                super.onAnimationRepeat(animation);
                n3.m_2 hdoHasAnimator = (n3.m_2) target;
                // Cycles the index. With a length of 4, f goes 3 -> 0. An empty array makes the
                // modulo throw ArithmeticException.
                hdoHasAnimator.f = (hdoHasAnimator.f + 1) % hdoHasAnimator.e.c.length;
                hdoHasAnimator.g = true;
                break;
            default:
                super.onAnimationRepeat(animation);
                break;
        }
    }
}
