/*
 * Frame layout that acts as a single button. Once a click listener is set, it intercepts every
 * touch, so its children receive none and the frame itself handles the click. setOnClickListener
 * registers the listener with the base view and also records it for this check.
 */
package ru.weltedex.analogilekarstv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FrameLayoutButton extends FrameLayout {

    private OnClickListener clickListener;

    public FrameLayoutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrameLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutButton(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return clickListener != null;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

}
