package layouts;

import android.widget.TextView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.ResourceProvider;

/**
 * The onboarding presenter (its activity and its pages), and the product card's rating-error
 * holder (rating text, action text).
 */
public final class ErrorLayout {
    public final Object activity;
    public final Object content;
    public final ArrayList items;
    public final TextView ratingText;
    public final TextView actionText;

    public ErrorLayout(Object activity) {
        this.activity = activity;
        this.content = activity;
        this.items = new ArrayList(ResourceProvider.trainingItems);
        this.ratingText = null;
        this.actionText = null;
    }

    public ErrorLayout(int kind, TextView ratingText, TextView actionText) {
        this.activity = null;
        this.content = null;
        this.items = null;
        this.ratingText = ratingText;
        this.actionText = actionText;
    }
}
