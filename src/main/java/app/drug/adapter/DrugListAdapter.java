/*
 * One adapter class serves two lists of Drugs records, chosen by variant: the main drug list and
 * the analogue list. Both bind a capitalised name, a price range and a rating. Only drug-list rows
 * also have a third text view, which is set to an ellipsis and then handed to a coroutine launched
 * from the main dispatcher. Views are built per variant in onCreateViewHolder, and row clicks go
 * through ActionClickListener with the holder and this adapter.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import recycler.FavoriteAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.List;
import java.util.Locale;

import app.reminder.ActionClickListener;

import listeners.ItemClickListener;

import c5.Intrinsics;

import kotlin.text.CharsKt;

import logging.AppLog;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;


import kotlin.coroutines.CoroutineContext;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.views.RatingBarVector;
import ru.weltedex.network.model.Drugs;

public final class DrugListAdapter extends FavoriteAdapter {
    /**
     * Public and mutable; nothing in this class reads or writes it.
     */
    public long lastClickTime;
    // 0: drug list, 1: analogues list
    public final int variant;
    /**
     * Expected to hold Drugs objects, because onBindViewHolder casts each element.
     */
    public final List items;
    /**
     * Not invoked within this class itself.
     */
    public final ItemClickListener listener;

    /**
     * The two branches differ only in the parameter name given to the null check, so a null list
     * fails with a message naming the list expected for that variant.
     */
    public DrugListAdapter(List list, ItemClickListener clickHandler, int i) {
        this.variant = i;
        switch (i) {
            case 1:
                Intrinsics.checkNotNullParameter("analoguesList", list);
                this.items = list;
                this.listener = clickHandler;
                return;
            default:
                Intrinsics.checkNotNullParameter("drugList", list);
                this.items = list;
                this.listener = clickHandler;
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // Both branches return the same size; the variant makes no difference to the count.
        switch (this.variant) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder baseViewHolder, int position) {
        int i = this.variant;
        List list = this.items;
        // The price text keeps this placeholder when minCost is 0, so a zero minimum hides any
        // maxCost.
        String str = "нет данных";
        switch (i) {
            case 0:
                DrugViewHolder drugViewHolder = (DrugViewHolder) baseViewHolder;
                Drugs drugs = (Drugs) list.get(position);
                TextView textView = drugViewHolder.titleView;
                String str2 = drugs.name;
                String str3 = null;
                if (str2 != null) {
                    // The name is lowered with Locale.ROOT, then only its first char is
                    // title-cased if it is lowercase. For example, "IBUPROFEN 200MG" becomes
                    // "Ibuprofen 200mg". An empty name stays empty, and only a null name gets the
                    // placeholder.
                    Locale locale = Locale.ROOT;
                    String lowerCase = str2.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", lowerCase);
                    if (lowerCase.length() > 0) {
                        StringBuilder sb = new StringBuilder();
                        char charAt = lowerCase.charAt(0);
                        sb.append(Character.isLowerCase(charAt) ? CharsKt.titlecase(charAt) : String.valueOf(charAt));
                        String substring = lowerCase.substring(1);
                        Intrinsics.checkNotNullExpressionValue("substring(...)", substring);
                        sb.append(substring);
                        lowerCase = sb.toString();
                    }
                    str3 = lowerCase;
                }
                if (str3 == null) {
                    str3 = "нет данных";
                }
                textView.setText(str3);
                TextView textView2 = drugViewHolder.priceView;
                float f = drugs.minCost;
                // Costs are cut to whole roubles by the int cast: 120.9 and 350.5 give "от 120 до
                // 350 ₽". Equal floats go through AppLog.format instead. Equality is tested on the
                // floats, so 120.2 and 120.7 still print a range with equal numbers.
                if (f != 0.0f) {
                    float f2 = drugs.maxCost;
                    str = f == f2 ? AppLog.format("от ", (int) f, " ₽") : "от " + ((int) f) + " до " + ((int) f2) + " ₽";
                }
                textView2.setText(str);
                drugViewHolder.ratingBar.setRating(drugs.rating);
                // Set to an ellipsis on every bind, so a recycled holder does not keep the
                // previous row's text until the coroutine fills it.
                drugViewHolder.countView.setText("...");
                CoroutineContext dispatchers = Dispatchers.Default;
                // A new coroutine is launched on each bind on a scope made from Dispatchers.Main.
                // It receives the holder, its position and the record, so the third text is filled
                // after onBindViewHolder returns.
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.Main), null, null, new DrugTextCoroutine(drugViewHolder, position, drugs, null, 0), 3);
                return;
            default:
                // Analogue rows repeat the name and price rules above, but have no third text and
                // start no coroutine.
                AnalogueViewHolder analogueViewHolder = (AnalogueViewHolder) baseViewHolder;
                Drugs drugs2 = (Drugs) list.get(position);
                TextView textView3 = analogueViewHolder.titleView;
                String str4 = drugs2.name;
                String str5 = null;
                if (str4 != null) {
                    Locale locale2 = Locale.ROOT;
                    String lowerCase2 = str4.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", lowerCase2);
                    if (lowerCase2.length() > 0) {
                        StringBuilder sb2 = new StringBuilder();
                        char charAt2 = lowerCase2.charAt(0);
                        sb2.append(Character.isLowerCase(charAt2) ? CharsKt.titlecase(charAt2) : String.valueOf(charAt2));
                        String substring2 = lowerCase2.substring(1);
                        Intrinsics.checkNotNullExpressionValue("substring(...)", substring2);
                        sb2.append(substring2);
                        lowerCase2 = sb2.toString();
                    }
                    str5 = lowerCase2;
                }
                if (str5 == null) {
                    str5 = "нет данных";
                }
                textView3.setText(str5);
                TextView textView4 = analogueViewHolder.priceView;
                float f3 = drugs2.minCost;
                if (f3 != 0.0f) {
                    float f4 = drugs2.maxCost;
                    str = f3 == f4 ? AppLog.format("от ", (int) f3, " ₽") : "от " + ((int) f3) + " до " + ((int) f4) + " ₽";
                }
                textView4.setText(str);
                analogueViewHolder.ratingBar.setRating(drugs2.rating);
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each branch looks up its views in order and records the ID being sought in i2 or i3, so
        // the exception names the first missing one.
        switch (this.variant) {
            case 0:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drug, viewGroup, false);
                int i2 = R.id.img;
                // img must exist in the layout but is not kept in the holder.
                if (((ImageView) A1_2.q(inflate, R.id.img)) != null) {
                    i2 = R.id.ratingBar;
                    RatingBarVector ratingBarVector = (RatingBarVector) A1_2.q(inflate, R.id.ratingBar);
                    if (ratingBarVector != null) {
                        i2 = R.id.titleTw;
                        TextView textView = (TextView) A1_2.q(inflate, R.id.titleTw);
                        if (textView != null) {
                            i2 = R.id.tvPrice;
                            TextView textView2 = (TextView) A1_2.q(inflate, R.id.tvPrice);
                            if (textView2 != null) {
                                i2 = R.id.tvRevise;
                                TextView textView3 = (TextView) A1_2.q(inflate, R.id.tvRevise);
                                if (textView3 != null) {
                                    // The root must be a ConstraintLayout, and the whole row is
                                    // the click target.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    DrugViewHolder drugViewHolder = new DrugViewHolder(constraintLayout);
                                    drugViewHolder.titleView = textView;
                                    drugViewHolder.countView = textView3;
                                    drugViewHolder.priceView = textView2;
                                    drugViewHolder.ratingBar = ratingBarVector;
                                    // Drug rows pass 6 to ActionClickListener; analogue rows below
                                    // pass 7.
                                    constraintLayout.setOnClickListener(new ActionClickListener(6, drugViewHolder, this));
                                    return drugViewHolder;
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            default:
                // The analogue layout has no tvRevise, so only four IDs are checked.
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_analogue, viewGroup, false);
                int i3 = R.id.img;
                if (((ImageView) A1_2.q(inflate2, R.id.img)) != null) {
                    i3 = R.id.ratingBar;
                    RatingBarVector ratingBarVector2 = (RatingBarVector) A1_2.q(inflate2, R.id.ratingBar);
                    if (ratingBarVector2 != null) {
                        i3 = R.id.titleTw;
                        TextView textView4 = (TextView) A1_2.q(inflate2, R.id.titleTw);
                        if (textView4 != null) {
                            i3 = R.id.tvPrice;
                            TextView textView5 = (TextView) A1_2.q(inflate2, R.id.tvPrice);
                            if (textView5 != null) {
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate2;
                                AnalogueViewHolder analogueViewHolder = new AnalogueViewHolder(constraintLayout2);
                                analogueViewHolder.titleView = textView4;
                                analogueViewHolder.priceView = textView5;
                                analogueViewHolder.ratingBar = ratingBarVector2;
                                constraintLayout2.setOnClickListener(new ActionClickListener(7, analogueViewHolder, this));
                                return analogueViewHolder;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
        }
    }
}
