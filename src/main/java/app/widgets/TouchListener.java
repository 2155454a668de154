/*
 * Main touch handler for a TouchImageView. Each event goes first to the scale and gesture
 * detectors. Then, while the view is idle, dragging or flinging: a press stops any fling and
 * starts a drag, moves pan the matrix along axes where the image overflows the view, and a release
 * or a lifted second finger ends the drag. The matrix is applied and any user listener is invoked
 * on every event.
 */
package app.widgets;

import app.drug.adapter.CertificatePagerAdapter;
import app.drug.adapter.ImageTouchListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import util.CursorUtil;

import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class TouchListener implements View.OnTouchListener {
    public final PointF lastPoint;
    public final TouchImageView view;

    public TouchListener(TouchImageView touchImageView) {
        this.view = touchImageView;
        // lastPoint holds the previous pointer position between events, so each move translates
        // only the distance since the last one.
        this.lastPoint = new PointF();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        TouchImageView touchImageView = this.view;
        // The detectors run before the state check, so a pinch they detect switches the state to
        // ZOOM and this event skips the drag handling.
        touchImageView.scaleDetector.onTouchEvent(event);
        touchImageView.gestureDetector.onTouchEvent(event);
        PointF touchPoint = new PointF(event.getX(), event.getY());
        TouchState touchState = touchImageView.state;
        TouchState noneState = TouchState.NONE;
        // ZOOM and ANIMATE_ZOOM skip this block, so dragging never fights a pinch or zoom
        // animation.
        if (touchState == noneState || touchState == TouchState.DRAG || touchState == TouchState.FLING) {
            int action = event.getAction();
            PointF lastPoint = this.lastPoint;
            // Action codes: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE, 6 ACTION_POINTER_UP.
            if (action == 0) {
                lastPoint.set(touchPoint);
                TouchCallback callback = touchImageView.imageTouchCallback;
                if (callback != null) {
                    float x = touchPoint.x;
                    float y = touchPoint.y;
                    float imageWidth = TouchImageView.getImageWidth(touchImageView);
                    float imageHeight = TouchImageView.getImageHeight(touchImageView);
                    // The cast assumes the callback is an ImageTouchListener; any other
                    // TouchCallback throws ClassCastException.
                    CertificatePagerAdapter adapter = ((ImageTouchListener) callback).adapter;
                    Context context = adapter.context;
                    Dialog dialog = adapter.dialog;
                    // a touch outside the centred image closes the dialog
                    float freeHeight = CursorUtil.getScreenSize(context).y - imageHeight;
                    // Example: screen 1080x1920 and image 1000x800 give top (1920-800)/2 = 560 and
                    // left 40. A press at y 500 or at x 20 dismisses.
                    float freeWidth = CursorUtil.getScreenSize(context).x - imageWidth;
                    float divisor = 2;
                    float top = freeHeight / divisor;
                    if (y < top || y > imageHeight + top) {
                        dialog.dismiss();
                    }
                    float left = freeWidth / divisor;
                    // Each axis is checked separately, so one press outside both ranges calls
                    // dismiss twice.
                    if (x < left || x > imageWidth + left) {
                        dialog.dismiss();
                    }
                }
                FlingAnimation flingAnimation = touchImageView.fling;
                // Touch-down halts a running fling the same way onFling does.
                if (flingAnimation != null && flingAnimation.scrollerHolder != null) {
                    TouchImageView.setState(flingAnimation.view, noneState);
                    ((OverScroller) flingAnimation.scrollerHolder.target).forceFinished(true);
                }
                // DRAG is set even after a dismiss, so the same press can still pan.
                TouchImageView.setState(touchImageView, TouchState.DRAG);
            } else if (action != 1) {
                if (action == 2) {
                    // Only DRAG pans; a move in NONE or FLING changes nothing.
                    if (touchImageView.state == TouchState.DRAG) {
                        float deltaX = touchPoint.x - lastPoint.x;
                        float deltaY = touchPoint.y - lastPoint.y;
                        float imageWidth = TouchImageView.getImageWidth(touchImageView);
                        float viewWidth = touchImageView.viewWidth;
                        // An image no wider than the view cannot pan sideways; the height check
                        // below does the same vertically.
                        if (imageWidth <= viewWidth) {
                            deltaX = 0.0f;
                        }
                        float imageHeight = TouchImageView.getImageHeight(touchImageView);
                        float viewHeight = touchImageView.viewHeight;
                        if (imageHeight <= viewHeight) {
                            deltaY = 0.0f;
                        }
                        touchImageView.touchMatrix.postTranslate(deltaX, deltaY);
                        touchImageView.fixTrans();
                        // lastPoint follows the raw finger, not where fixTrans left the image, so
                        // the next delta tracks the finger.
                        lastPoint.set(touchPoint.x, touchPoint.y);
                    }
                } else if (action == 6) {
                    // A second finger lifting ends the drag.
                    TouchImageView.setState(touchImageView, TouchState.NONE);
                }
            } else {
                TouchImageView.setState(touchImageView, noneState);
            }
        }
        // Applied on every event, including ones handled only by the detectors or arriving in
        // other states.
        touchImageView.setImageMatrix(touchImageView.touchMatrix);
        View.OnTouchListener onTouchListener = touchImageView.userTouchListener;
        if (onTouchListener != null) {
            onTouchListener.onTouch(v, event);
        }
        // Always consumes the event; the user listener's result is ignored.
        return true;
    }
}
