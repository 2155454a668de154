/*
 * Runs a fling for a TouchImageView. The constructor puts the view in FLING and starts an
 * OverScroller from the matrix's current translation, bounded so image edges cannot pass view
 * edges. Each run applies that frame's scroller movement as a delta to the view's matrix and
 * reposts itself while the scroller still moves. lastX and lastY hold the previous scroller
 * position so only the change is translated. scrollerHolder is cleared once the scroller reports
 * finished; other listeners check it before forcing a stop.
 */
package app.widgets;

import android.widget.OverScroller;

import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class FlingAnimation implements Runnable {
    public int lastX;
    public int lastY;
    public final TouchImageView view;
    public ScrollerHolder scrollerHolder;

    public FlingAnimation(TouchImageView touchImageView, int velocityX, int velocityY) {
        this.view = touchImageView;
        TouchImageView.setState(touchImageView, TouchState.FLING);
        // The OverScroller lives in the holder's target field, and every later use casts it back.
        ScrollerHolder drugRepository = new ScrollerHolder(2);
        drugRepository.target = new OverScroller(touchImageView.context);
        this.scrollerHolder = drugRepository;
        touchImageView.touchMatrix.getValues(touchImageView.matrixValues);
        float[] values = touchImageView.matrixValues;
        // Indices 2 and 5 of the 3x3 matrix values are the X and Y translation.
        int startX = (int) values[2];
        int startY = (int) values[5];
        // an image larger than the view may scroll until its edge meets the view edge, otherwise it stays put
        float imageWidth = TouchImageView.getImageWidth(touchImageView);
        int viewWidth = touchImageView.viewWidth;
        int minX;
        int maxX;
        if (imageWidth > viewWidth) {
            // Example: an image 1500 wide in a 1000-wide view gives minX -500 and maxX 0, so its
            // left edge can slide from 0 to -500.
            minX = viewWidth - (int) TouchImageView.getImageWidth(touchImageView);
            maxX = 0;
        } else {
            // Equal min and max lock this axis at its current offset.
            minX = startX;
            maxX = minX;
        }
        float imageHeight = TouchImageView.getImageHeight(touchImageView);
        int viewHeight = touchImageView.viewHeight;
        int minY;
        int maxY;
        if (imageHeight > viewHeight) {
            minY = viewHeight - (int) TouchImageView.getImageHeight(touchImageView);
            maxY = 0;
        } else {
            minY = startY;
            maxY = minY;
        }
        ((OverScroller) drugRepository.target).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        // Seeding with the start position makes the first frame's delta relative to where the
        // fling began.
        this.lastX = startX;
        this.lastY = startY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TouchImageView touchImageView = this.view;
        if (((OverScroller) this.scrollerHolder.target).isFinished()) {
            // A null holder tells onFling and onTouch there is nothing left to force-stop.
            this.scrollerHolder = null;
            return;
        }
        boolean scrolling = ((OverScroller) this.scrollerHolder.target).computeScrollOffset();
        // The result of this call decides whether this frame moves the image and reposts.
        if (scrolling) {
            int currX = ((OverScroller) this.scrollerHolder.target).getCurrX();
            int currY = ((OverScroller) this.scrollerHolder.target).getCurrY();
            // Example: lastX 0 and currX -40 translates by -40; a next frame at -70 translates by
            // -30.
            int deltaX = currX - this.lastX;
            int deltaY = currY - this.lastY;
            this.lastX = currX;
            this.lastY = currY;
            touchImageView.touchMatrix.postTranslate(deltaX, deltaY);
            touchImageView.fixTrans();
            touchImageView.setImageMatrix(touchImageView.touchMatrix);
            // Reschedules for the next animation frame only while computeScrollOffset reports
            // movement.
            touchImageView.postOnAnimation(this);
        }
    }
}
