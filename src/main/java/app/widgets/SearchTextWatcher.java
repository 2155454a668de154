package app.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.coroutines.LoadDataCoroutine;

import app.drug.adapter.DrugFilter;
import app.drug.adapter.FavoritesAdapter;

import app.ui.LoadingLayout;

import n.U0_2;

import n5.J_2;
import n5.z_2;

import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

// Mode 0 watches the custom search bar, any other mode watches the first aid SearchView.
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final ViewGroup owner;

    public SearchTextWatcher(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.owner = viewGroup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                CustomSearchBar customSearchBar = (CustomSearchBar) this.owner;
                // A null Editable is ignored.
                if (editable != null) {
                    if (c5.i_2.a(editable.toString(), " ")) {
                        // setText fires this watcher again, and that pass takes the empty-text
                        // path below.
                        customSearchBar.queryInput.setText("");
                    } else {
                        ArrayList entries = customSearchBar.entries;
                        u5.e_2 dispatcher = J_2.a;
                        // A new LoadDataCoroutine is launched for every text change, one per
                        // keystroke.
                        z_2.r(z_2.b(s5.o_2.a), null, null, new LoadDataCoroutine(customSearchBar, editable, null, 5), 3);
                        int length = editable.length();
                        VisibilityMode hideIfInput = VisibilityMode.HIDE_IF_TEXT_INPUT;
                        VisibilityMode clearText = VisibilityMode.CLEAR_TEXT;
                        VisibilityMode showIfInput = VisibilityMode.SHOW_IF_TEXT_INPUT;
                        // Empty query: SHOW_IF_TEXT_INPUT and CLEAR_TEXT buttons go GONE and
                        // HIDE_IF_TEXT_INPUT buttons become VISIBLE. Other modes keep their
                        // visibility.
                        if (length == 0) {
                            int size = entries.size();
                            int i = 0;
                            // Every entry must be a SearchButton, or the cast throws.
                            while (i < size) {
                                Object entry = entries.get(i);
                                i++;
                                SearchButton searchButton = (SearchButton) entry;
                                VisibilityMode buttonMode = searchButton.mode;
                                View button = searchButton.button;
                                if (buttonMode == showIfInput || buttonMode == clearText) {
                                    button.setVisibility(8);
                                }
                                if (searchButton.mode == hideIfInput) {
                                    button.setVisibility(0);
                                }
                            }
                        } else {
                            // A non-empty query reverses that and also hides SET_SEARCH_FOCUS
                            // buttons.
                            int size = entries.size();
                            int i = 0;
                            while (i < size) {
                                Object entry = entries.get(i);
                                i++;
                                SearchButton searchButton = (SearchButton) entry;
                                VisibilityMode buttonMode = searchButton.mode;
                                View button = searchButton.button;
                                if (buttonMode == showIfInput || buttonMode == clearText) {
                                    button.setVisibility(0);
                                }
                                VisibilityMode currentMode = searchButton.mode;
                                if (currentMode != hideIfInput && currentMode != VisibilityMode.SET_SEARCH_FOCUS) {
                                    continue;
                                }
                                button.setVisibility(8);
                            }
                        }
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        int i = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Mode 0 reacts only in afterTextChanged, so this case does nothing.
        switch (this.mode) {
            case 0:
                break;
            default: {
                SearchView searchView = (SearchView) this.owner;
                boolean empty = TextUtils.isEmpty(searchView.a0 = searchView.p.getText());
                searchView.w(!empty);
                boolean enabled = searchView.V;
                int visibility = 8;
                if (enabled && !searchView.O && empty) {
                    searchView.u.setVisibility(8);
                    visibility = 0;
                }
                searchView.w.setVisibility(visibility);
                searchView.s();
                searchView.v();
                // Filtering runs only when a listener is set and the text differs from W, so the
                // same text arriving again does not refilter.
                if (searchView.K != null && !TextUtils.equals(charSequence, searchView.W)) {
                    U0_2 listener = searchView.K;
                    String query = charSequence.toString();
                    // The listener must be a LoadingLayout whose host is a FirstAidActivity, or
                    // the casts throw.
                    FavoritesAdapter favoriteAdapter = ((FirstAidActivity) ((LoadingLayout) listener).host).favoriteAdapter;
                    // A missing favoriteAdapter ends in an exception instead of skipping the
                    // filter. If c5.i_2.l returns, throw null raises a NullPointerException.
                    if (favoriteAdapter == null) {
                        c5.i_2.l("favoriteAdapter");
                        throw null;
                    }
                    new DrugFilter(favoriteAdapter).filter(query);
                }
                // W is updated after filtering, so the next comparison is against this text.
                searchView.W = charSequence.toString();
                break;
            }
        }
    }

    private final void ignoreAfterChange(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreBeforeChange(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreEditable(Editable text) {
    }

    private final void ignoreOnChange(int start, int before, int count, CharSequence text) {
    }
}
