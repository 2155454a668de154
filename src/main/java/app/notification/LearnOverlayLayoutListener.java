/*
 * One-shot layout listener. After the next layout it draws a target view to a bitmap and asks a
 * LearnOverlayLayout to show it at the target's position with the given text, with a circle at the
 * target's center when requested.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.view.ViewKt;

import util.CursorUtil;

import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

import c5.Intrinsics;

import app.widgets.CircleOverlay;
import app.widgets.OverlayParams;

public final class LearnOverlayLayoutListener implements View.OnLayoutChangeListener{
    public final boolean showHighlight;
    public final String text;
    public final LearnOverlayLayout overlay;
    public final View view;

    public LearnOverlayLayoutListener(View targetView, String text, LearnOverlayLayout overlay, boolean showHighlight) {
        this.view = targetView;
        this.showHighlight = showHighlight;
        this.text = text;
        this.overlay = overlay;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View target = this.view;
        // Removed before any other work, so it fires once on the view it was added to, even when
        // drawing fails.
        v.removeOnLayoutChangeListener(this);

        try {
            Bitmap bitmap = ViewKt.drawToBitmap(target, Bitmap.Config.ARGB_8888);
            int[] pos = new int[2];
            target.getLocationOnScreen(pos);
            float x = (float)pos[0];
            float y = (float)pos[1];
            Context ctx = target.getContext();
            Intrinsics.checkNotNullExpression("getContext(...)", ctx);
            // The screen y is shifted up by CursorUtil.topOffset. Example: location (100, 400),
            // size 200 by 80 and offset 50 give y 350 and a circle at (200, 390).
            y -= (float) CursorUtil.topOffset(ctx);
            CircleOverlay circle = this.showHighlight ? new CircleOverlay(x + (float)target.getWidth() / 2.0F, y + (float)target.getHeight() / 2.0F) : null;
            OverlayParams params = new OverlayParams(bitmap, this.text, x, y, circle);
            this.overlay.showHighlight(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
