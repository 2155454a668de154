/*
 * Text watcher for a custom search bar. On each finished edit it wipes a lone space. For any other
 * text it launches a data load for that text on the main dispatcher, then shows or hides every
 * registered SearchButton by its VisibilityMode, depending on whether the text is empty. Only mode
 * 0 does anything, and beforeTextChanged and onTextChanged do no work in either mode.
 */
package app.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.coroutines.LoadDataCoroutine;

import coroutines.CoroutineLauncher;

import ru.weltedex.analogilekarstv.views.CustomSearchBar;

// Mode 0 watches the custom search bar (mode 1, the first-aid SearchView watcher, is cut below).
public final class SearchTextWatcher implements TextWatcher {
    /**
     * In mode 0 afterTextChanged casts owner to CustomSearchBar; any other value makes every
     * callback a no-op.
     */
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
                // A null Editable is ignored entirely.
                if (editable != null) {
                    if (c5.i_2.a(editable.toString(), " ")) {
                        // A lone space is neither searched for nor allowed to change button
                        // visibility in this pass.
                        customSearchBar.queryInput.setText("");
                    } else {
                        ArrayList entries = customSearchBar.entries;
                        kotlinx.coroutines.scheduling.DefaultScheduler dispatcher = coroutines.Dispatchers.Default;
                        // The load gets the bar and the edited text and is launched before the
                        // visibility pass below.
                        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(coroutines.Dispatchers.Main), null, null, new LoadDataCoroutine(customSearchBar, editable, null, 5), 3);
                        // Visibility depends only on whether the text is empty, not on what it
                        // says.
                        int length = editable.length();
                        VisibilityMode hideIfInput = VisibilityMode.HIDE_IF_TEXT_INPUT;
                        VisibilityMode clearText = VisibilityMode.CLEAR_TEXT;
                        VisibilityMode showIfInput = VisibilityMode.SHOW_IF_TEXT_INPUT;
                        // Empty query: SHOW_IF_TEXT_INPUT and CLEAR_TEXT buttons go GONE and
                        // HIDE_IF_TEXT_INPUT and SET_SEARCH_FOCUS buttons become VISIBLE. Other
                        // modes keep their visibility.
                        if (length == 0) {
                            // Indexed pass over the bar's entries; each is cast to SearchButton,
                            // so any other entry type throws ClassCastException.
                            int size = entries.size();
                            int i = 0;
                            while (i < size) {
                                Object entry = entries.get(i);
                                i++;
                                SearchButton searchButton = (SearchButton) entry;
                                VisibilityMode buttonMode = searchButton.mode;
                                View button = searchButton.button;
                                if (buttonMode == showIfInput || buttonMode == clearText) {
                                    // 8 is View.GONE and 0 is View.VISIBLE.
                                    button.setVisibility(8);
                                }
                                if (searchButton.mode == hideIfInput || searchButton.mode == VisibilityMode.SET_SEARCH_FOCUS) {
                                    button.setVisibility(0);
                                }
                            }
                        } else {
                            // Non-empty text is the reverse of the empty case. SHOW_IF_TEXT_INPUT
                            // and CLEAR_TEXT buttons become VISIBLE, and HIDE_IF_TEXT_INPUT and
                            // SET_SEARCH_FOCUS buttons go GONE. Example: typing a first letter
                            // swaps a hidden clear button and a visible focus button.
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
                                // VISIBLE, GONE and HIDE_WHEN_SEARCH_IF_FOCUS buttons skip the
                                // hide and keep their visibility.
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
        // mode is read but nothing happens before a change in any mode.
        int i = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Both branches leave the in-progress change alone; all work waits for afterTextChanged.
        switch (this.mode) {
            case 0:
                break;
            default:
                // cut: mode 1 (copy of appcompat SearchView's private text watcher feeding the first-aid filter; its
                // fields are private to SearchView and nothing builds this mode)
                break;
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
