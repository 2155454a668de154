/*
 * WebView that tells its parent views when they may take its touch events. A two-finger gesture or
 * an over-scroll asks them not to intercept, and a one-finger touch lets them intercept again.
 */
package ru.weltedex.analogilekarstv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WidgetWebView extends WebView {

    public WidgetWebView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
    }

    public WidgetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetWebView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Reaching a scroll edge still keeps parents from intercepting the gesture.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An index of -1 means pointer id 0 is not in this event, so the intercept request is left
        // unchanged.
        if (event.findPointerIndex(0) == -1) return super.onTouchEvent(event);
        requestDisallowInterceptTouchEvent(event.getPointerCount() >= 2);
        return super.onTouchEvent(event);
    }

}
