/*
 * Turns detected gestures on a TouchImageView into actions. A fling stops any running fling and
 * starts a new FlingAnimation. A double tap while idle animates the zoom between its minimum and
 * maximum at the tap point. A long press and a confirmed single tap are forwarded as the view's
 * long click and click.
 */
package app.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final TouchImageView view;

    public TouchGestureListener(TouchImageView touchImageView) {
        this.view = touchImageView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        TouchImageView touchImageView = this.view;
        FlingAnimation flingAnimation = touchImageView.fling;
        // Only a fling whose holder is still set can be running; setting NONE and force-finishing
        // its scroller stops it before the new one takes over.
        if (flingAnimation != null && flingAnimation.scrollerHolder != null) {
            TouchImageView.setState(flingAnimation.view, TouchState.NONE);
            ((OverScroller) flingAnimation.scrollerHolder.target).forceFinished(true);
        }
        // Velocities are truncated to whole pixels per second for OverScroller.
        FlingAnimation flingAnimation2 = new FlingAnimation(touchImageView, (int) velocityX, (int) velocityY);
        // Stored on the view so the next fling or touch-down can stop it.
        touchImageView.fling = flingAnimation2;
        touchImageView.postOnAnimation(flingAnimation2);
        // Returns the superclass result, which SimpleOnGestureListener gives as false.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent e) {
        TouchImageView touchImageView = this.view;
        TouchImageView touchImageView2 = this.view;
        // Outside NONE, a double tap during a drag, pinch, fling or running zoom animation does
        // nothing.
        if (touchImageView2.state != TouchState.NONE) {
            return false;
        }
        // toggles between the minimum and the maximum zoom
        float currentZoom = touchImageView2.currentZoom;
        float minZoom = touchImageView2.minZoom;
        // Exact equality with minZoom picks the target. Example: with min 1 and max 3, a tap at
        // zoom 1 animates to 3, and at 2 or 3 it animates to 1. false marks this run as not from
        // scale end.
        touchImageView.postOnAnimation(new ZoomAnimation(touchImageView2, currentZoom == minZoom ? touchImageView2.maxZoom : minZoom, e.getX(), e.getY(), false));
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent e) {
        this.view.performLongClick();
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // The separate events inside a double tap are left unhandled; only onDoubleTap acts.
        return false;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        TouchImageView touchImageView = this.view;
        return touchImageView.performClick();
    }
}
