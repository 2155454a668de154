/*
 * Global-layout listener that, on every layout pass of the window, recomputes the keyboard height
 * into the static ResourceProvider.keyboardHeight.
 */
package app.data;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import c5.Intrinsics;

import ru.weltedex.analogilekarstv.ResourceProvider;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;

    public KeyboardHeightListener(Window window) {
        this.window = window;
    }

    // Stores how much of the root view lies outside the visible frame (the soft keyboard height).
    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        View view = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue("getDecorView(...)", view);
        view.getWindowVisibleDisplayFrame(r);
        ReminderRepository repository = ResourceProvider.repository;
        // Root height minus visible frame height: a 2400-pixel root with a visible frame from 0 to
        // 1500 stores 900, and the result is 0 when nothing covers the view.
        ResourceProvider.keyboardHeight = view.getRootView().getHeight() - (r.bottom - r.top);
    }
}
