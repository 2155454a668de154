/*
 * Shows search suggestions and colors the part of each one that matches the typed query
 * differently from the rest. If there are no suggestions and the query is longer than two
 * characters, a single row with a fixed no-results message appears instead, with its icon hidden.
 * updateSuggestions replaces the list and redraws. query is read at bind time, so it must be set
 * before the redraw that should use it.
 */
package app.drug.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.ReminderRepository;

import com.google.android.gms.internal.measurement.ViewFinder;

import binding.ViewGroupHolder;

import config.BuildConfig;

import logging.AppLog;

import recycler.FavoriteAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ru.weltedex.analogilekarstv.R;

import c5.Intrinsics;

import search.SuggestionPresenter;

import app.search.Suggestion;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter extends FavoriteAdapter {
    /**
     * Replaced by updateSuggestions, never edited in place.
     */
    public ArrayList items;

    public final SuggestionPresenter presenter;

    /**
     * The current search text; it decides whether the message row appears and which part of each
     * suggestion is colored.
     */
    public String query;

    public SuggestionAdapter(SuggestionPresenter p) {
        this.presenter = p;
        this.items = new ArrayList();
        this.query = "";
    }

    /** Shows a new suggestion list (CustomSearchBar's input coroutine, ContinuationTask 14). */
    public final void updateSuggestions(List suggestions) {
        this.items = new ArrayList(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (!this.items.isEmpty()) {
            return this.items.size();
        }
        // With an empty list, a query of three or more characters shows one message row: asp gives
        // 1 row, as gives none.
        if (this.query.length() > 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        String target;
        SuggestionViewHolder superscriptHolder = (SuggestionViewHolder) viewHolder;
        String token = this.query;
        final TextView label = superscriptHolder.label;
        final ImageView img = superscriptHolder.icon;

        if (!this.items.isEmpty()) {
            Object obj = this.items.get(i);
            Intrinsics.checkExpression("get(...)", obj);
            Suggestion item = (Suggestion) obj;

            Intrinsics.checkParameter("<this>", item.text);
            Intrinsics.checkParameter("delimiter", token);
            Intrinsics.checkParameter("missingDelimiterValue", item.text);
            // Finds the first case-sensitive occurrence of the query. target is the text before
            // it, or the whole text when the query is absent.
            int index = StringsKt.indexOf(item.text, token, 0, false);
            if (index == -1) {
                target = item.text;
            } else {
                target = item.text.substring(0, index);
                Intrinsics.checkExpression("substring(...)", target);
            }
            // last is the text after that occurrence, falling back to the whole text when the
            // query is absent. For aspirin with query spi, target is a and last is rin.
            String last = StringsKt.substringAfter(item.text, token, item.text);
            SpannableString string = new SpannableString(item.text);
            try {
                // Three spans cover the text before, the match and the text after. For aspirin
                // with query spi they cover 0–1, 1–4 and 4–7, and only the middle one uses the
                // second color.
                string.setSpan(new ForegroundColorSpan(-16777216), 0, target.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                string.setSpan(new ForegroundColorSpan(-7829368), target.length(),
                        token.length() + target.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                string.setSpan(new ForegroundColorSpan(-16777216),
                        token.length() + target.length(),
                        last.length() + token.length() + target.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                // When the query is absent, target already spans the whole text, so the match span
                // runs past the end and throws. The first span stays applied and the row still
                // shows the full text.
                String msg = String.valueOf(e.getMessage());
                if (BuildConfig.logSink != null) {
                    ReminderRepository.logMessage("SuggestionProviderAdapter", msg);
                }
                AppLog.info("SuggestionProviderAdapter",
                        "getLogger(...)", msg);
            }
            label.setText(string);
            img.setVisibility(View.VISIBLE);
            if (item.isAnalog) {
                img.setImageResource(R.drawable.ic_round_history);
            } else {
                img.setImageResource(R.drawable.ic_round_medication);
            }
        } else {
            // In the message row the whole text takes the second color. The icon is made
            // INVISIBLE, so it keeps its space and the label stays aligned with the suggestion
            // rows.
            SpannableString string = new SpannableString("Поиск не дал результатов");
            string.setSpan(new ForegroundColorSpan(-7829368), 0, string.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            label.setText(string);
            img.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int i = R.layout.item_suggestion;
        View itemView = inflater.inflate(i, viewGroup, false);
        // i2 follows the current lookup, so the exception names the missing view.
        int i2 = R.id.icon;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(itemView, R.id.icon);
        if (imageView != null) {
            i2 = R.id.text;
            TextView textView = (TextView) ViewFinder.findChildViewById(itemView, R.id.text);
            if (textView != null) {
                ViewGroupHolder binding = new ViewGroupHolder((LinearLayout) itemView, imageView, textView, 13);
                return new SuggestionViewHolder(this, binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i2)));
    }
}
