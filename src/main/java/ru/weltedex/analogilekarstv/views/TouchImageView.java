/*
 * Draws an image through a matrix: touchMatrix scales the drawable and places its top-left corner.
 * matchViewWidth/Height times currentZoom gives the image's on-screen size. A new drawable or a
 * new view size refits the image at zoom 1 and centres it. The gesture classes then call
 * scaleImage and fixTrans, which clamp the zoom and keep the image within its allowed range. The
 * public fields are shared state those classes read and write, and helpers refill matrixValues
 * from touchMatrix before use. viewToBitmapPoint and bitmapToViewPoint convert between view and
 * drawable coordinates with that same matrix.
 */
package ru.weltedex.analogilekarstv.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.widgets.FlingAnimation;
import app.widgets.ScaleListener;
import app.widgets.TouchCallback;
import app.widgets.TouchGestureListener;
import app.widgets.TouchListener;
import app.widgets.TouchState;

/**
 * Zoomable image (certificate pages). The image is fitted into the view at zoom 1; pinch, double
 * tap, drag and fling change touchMatrix through the app.widgets listeners, which read and write
 * the fields below.
 */
public class TouchImageView extends AppCompatImageView {
    public final Context context;
    public final Matrix touchMatrix = new Matrix();
    /**
     * Scratch copy of touchMatrix's nine values. getValues refills it before each read.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Last measured size. It is 0 until the first measure, and while it is 0 fitImageToView does
     * nothing.
     */
    public int viewWidth;
    public int viewHeight;
    public TouchState state = TouchState.NONE;
    public float currentZoom = 1.0f;
    /**
     * Zoom limits relative to the fitted size. While a pinch stretches, scaleImage lets the zoom
     * pass them by a quarter.
     */
    public float minZoom = 1.0f;
    public float maxZoom = 3.0f;
    public FlingAnimation fling;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public TouchCallback imageTouchCallback;
    public OnTouchListener userTouchListener;
    /** Size of the image when fitted at zoom 1. */
    public float matchViewWidth;
    public float matchViewHeight;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(touchMatrix);
        // The super call is needed because this class's setOnTouchListener only stores an outside
        // listener. Calling super installs the zoom TouchListener past that override.
        super.setOnTouchListener(new TouchListener(this));
    }

    /** A touch listener set from outside runs after the zoom handling (TouchListener). */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Kept for TouchListener to call. It does not replace the zoom handling.
        userTouchListener = listener;
    }

    public void setOnTouch(TouchCallback callback) {
        imageTouchCallback = callback;
    }

    public static void setState(TouchImageView view, TouchState state) {
        view.state = state;
    }

    public static float getImageWidth(TouchImageView view) {
        // Example: a fitted width of 1000 at zoom 2 gives an on-screen width of 2000.
        return view.matchViewWidth * view.currentZoom;
    }

    public static float getImageHeight(TouchImageView view) {
        return view.matchViewHeight * view.currentZoom;
    }

    /** Back to zoom 1 with the image fitted and centred. */
    public void resetZoom() {
        currentZoom = 1.0f;
        fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Refits only when the size changes, so repeated layout passes keep the user's zoom and
        // pan.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            fitImageToView();
        }
    }

    private void fitImageToView() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted without a drawable that has a real intrinsic size, or before the
        // view is measured, so the matrix is left as it is.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        // Example: a 400x200 drawable in a 1000x1000 view takes scale min(2.5, 5) = 2.5. It fits
        // as 1000x500 and is shifted down by 250 to centre it.
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        matchViewWidth = drawableWidth * scale;
        matchViewHeight = drawableHeight * scale;
        currentZoom = 1.0f;
        touchMatrix.setScale(scale, scale);
        touchMatrix.postTranslate((viewWidth - matchViewWidth) / 2.0f, (viewHeight - matchViewHeight) / 2.0f);
        setImageMatrix(touchMatrix);
    }

    /** Keeps the image from being dragged past its edges. */
    public void fixTrans() {
        touchMatrix.getValues(matrixValues);
        // Because the matrix only scales and translates, MTRANS_X and MTRANS_Y are the image's
        // left and top edges in view coordinates.
        float fixX = fixTransValue(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth(this));
        float fixY = fixTransValue(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight(this));
        if (fixX != 0.0f || fixY != 0.0f) {
            touchMatrix.postTranslate(fixX, fixY);
        }
    }

    private static float fixTransValue(float trans, float viewSize, float contentSize) {
        float min;
        float max;
        // Content smaller than the view may sit anywhere inside it. Larger content must cover the
        // view, so its edge may range from viewSize minus contentSize up to 0. Example: content
        // 2000 in a view of 1000 allows trans from -1000 to 0, so trans 100 returns -100 and pulls
        // the left edge back to 0.
        if (contentSize <= viewSize) {
            min = 0.0f;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0.0f;
        }
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0.0f;
    }

    /** After a scale: fixTrans, then centres an axis on which the image is smaller than the view. */
    public void fixScaleTrans() {
        fixTrans();
        touchMatrix.getValues(matrixValues);
        // On an axis where the image is smaller than the view, this replaces the clamped
        // translation so the image sits centred instead of at one edge.
        if (getImageWidth(this) < viewWidth) {
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth(this)) / 2.0f;
        }
        if (getImageHeight(this) < viewHeight) {
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight(this)) / 2.0f;
        }
        touchMatrix.setValues(matrixValues);
    }

    /**
     * Multiplies the zoom by deltaScale around the focus. While a pinch runs (stretch) the zoom may
     * overshoot the limits by a quarter; ScaleListener animates it back when the pinch ends.
     */
    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretch) {
        // Example without stretch: zoom 2.8 times 1.2 would be 3.36, so the zoom becomes 3.
        // deltaScale becomes 3 / 2.8 ≈ 1.071, so the matrix gets exactly the clamped step. With
        // stretch the ceiling is 3.75 and the floor 0.75.
        float lower = stretch ? minZoom * 0.75f : minZoom;
        float upper = stretch ? maxZoom * 1.25f : maxZoom;
        float previous = currentZoom;
        currentZoom = (float) (currentZoom * deltaScale);
        if (currentZoom > upper) {
            currentZoom = upper;
            deltaScale = upper / previous;
        } else if (currentZoom < lower) {
            currentZoom = lower;
            deltaScale = lower / previous;
        }
        // Scaling about the focus point keeps the point under the fingers in place. fixScaleTrans
        // then clamps and centres.
        touchMatrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTrans();
    }

    /** Maps a view point to drawable (bitmap) coordinates, optionally clipped to the bitmap. */
    public PointF viewToBitmapPoint(float x, float y, boolean clipToBitmap) {
        Drawable drawable = getDrawable();
        // A zero image size would make the division below fail, so the point is returned
        // unchanged.
        if (drawable == null || getImageWidth(this) == 0.0f || getImageHeight(this) == 0.0f) {
            return new PointF(x, y);
        }
        touchMatrix.getValues(matrixValues);
        float originalWidth = drawable.getIntrinsicWidth();
        float originalHeight = drawable.getIntrinsicHeight();
        // Example: with the left edge at 0, an on-screen width of 1000 and an intrinsic width of
        // 400, a tap at x 500 maps to bitmap x 200.
        float bitmapX = (x - matrixValues[Matrix.MTRANS_X]) * originalWidth / getImageWidth(this);
        float bitmapY = (y - matrixValues[Matrix.MTRANS_Y]) * originalHeight / getImageHeight(this);
        if (clipToBitmap) {
            // Clipping pins points outside the image to the nearest bitmap edge.
            bitmapX = Math.min(Math.max(bitmapX, 0.0f), originalWidth);
            bitmapY = Math.min(Math.max(bitmapY, 0.0f), originalHeight);
        }
        return new PointF(bitmapX, bitmapY);
    }

    /** Maps a drawable (bitmap) point to view coordinates. */
    public static PointF bitmapToViewPoint(TouchImageView view, float bitmapX, float bitmapY) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new PointF(bitmapX, bitmapY);
        }
        view.touchMatrix.getValues(view.matrixValues);
        // Turns the point into a fraction of the drawable and scales it to the on-screen size plus
        // the edge offset. This is the inverse of viewToBitmapPoint for points inside the image.
        float px = bitmapX / drawable.getIntrinsicWidth();
        float py = bitmapY / drawable.getIntrinsicHeight();
        return new PointF(view.matrixValues[Matrix.MTRANS_X] + getImageWidth(view) * px,
                view.matrixValues[Matrix.MTRANS_Y] + getImageHeight(view) * py);
    }
}
