/*
 * Links pinch gestures to a TouchImageView. A pinch start sets ZOOM, and each scale step is passed
 * to scaleImage around the pinch focus. On release the state returns to NONE, and a zoom left
 * above maxZoom or below minZoom is eased back by a ZoomAnimation centred on the view.
 */
package app.widgets;

import android.view.ScaleGestureDetector;

import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TouchImageView view;

    public ScaleListener(TouchImageView touchImageView) {
        this.view = touchImageView;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        TouchImageView touchImageView = this.view;
        // getScaleFactor is relative to the previous scale event, so each call scales the current
        // zoom by only that step.
        touchImageView.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
        // Returning true marks the event consumed, so the detector measures the next factor from
        // this one.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        TouchImageView.setState(this.view, TouchState.ZOOM);
        return true;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        TouchState touchState = TouchState.NONE;
        TouchImageView touchImageView = this.view;
        // NONE is set before the range check so a ZoomAnimation built below can replace it with
        // ANIMATE_ZOOM.
        TouchImageView.setState(touchImageView, touchState);
        // a zoom outside the allowed range animates back to the nearest limit
        float currentZoom = touchImageView.currentZoom;
        float targetZoom = touchImageView.maxZoom;
        boolean animate = true;
        if (!(currentZoom > targetZoom)) {
            targetZoom = touchImageView.minZoom;
            // Example: with limits 1 to 3, a zoom of 3.4 animates to 3, 0.8 animates to 1, and 2
            // posts nothing.
            if (!(currentZoom < targetZoom)) {
                animate = false;
            }
        }
        if (animate) {
            // The view centre is the focus, and true marks this run as coming from scale end.
            touchImageView.postOnAnimation(new ZoomAnimation(touchImageView, targetZoom, touchImageView.viewWidth / 2.0f, touchImageView.viewHeight / 2.0f, true));
        }
    }
}
