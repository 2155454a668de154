/*
 * Value holding a bitmap with a description, a position and an optional circle overlay. Equality
 * and hashing cover these five fields, and toString also names a paint the class does not hold.
 */
package app.widgets;

import android.graphics.Bitmap;


public final class OverlayParams {
    public final Bitmap bitmap;
    public final String description;
    public final float x;
    public final float y;
    public final CircleOverlay circleOverlay;

    public OverlayParams(Bitmap bitmap, String description, float x, float y, CircleOverlay circleOverlay) {
        c5.i_2.e("bitmap", bitmap);
        this.bitmap = bitmap;
        this.description = description;
        this.x = x;
        this.y = y;
        this.circleOverlay = circleOverlay;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof OverlayParams) {
            OverlayParams overlayParams = (OverlayParams) other;
            // description is compared with equals directly, so a null description here throws
            // NullPointerException.
            if (c5.i_2.a(this.bitmap, overlayParams.bitmap) && this.description.equals(overlayParams.description) && Float.compare(this.x, overlayParams.x) == 0 && Float.compare(this.y, overlayParams.y) == 0 && c5.i_2.a(this.circleOverlay, overlayParams.circleOverlay)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // bitmap and description are dereferenced without checks; only circleOverlay is
        // null-checked below.
        int bitmapHash = this.bitmap.hashCode();
        // 961 = 31 * 31, skipping the always-null paint field
        int descriptionHash = (bitmapHash * 31 + this.description.hashCode()) * 961;
        int xHash = Float.floatToIntBits(this.x) + descriptionHash;
        // Each field folds in as previous*31 + field, in the same order equals compares them.
        int yHash = Float.floatToIntBits(this.y) + (xHash * 31);
        CircleOverlay circleOverlay = this.circleOverlay;
        return (yHash * 31) + (circleOverlay == null ? 0 : circleOverlay.hashCode());
    }

    public final String toString() {
        // paint=null is fixed text, not read from any field.
        return "OverlayParams(bitmap=" + this.bitmap + ", description=" + this.description + ", paint=null, x=" + this.x + ", y=" + this.y + ", circleOverlay=" + this.circleOverlay + ")";
    }
}
