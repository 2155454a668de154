package ru.weltedex.analogilekarstv.searchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import ru.weltedex.analogilekarstv.R;

/**
 * The search field over the old search screen's toolbar. Its menu item opens it; a query sent from
 * the keyboard goes to the OnQueryTextListener, and the search closes unless the listener returns
 * true. Saved suggestions are listed under the field. The voice button asks the speech recognizer
 * (request 9999; the activity's onActivityResult passes the result to setQuery).
 */
public class MaterialSearchView extends FrameLayout {
    public static final int REQUEST_VOICE = 9999;

    private final EditText searchTextView;
    private final ListView suggestionList;
    private final View voiceButton;
    private boolean searchOpen;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        searchTextView = findViewById(R.id.searchTextView);
        suggestionList = findViewById(R.id.suggestion_list);
        voiceButton = findViewById(R.id.action_voice_btn);
        searchTextView.setOnEditorActionListener((view, actionId, event) -> {
            setQuery(searchTextView.getText(), true);
            return true;
        });
        voiceButton.setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), REQUEST_VOICE));
        setVisibility(GONE);
    }

    /** The voice button shows when asked for and a speech recognizer is installed. */
    public void setVoiceSearch(boolean voiceSearch) {
        boolean available = !getContext().getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        voiceButton.setVisibility(voiceSearch && available ? VISIBLE : GONE);
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            searchTextView.setTextCursorDrawable(drawable);
        }
    }

    public void setText(String text) {
        searchTextView.setText(text);
    }

    public void setSuggestions(String[] suggestions) {
        suggestionList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, suggestions));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionList.setOnItemClickListener(listener);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    /** Puts the query in the field; with submit, sends it as if typed (an empty query is not sent). */
    public void setQuery(CharSequence query, boolean submit) {
        searchTextView.setText(query);
        String text = query.toString().trim();
        if (submit && !text.isEmpty() && (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(text))) {
            closeSearch();
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        searchOpen = true;
        setVisibility(VISIBLE);
        searchTextView.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
