/*
 * Animates a TouchImageView's zoom from its current level to a target while sliding a focus point
 * toward the view centre. The constructor sets ANIMATE_ZOOM and records the start zoom, the focus
 * in bitmap coordinates, and the focus's start and end view positions. Each run computes eased
 * progress and rescales by the ratio of wanted to current zoom. It then translates so the focus
 * lands on the interpolated point, reposting until progress reaches 1, then setting NONE.
 */
package app.widgets;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class ZoomAnimation implements Runnable {
    public final AccelerateDecelerateInterpolator interpolator;
    public final float startZoom;
    public final float endZoom;
    public final float focusX;
    public final float focusY;
    public final boolean fromScaleEnd;
    public final long startTime;
    public final PointF startPoint;
    public final PointF endPoint;
    public final TouchImageView view;

    public ZoomAnimation(TouchImageView touchImageView, float targetZoom, float touchX, float touchY, boolean fromScaleEnd) {
        this.view = touchImageView;
        this.interpolator = new AccelerateDecelerateInterpolator();
        TouchImageView.setState(touchImageView, TouchState.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startZoom = touchImageView.currentZoom;
        this.endZoom = targetZoom;
        this.fromScaleEnd = fromScaleEnd;
        // Converting to bitmap coordinates pins the focus to one image point that stays fixed
        // while the matrix changes.
        PointF bitmapPoint = touchImageView.viewToBitmapPoint(touchX, touchY, false);
        float bitmapX = bitmapPoint.x;
        this.focusX = bitmapX;
        float bitmapY = bitmapPoint.y;
        this.focusY = bitmapY;
        this.startPoint = TouchImageView.bitmapToViewPoint(touchImageView, bitmapX, bitmapY);
        // The end point is the view centre, so the focus drifts there as the zoom completes.
        this.endPoint = new PointF(touchImageView.viewWidth / 2.0f, touchImageView.viewHeight / 2.0f);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // the animation lasts 500 ms
        float progress = Math.min(1.0f, ((float) (System.currentTimeMillis() - this.startTime)) / 500.0f);
        // Eases slow-fast-slow; the interpolator returns 1 at input 1, which ends the animation.
        float interpolation = this.interpolator.getInterpolation(progress);
        float startZoom = this.startZoom;
        float zoom = startZoom + ((this.endZoom - startZoom) * interpolation);
        TouchImageView touchImageView = this.view;
        // scaleImage takes a relative factor, so the wanted zoom is divided by the current one.
        // Example: start 1, end 3, eased 0.5 gives zoom 2; at currentZoom 1.5 the factor is 2/1.5,
        // about 1.33.
        touchImageView.scaleImage((double) zoom / touchImageView.currentZoom, this.focusX, this.focusY, this.fromScaleEnd);
        PointF startPoint = this.startPoint;
        float startX = startPoint.x;
        PointF endPoint = this.endPoint;
        float deltaX = (endPoint.x - startX) * interpolation;
        float currentX = startX + deltaX;
        float currentY = startPoint.y + ((endPoint.y - startPoint.y) * interpolation);
        PointF focusPoint = TouchImageView.bitmapToViewPoint(touchImageView, this.focusX, this.focusY);
        // Moves the image so the focus, wherever scaling left it, lands on the interpolated point
        // between its start and the centre.
        touchImageView.touchMatrix.postTranslate(currentX - focusPoint.x, currentY - focusPoint.y);
        touchImageView.fixScaleTrans();
        touchImageView.setImageMatrix(touchImageView.touchMatrix);
        // Reposts each frame until the eased value reaches 1, which happens once 500 ms have
        // passed.
        if (interpolation < 1.0f) {
            touchImageView.postOnAnimation(this);
        } else {
            TouchImageView.setState(touchImageView, TouchState.NONE);
        }
    }
}
