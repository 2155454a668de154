/*
 * Handles taps on an analog card row. It looks up the card at the row's current adapter position
 * and picks either the expensive drug's name or the analog's name, depending on kind. It then asks
 * the fragment's MainActivity to open that drug. The adapter's lastClickTime is shared by every
 * row and both buttons, and acts as a one-second debounce.
 */
package app.drug.adapter;

import android.view.View;

import java.util.Calendar;

import presenters.SearchAnalogPresenter;

import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.network.model.AnalogsCard;

public final class AnalogClickListener implements View.OnClickListener {
    public final AnalogViewHolder holder;
    public final AnalogsAdapter presenter;

    /**
     * 0 selects expensiveName; any other value selects analogName.
     */
    final public int kind;

    public AnalogClickListener(AnalogViewHolder item, AnalogsAdapter p, int number) {
        this.holder = item;
        this.presenter = p;
        this.kind = number;
    }

    @Override
    public final void onClick(View v) {
        AnalogViewHolder item = this.holder;
        // -1 is RecyclerView's no-position value, so taps on a row that is not currently bound to
        // a position are ignored and leave lastClickTime untouched.
        if (item.getAdapterPosition() != -1) {
            // A drug opens only if more than 1000 ms have passed since the last recorded tap; a
            // gap of exactly 1000 ms is still blocked.
            if (Calendar.getInstance().getTimeInMillis() - this.presenter.lastClickTime > 1000) {
                SearchAnalogPresenter analogsPresenter = this.presenter.presenter;
                String name;
                if (this.kind == 0) {
                    name = ((AnalogsCard) analogsPresenter.analogs.get(item.getAdapterPosition())).expensiveName;
                } else {
                    name = ((AnalogsCard) analogsPresenter.analogs.get(item.getAdapterPosition())).analogName;
                }
                MainActivity mainActivity = (MainActivity) analogsPresenter.fragment.getActivity();
                // Nothing opens when getActivity returns null. The activity itself opens the drug.
                if (mainActivity != null) {
                    mainActivity.openDrug(name, false);
                }
            }
            // Stamped on every positioned tap, whether it opened a drug or not, so steady tapping
            // keeps extending the block: taps at 0, 800 and 1500 ms open only the first, since
            // each gap is at most 1000 ms.
            this.presenter.lastClickTime = Calendar.getInstance().getTimeInMillis();
        }
    }
}
