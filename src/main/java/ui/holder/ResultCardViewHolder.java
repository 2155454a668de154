/*
 * Keeps eleven view references for a result card. Either of two constructors fills them, and the
 * two map different view types onto the same fields.
 */
package ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltedex.analogilekarstv.views.RatingBarVector;

public final class ResultCardViewHolder {
    /**
     * Declared as View because it holds a Button from the first constructor and a LinearLayout
     * from the second.
     */
    public final View actionButton;
    public final TextView captionView;
    public final LinearLayout firstRow;
    /**
     * Holds a TextView or a RatingBarVector depending on the constructor, so callers must cast
     * according to which one built the holder.
     */
    public final View footerView;
    public final ImageView iconView;
    public final RatingBarVector ratingBar;
    /**
     * A Button from the first constructor and an ImageView from the second.
     */
    public final View secondaryButton;
    public final LinearLayout secondRow;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;

    public ResultCardViewHolder(Button button, Button button2, TextView textView, TextView textView2, LinearLayout linearLayout, TextView textView3, ImageView imageView, RatingBarVector ratingBarVector, LinearLayout linearLayout2, TextView textView4, TextView textView5) {
        this.actionButton = button;
        this.secondaryButton = button2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.firstRow = linearLayout;
        this.valueView = textView3;
        this.iconView = imageView;
        this.ratingBar = ratingBarVector;
        this.secondRow = linearLayout2;
        this.captionView = textView4;
        this.footerView = textView5;
    }

    /**
     * Argument order differs from the first constructor: both rows come first, then the four text
     * views, and the third LinearLayout fills actionButton.
     */
    public ResultCardViewHolder(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout3, ImageView imageView, ImageView imageView2, RatingBarVector ratingBarVector, RatingBarVector ratingBarVector2) {
        this.firstRow = linearLayout;
        this.secondRow = linearLayout2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.valueView = textView3;
        this.captionView = textView4;
        this.actionButton = linearLayout3;
        this.iconView = imageView;
        this.secondaryButton = imageView2;
        this.ratingBar = ratingBarVector;
        this.footerView = ratingBarVector2;
    }
}
