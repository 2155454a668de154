/*
 * Shows the presenter's list of analog cards, each pairing an expensive drug with an analog.
 * onCreateViewHolder inflates the card layout, checks that each required child view exists and
 * wraps them in a holder. onBindViewHolder fills in names, prices, ratings and two images. The
 * holders' listeners open a drug on tap. The presenter's analogs list is read directly for the row
 * count, for binding and for clicks, so it must change only together with a matching notify call.
 * lastClickTime is state written by AnalogClickListener to debounce taps across every row.
 */
package app.drug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.measurement.ViewFinder;

import util.CursorUtil;

import crash.CrashReporter;

import logging.AppLog;

import config.BuildConfig;

import app.data.ReminderRepository;

import presenters.SearchAnalogPresenter;

import recycler.FavoriteAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import c5.Intrinsics;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.views.RatingBarVector;
import ru.weltedex.network.model.AnalogsCard;

import ui.holder.ResultCardViewHolder;

public final class AnalogsAdapter extends FavoriteAdapter {

    public final SearchAnalogPresenter presenter;
    /**
     * Epoch milliseconds of the last tap that had a valid position on any row. It starts at 0, so
     * the first tap always passes the one-second check.
     */
    public long lastClickTime;

    public AnalogsAdapter(Context context, SearchAnalogPresenter p) {
        Intrinsics.checkParameter("presenter", p);
        this.presenter = p;
    }

    @Override
    public final int getItemCount() {
        // Counts the presenter's list itself rather than a copy, so binding and clicks index the
        // same list this size came from.
        return this.presenter.analogs.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        AnalogViewHolder analogItem = (AnalogViewHolder) viewHolder;
        SearchAnalogPresenter presenter = this.presenter;
        ImageView mainImage = analogItem.photo;
        // i indexes the same list that getItemCount measured, so it stays in range as long as that
        // list is never changed without notifying.
        AnalogsCard article = (AnalogsCard) presenter.analogs.get(i);
        try {
            Context context = mainImage.getContext();
            // Images load only when the view's context passes the validity check; the texts and
            // ratings below are set either way.
            if (CursorUtil.isContextValid(context)) {
                RequestManager request = Glide.with(context);
                ReminderRepository companion = ResourceProvider.Companion;
                // The expensive drug's image goes into photo and the analog's image into logo;
                // both URLs pass through toHttps first.
                request.load(ReminderRepository.toHttps(article.expensiveImage)).into(mainImage);
                RequestManager second = Glide.get(context).getRequestManagerRetriever().get(context);
                second.load(ReminderRepository.toHttps(article.analogImage))
                        .into(analogItem.logo);
            }
            analogItem.name.setText(article.expensiveName);
            // A ruble sign is appended, so a cost of 250 shows as 250₽.
            analogItem.price.setText(article.expensiveCost + "₽");
            analogItem.rating.setRating(article.expensiveRating);
            analogItem.manufacturer.setText(article.analogName);
            analogItem.details.setText(article.analogCost + "₽");
            analogItem.secondRating.setRating(article.analogRating);
        } catch (Exception e) {
            // Any failure while binding is reported and logged instead of crashing the list.
            // Fields set before the failure keep their new values, and the rest keep whatever the
            // recycled view showed before.
            CrashReporter.getInstance().recordException(e);
            String msg = AppLog.join("ex: ", e.getMessage(), "msg");
            // The extra log copy is written only when a log sink is configured; AppLog.info runs
            // in every case.
            if (BuildConfig.logSink != null) {
                ReminderRepository.logMessage("SearchAnalogPresenter", msg);
            }
            AppLog.info("SearchAnalogPresenter",
                    "getLogger(...)", msg);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // i2 always holds the id currently being looked up, so the exception at the end names the
        // first required view that was missing.
        int i = R.layout.item_analogs_card;
        View itemView = inflater.inflate(i, viewGroup, false);
        int i2 = R.id.content;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(itemView, R.id.content);
        if (linearLayout != null) {
            i2 = R.id.heading;
            TextView textView = (TextView) ViewFinder.findChildViewById(itemView, R.id.heading);
            if (textView != null) {
                i2 = R.id.info_name;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(itemView, R.id.info_name);
                if (textView2 != null) {
                    i2 = R.id.info_description;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(itemView, R.id.info_description);
                    if (textView3 != null) {
                        i2 = R.id.select_btn_text;
                        TextView textView4 = (TextView) ViewFinder.findChildViewById(itemView, R.id.select_btn_text);
                        if (textView4 != null) {
                            i2 = R.id.select_button;
                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(itemView, R.id.select_button);
                            if (linearLayout2 != null) {
                                i2 = R.id.select_button_2;
                                // select_button_2 must be present, but it is not handed to the
                                // binding.
                                if (((LinearLayout) ViewFinder.findChildViewById(itemView, R.id.select_button_2)) != null) {
                                    i2 = R.id.select_image;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(itemView, R.id.select_image);
                                    if (imageView != null) {
                                        i2 = R.id.select_image2;
                                        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(itemView, R.id.select_image2);
                                        if (imageView2 != null) {
                                            i2 = R.id.stars_result;
                                            RatingBarVector ratingBarVector = (RatingBarVector) ViewFinder.findChildViewById(itemView, R.id.stars_result);
                                            if (ratingBarVector != null) {
                                                i2 = R.id.stars_result_2;
                                                RatingBarVector ratingBarVector2 = (RatingBarVector) ViewFinder.findChildViewById(itemView, R.id.stars_result_2);
                                                if (ratingBarVector2 != null) {
                                                    ResultCardViewHolder binding = new ResultCardViewHolder((LinearLayout) itemView, linearLayout, textView, textView2, textView3, textView4, linearLayout2, imageView, imageView2, ratingBarVector, ratingBarVector2);
                                                    return new AnalogViewHolder(this, binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message gives that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i2)));
    }
}
