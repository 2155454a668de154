package presenters;

import java.util.ArrayList;
import java.util.List;

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

/**
 * Data of the search screen's analog carousel: the fragment it belongs to and the cards
 * (AnalogsCard) the AnalogsAdapter shows. The fragment fills analogs from the repository's
 * analog-card list.
 */
public final class SearchAnalogPresenter {
    public final SearchAnalogFragment fragment;
    public List analogs = new ArrayList();

    public SearchAnalogPresenter(SearchAnalogFragment fragment) {
        this.fragment = fragment;
    }
}
