/*
 * One adapter class handles three lists, picked by which constructor runs: rubric names, release
 * forms and search-history queries. The data and extra fields swap roles by variant. For rubrics
 * and history, data is the list and extra is a LoadingLayout or TaggedHolder. For release forms,
 * data is the fragment and extra is the list. Every method switches on variant and casts these
 * fields to match. Rubric and history rows capitalise their first letter, while release-form rows
 * show an ellipsis that a coroutine is left to replace.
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

import java.util.ArrayList;
import java.util.List;

import app.bridge.TaggedHolder;

import c5.Intrinsics;

import kotlin.text.CharsKt;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import layouts.LoadingLayout;
import binding.ViewGroupHolder;


import kotlin.coroutines.CoroutineContext;

import ui.holder.LayoutTextHolder;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.fragments.ReleaseFormFragment;
import ru.weltedex.database.entity.History;
import ru.weltedex.database.entity.Rubric;
import ru.weltedex.network.model.Drugs;

public final class MixedListAdapter extends FavoriteAdapter {

    // 0: rubrics, 1: release forms, 2: search history
    public final int variant;
    /**
     * Holds the list for variants 0 and 2, and the ReleaseFormFragment for variant 1.
     */
    public final Object data;
    /**
     * Holds the LoadingLayout for variant 0, the forms list for variant 1 and the TaggedHolder for
     * variant 2; the rubric and history binding never read it.
     */
    public final Object extra;

    /**
     * The LoadingLayout is kept only in extra.
     */
    public MixedListAdapter(ArrayList arrayList, LoadingLayout loadingLayout) {
        this.variant = 0;
        Intrinsics.checkNotNullParameter("rubrics", arrayList);
        this.data = arrayList;
        this.extra = loadingLayout;
    }

    public MixedListAdapter(ArrayList arrayList, TaggedHolder taggedHolder) {
        this.variant = 2;
        Intrinsics.checkNotNullParameter("historyList", arrayList);
        this.data = arrayList;
        this.extra = taggedHolder;
    }

    /**
     * The fragment is stored in data rather than the list, which is why variant 1 reads its rows
     * from extra.
     */
    public MixedListAdapter(ReleaseFormFragment releaseFormFragment, List list) {
        this.variant = 1;
        Intrinsics.checkNotNullParameter("forms", list);
        this.data = releaseFormFragment;
        this.extra = list;
    }

    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                // Variant 0 casts to ArrayList, matching its constructor's parameter type; the
                // other variants read a plain List.
                return ((ArrayList) this.data).size();
            case 1:
                return ((List) this.extra).size();
            default:
                return ((List) this.data).size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder baseViewHolder, int position) {
        int i = this.variant;
        Object obj = this.data;
        switch (i) {
            case 0:
                // Rubric names are not lowered first, unlike the drug lists: only a lowercase
                // first char is title-cased. So "vitamins B" becomes "Vitamins B" and
                // "ANTIBIOTICS" stays as it is. A null name reaches setText as null, and TextView
                // shows empty text.
                String rubricName = ((Rubric) ((ArrayList) obj).get(position)).getRubricName();
                if (rubricName != null) {
                    if (rubricName.length() > 0) {
                        StringBuilder sb = new StringBuilder();
                        char charAt = rubricName.charAt(0);
                        sb.append(Character.isLowerCase(charAt) ? CharsKt.titlecase(charAt) : String.valueOf(charAt));
                        String substring = rubricName.substring(1);
                        Intrinsics.checkNotNullExpressionValue("substring(...)", substring);
                        sb.append(substring);
                        rubricName = sb.toString();
                    }
                }
                ((RubricViewHolder) baseViewHolder).textView.setText(rubricName);
                return;
            case 1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
                List list = (List) this.extra;
                Drugs drugs = (Drugs) list.get(position);
                // Reset to an ellipsis on every bind, since a recycled holder may still show
                // another form's title.
                itemViewHolder.titleView.setText("...");
                // The last row hides its content view with INVISIBLE (4), which keeps its space.
                // Every other row sets VISIBLE (0) again, which recycled holders need. In a
                // one-item list, position 0 is the last row and is hidden.
                if (position == list.size() - 1) {
                    itemViewHolder.contentView.setVisibility(4);
                } else {
                    itemViewHolder.contentView.setVisibility(0);
                }
                CoroutineContext dispatchers = Dispatchers.Default;
                // Uses the same coroutine class as the drug list with 2 as the final argument, and
                // is launched from Dispatchers.Main on each bind.
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.Main), null, null, new DrugTextCoroutine(itemViewHolder, position, drugs, null, 2), 3);
                return;
            default:
                TextHolder textHolder = (TextHolder) baseViewHolder;
                // History queries are capitalised the same way: "paracetamol" becomes
                // "Paracetamol", and an empty query is shown as empty.
                String str = ((History) ((List) obj).get(position)).getQuery();
                if (str.length() > 0) {
                    StringBuilder sb2 = new StringBuilder();
                    char charAt2 = str.charAt(0);
                    sb2.append(Character.isLowerCase(charAt2) ? CharsKt.titlecase(charAt2) : String.valueOf(charAt2));
                    String substring2 = str.substring(1);
                    Intrinsics.checkNotNullExpressionValue("substring(...)", substring2);
                    sb2.append(substring2);
                    str = sb2.toString();
                }
                textHolder.textView.setText(str);
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored; the variant alone picks the layout.
        switch (this.variant) {
            case 0:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rubric, viewGroup, false);
                int i = R.id.nameTv;
                TextView textView = (TextView) A1_2.q(inflate, R.id.nameTv);
                if (textView != null) {
                    // img must exist but is not kept; if nameTv was found and img is missing, i
                    // switches to img so the message names it.
                    if (((ImageView) A1_2.q(inflate, R.id.img)) != null) {
                        return new RubricViewHolder(this, new LayoutTextHolder((ConstraintLayout) inflate, textView));
                    }
                    i = R.id.img;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            case 1:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_release_form, viewGroup, false);
                int i2 = R.id.line;
                // line is looked up as a plain View and passed to the holder binding together with
                // the title view.
                View find = A1_2.q(inflate2, R.id.line);
                if (find != null) {
                    // nextIcon only has to exist; i2 becomes nextIcon only when that lookup fails,
                    // and nextTitle before the title lookup.
                    if (((ImageView) A1_2.q(inflate2, R.id.nextIcon)) != null) {
                        i2 = R.id.nextTitle;
                        TextView textView2 = (TextView) A1_2.q(inflate2, R.id.nextTitle);
                        if (textView2 != null) {
                            return new ItemViewHolder(this, new ViewGroupHolder((ConstraintLayout) inflate2, find, textView2, 10));
                        }
                    } else {
                        i2 = R.id.nextIcon;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
            default:
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false);
                int i3 = R.id.deleteIcon;
                ImageView imageView = (ImageView) A1_2.q(inflate3, R.id.deleteIcon);
                if (imageView != null) {
                    i3 = R.id.nameTv;
                    TextView textView3 = (TextView) A1_2.q(inflate3, R.id.nameTv);
                    if (textView3 != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate3;
                        TextHolder textHolder = new TextHolder(constraintLayout);
                        textHolder.textView = textView3;
                        // The delete icon and the whole row get separate HistoryClickListener
                        // instances, told apart by the last argument, 0 or 1.
                        imageView.setOnClickListener(new HistoryClickListener(textHolder, this, 0));
                        constraintLayout.setOnClickListener(new HistoryClickListener(textHolder, this, 1));
                        return textHolder;
                    }
                }
                // Names whichever of deleteIcon and nameTv was missing first.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i3)));
        }
    }
}
