package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.views.RatingBarVector;

/**
 * View binding of the rating part of a drug card (layout repot_action_rate): the status text, the review button and
 * the rating bar. ReportActionRateFragment calls the button second and the bar third.
 */
public final class SearchHistoryBinding {
    public final View root;
    public final TextView statusText;
    public final Button actionButton;
    public final Button second;
    public final RatingBarVector third;

    private SearchHistoryBinding(View root, TextView statusText, Button actionButton, RatingBarVector third) {
        this.root = root;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.second = actionButton;
        this.third = third;
    }

    public static SearchHistoryBinding bind(View view) {
        return new SearchHistoryBinding(view, Views.required(view, R.id.rate_status_text),
                Views.required(view, R.id.rate_review_button), Views.required(view, R.id.rate_bar));
    }
}
