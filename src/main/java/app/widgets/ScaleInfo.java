/*
 * Mutable holder for a zoom level, a translation and a scale type.
 */
package app.widgets;

import android.widget.ImageView;

public final class ScaleInfo {
    public float scale;
    public float translateX;
    public float translateY;
    public ImageView.ScaleType scaleType;
}
