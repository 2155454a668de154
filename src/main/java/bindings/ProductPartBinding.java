package bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltedex.analogilekarstv.views.RatingBarVector;
import ru.weltedex.analogilekarstv.R;

/**
 * View binding of the product part of the drug card (include R.id.product_part), views in id order. The buttons are the
 * names: a tap on the active element's or the brand's name opens its drugs; the labels above them are looked up only.
 */
public final class ProductPartBinding {
    public final Button actionButton;
    public final Button partnerButton;
    public final TextView costText;
    public final TextView brandButton;
    public final LinearLayout brandLayout;
    public final TextView brandText;
    public final ImageView image;
    public final RatingBarVector ratingBar;
    public final LinearLayout substanceLabel;
    public final TextView substanceButton;
    public final TextView substanceText;

    public ProductPartBinding(Button actionButton, Button partnerButton, TextView costText, TextView brandLabel,
                              LinearLayout brandLayout, TextView brandText, ImageView image, RatingBarVector ratingBar,
                              LinearLayout substanceLabel, TextView substanceTitle, TextView substanceText) {
        this.actionButton = actionButton;
        this.partnerButton = partnerButton;
        this.costText = costText;
        this.brandButton = brandText;
        this.brandLayout = brandLayout;
        this.brandText = brandText;
        this.image = image;
        this.ratingBar = ratingBar;
        this.substanceLabel = substanceLabel;
        this.substanceButton = substanceText;
        this.substanceText = substanceText;
    }
}
