/*
 * Runs a drug search against a remote service and shows either a list of forms to refine the query
 * or the matching drugs with their analogs. The current query lives in shared preferences under
 * "search_query_1st", and every SearchTask reads it from there, so callers store the query first
 * and then start a task. The task's status code decides whether showForms, showDrugs or an error
 * toast runs on the main thread. Picking a form appends it to the query, keeps the old query under
 * "search_query_2st" and searches again; the back button restores it. A rating prompt and two
 * feedback forms share the screen.
 */
package ru.weltedex.analogilekarstv.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.adapters.AnalogAdapter;
import ru.weltedex.analogilekarstv.adapters.DrugAdapter;
import ru.weltedex.analogilekarstv.history.SearchHistory;
import ru.weltedex.analogilekarstv.helpers.Analytics;
import ru.weltedex.analogilekarstv.helpers.FeedbackSender;
import ru.weltedex.analogilekarstv.helpers.RatingPrompt;
import ru.weltedex.analogilekarstv.models.Drug2;
import ru.weltedex.analogilekarstv.searchview.MaterialSearchView;
import ru.weltedex.analogilekarstv.support.HttpClient;
import ru.weltedex.analogilekarstv.support.NetworkUtils;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;

/**
 * Also serves as the click listener for the reconnect and no-result buttons, which onCreate
 * registers.
 */
public class SearchActivity extends androidx.appcompat.app.AppCompatActivity implements
        View.OnClickListener {

    /**
     * Opened in onCreate. Holds the current query, the previous query, saved suggestions and the
     * app_like flag.
     */
    SharedPreferences preferences;
    Toolbar toolbar;
    /**
     * Set to this activity in onCreate. Used for the package name in the store intents and for
     * SearchHistory.
     */
    Context context;
    /**
     * Non-empty form names from the last forms response. SearchAdapter holds this same list
     * object, so clearing it here also empties the adapter's data.
     */
    ArrayList<String> forms = new ArrayList<>();
    /**
     * Rebuilt by showDrugs from the response's analogs array, and only when the drugs array is
     * non-empty.
     */
    ArrayList<Drug2> analogs = new ArrayList<>();
    ArrayList<Drug2> drugs = new ArrayList<>();
    RecyclerView analogsRecyclerView;
    RecyclerView formsRecyclerView;
    RecyclerView drugsRecyclerView;
    /**
     * True while the form list accepts taps. showForms sets it, and the first form tap clears it,
     * so the rebind that follows installs no-op listeners.
     */
    boolean formMode;
    FrameLayout formsLayout;
    FrameLayout drugsLayout;
    LinearLayout ratingView;
    LinearLayout ratingPositiveView;
    LinearLayout ratingNegativeView;
    LinearLayout noResultView;
    LinearLayout noResultMessageView;
    Button noResultButton;
    LinearLayout noInternetView;
    Button reconnectButton;
    MaterialSearchView searchView;
    Analytics analytics = new Analytics();
    /**
     * Created in onCreate before the first task starts, because onPreExecute shows it and
     * onPostExecute dismisses it.
     */
    SpotsDialog progressDialog;

    /**
     * Inflates the custom toast layout, puts message into its text view and shows it briefly. Used
     * for error statuses and feedback confirmations.
     */
    public void showToast(String message) {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
        TextView text = toastView.findViewById(R.id.custom_toast_message);
        text.setText(message);
        int duration = Toast.LENGTH_SHORT;
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences change at once, so a
     * SearchTask started right after reads the new value.
     */
    public void saveSetting(String name, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * Rebuilds forms from the forms array, dropping empty strings, and branches on how many
     * remain. More than one shows the forms list and enters form mode. Exactly one is appended to
     * the stored query and searched at once, so "aspirin" with the form "tablets" becomes "aspirin
     * tablets". None, including a missing forms key, logs SEARCH_NO_RESULT and shows the no-result
     * view.
     */
    @SuppressLint("LogConditional")
    public void showForms(JSONObject objects) {
        forms.clear();
        try {
            if (objects.has("forms")) {
                JSONArray jsonForms = objects.getJSONArray("forms");
                for (int i = 0; i < jsonForms.length(); i++) {
                    String form = jsonForms.getString(i);
                    if (!form.equals("")) {
                        forms.add(form);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop, but the forms parsed so far are kept and the count
            // check below still runs.
            e.printStackTrace();
        }
        if (forms.size() > 1) {
            formsLayout.setVisibility(View.VISIBLE);
            drugsLayout.setVisibility(View.GONE);
            formMode = true;
            LinearLayoutManager llmForms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            formsRecyclerView = findViewById(R.id.search_form_recycler_view);
            // The title shows the stored query, with no form appended yet.
            setTitleText(preferences.getString("search_query_1st", null));
            SearchActivity.SearchAdapter adapter = new SearchActivity.SearchAdapter(forms, getApplicationContext());
            formsRecyclerView.setLayoutManager(llmForms);
            formsRecyclerView.setAdapter(adapter);
        } else if (forms.size() == 1) {
            // A single form is appended to the query and searched right away
            String raw = preferences.getString("search_query_1st", "");
            String newQuery = raw + " " + forms.get(0);
            // Stored before the task starts, because fetchSearch reads the query from preferences
            // and not from an argument.
            preferences.edit().putString("search_query_1st", newQuery).apply();
            // The String[] matters: doInBackground casts its Object[] argument to String[], which
            // only succeeds when the array passed in really is a String[].
            new SearchTask().execute(new String[0]);
        } else if (forms.size() == 0) {
            logEvent("SEARCH_NO_RESULT");
            noResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every analytics event from this screen goes through here with the application context.
     */
    public void logEvent(String tag) {
        analytics.logEvent(getApplicationContext(), tag);
    }

    /**
     * Parses the drugs and analogs arrays into Drug2 lists, tags every entry with the response's
     * single form value, then shows each list or its empty state. Both lists are cleared first, so
     * an empty or failed parse leaves no stale entries. A JSONException, such as a missing drugs
     * key, stops parsing at that point, and the screen shows whatever was collected.
     */
    @SuppressLint("LogConditional")
    public void showDrugs(JSONObject objects) {
        TextView tittleDrugs = findViewById(R.id.search_drugs_title);
        drugs.clear();
        analogs.clear();
        drugsRecyclerView = findViewById(R.id.search_original_recycler_view);
        analogsRecyclerView = findViewById(R.id.search_drugs_recycler_view);
        try {
            // form is read only when drugs is non-empty. With no drugs, the analogs array is not
            // parsed either.
            if (objects.getJSONArray("drugs").length() > 0) {
                int form = objects.getInt("form");
                if (objects.getJSONArray("drugs").length() > 0) {
                    JSONArray jsonOriginal = objects.getJSONArray("drugs");
                    for (int i = 0; i < jsonOriginal.length(); i++) {
                        JSONObject object = jsonOriginal.getJSONObject(i);
                        String name = object.getString("name");
                        Double rating = object.getDouble("rating");
                        int id = object.getInt("name_id");
                        int max_cost = object.getInt("max_cost");
                        int min_cost = object.getInt("min_cost");
                        // Converts the double through its string form, so 4.5 becomes "4.5" and
                        // then 4.5f.
                        float rt = Float.parseFloat(String.valueOf(rating));
                        Drug2 drug = new Drug2(name, id, max_cost, min_cost, form, rt);
                        drugs.add(drug);
                    }
                } else {
                    drugs.clear();
                }
                if (objects.getJSONArray("analogs").length() > 0) {
                    JSONArray jsonAnalogs = objects.getJSONArray("analogs");
                    for (int i = 0; i < jsonAnalogs.length(); i++) {
                        JSONObject object = jsonAnalogs.getJSONObject(i);
                        String name = object.getString("name");
                        Double rating = object.getDouble("rating");
                        int id = object.getInt("name_id");
                        int max_cost = object.getInt("max_cost");
                        int min_cost = object.getInt("min_cost");
                        float rt = Float.parseFloat(String.valueOf(rating));
                        Drug2 drug2 = new Drug2(name, id, max_cost, min_cost, form, rt);
                        analogs.add(drug2);
                    }
                } else {
                    analogs.clear();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Switches from the forms panel to the results panel even when nothing was found.
        formsLayout.setVisibility(View.GONE);
        drugsLayout.setVisibility(View.VISIBLE);
        if (drugs.size() > 0) {
            LinearLayoutManager llmOriginal = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            DrugAdapter originalDrugsAdapter = new DrugAdapter(drugs, getApplicationContext(), "SearchActivity");
            drugsRecyclerView.setLayoutManager(llmOriginal);
            drugsRecyclerView.setNestedScrollingEnabled(false);
            drugsRecyclerView.setAdapter(originalDrugsAdapter);
        } else {
            // An empty drug list counts as no result. The analogs section below then shows its
            // not-found title.
            logEvent("SEARCH_NO_RESULT");
            noResultView.setVisibility(View.VISIBLE);
        }
        if (analogs.size() > 0) {
            tittleDrugs.setText(getString(R.string.point_analogues));
            analogsRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager llmAnalogs = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            AnalogAdapter analogAdapter = new AnalogAdapter(analogs, getApplicationContext(), "SearchActivity");
            analogsRecyclerView.setLayoutManager(llmAnalogs);
            analogsRecyclerView.setNestedScrollingEnabled(false);
            analogsRecyclerView.setAdapter(analogAdapter);
        } else {
            // The title switches to the not-found text and the analogs list is hidden.
            tittleDrugs.setText(getString(R.string.analogs_are_not_found));
            analogsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * getSupportActionBar is non-null only after setupToolbar has run. The assert does not guard
     * at runtime unless assertions are enabled.
     */
    public void setTitleText(String query) {
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(query);
    }

    /**
     * A raw AsyncTask that posts the stored query and records the outcome in status. fetchSearch
     * returns null on every path, so onPostExecute reads the response and status fields instead of
     * its argument. Each instance can execute only once, so every search creates a new task.
     */
    public class SearchTask extends AsyncTask {
        HttpClient httpClient = new HttpClient();
        JSONObject response;
        /**
         * Starts at 404. A null response, a thrown exception, or a status-1 reply with neither
         * forms nor drugs therefore all end in the connection-error toast.
         */
        int status = 404;

        protected JSONObject fetchSearch(String... args) {
            try {
                HashMap<String, String> map = new HashMap<>();
                // The query is read when the task runs, so it sees whatever the caller stored just
                // before execute.
                String query = preferences.getString("search_query_1st", null);
                map.put("query", query);
                String url = "https://api2.analogs.example/api/drugs/search";
                // The query is sent under the key "query" with a POST.
                response = httpClient.makeRequest(url, "POST", map);
                if (response == null) {
                    return null;
                } else {
                    // 1: the query matched several forms, 2: drugs were found, 3: unexpected status
                    try {
                        if (response.getInt("status") == 404) {
                            status = 404;
                        } else if (response.getInt("status") == 1) {
                            // If the reply has both keys, forms wins and the drugs are not shown.
                            if (response.has("forms")) {
                                status = 1;
                            } else if (response.has("drugs")) {
                                status = 2;
                            }
                        } else {
                            status = 3;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. The response parameter is always null
         * here, so the reply is taken from this.response.
         */
        protected void onPostExecute(final JSONObject response) {
            // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
            if (isDestroyed()) return;
            progressDialog.dismiss();
            if (status == 404) {
                showToast(getString(R.string.connect_error));
            } else if (status == 1) {
                showForms(this.response);
            } else if (status == 2) {
                showDrugs(this.response);
            } else if (status == 3) {
                showToast(getString(R.string.data_error));
            }
            // This resolves to AsyncTask.onPostExecute(Object), not to the override below, so it
            // does not recurse.
            super.onPostExecute(response);
        }

        @Override
        protected Object doInBackground(Object[] args) {
            // The cast needs a real String[]. Every caller in this class passes new String[0].
            return fetchSearch((String[]) args);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Forwards to the JSONObject overload; casting the null result always succeeds.
            onPostExecute((JSONObject) result);
        }

        /**
         * Runs synchronously inside execute on the calling thread, so noResultView and
         * progressDialog must already exist. onCreate assigns both before its first execute.
         */
        protected void onPreExecute() {
            if (noResultView.getVisibility() == View.VISIBLE) {
                noResultView.setVisibility(View.GONE);
            }
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Each bind supplies a new implementation, so the row's behaviour follows formMode as it was
     * at bind time.
     */
    public interface FormClickListener {
        void onItemClick2(View view, int position, boolean isLongClick);
    }

    /**
     * Lists form names. In form mode, a tap refines the query with that form and searches again.
     */
    public class SearchAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<String> forms;

        SearchAdapter(ArrayList<String> forms, Context c) {
            this.forms = forms;
            this.context = c;
        }

        @Override
        public int getItemCount() {
            return forms.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFormViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFormViewHolder((FormViewHolder) holder, position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * The listener is chosen from formMode at bind time, so a change of mode reaches visible
         * rows only after a rebind.
         */
        public void bindFormViewHolder(SearchActivity.SearchAdapter.FormViewHolder holder, int position) {
            holder.nameView.setText(forms.get(position));
            if (formMode) {
                holder.setListener(new SearchActivity.FormClickListener() {
                    @Override
                    public void onItemClick2(View view, final int position, boolean isLongClick) {
                        // Cleared first so that notifyDataSetChanged below rebinds every row with
                        // the no-op listener, which blocks a second pick while the search runs.
                        formMode = false;
                        String raw = preferences.getString("search_query_1st", "");
                        // The stored query "aspirin" and the form "syrup" give "aspirin syrup".
                        // The unrefined query is kept under search_query_2st, where onBackPressed
                        // finds it.
                        String newQuery = raw + " " + forms.get(position);
                        searchView.setText(newQuery);
                        setTitleText(newQuery);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("search_query_1st", newQuery);
                        editor.putString("search_query_2st", raw);
                        editor.apply();
                        notifyDataSetChanged();
                        if (NetworkUtils.isConnected(getApplicationContext())) {
                            logEvent("SEARCH_FORM");
                            noInternetView.setVisibility(View.GONE);
                            new SearchTask().execute(new String[0]);
                        } else {
                            noInternetView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // Outside form mode, rows ignore taps.
                holder.setListener(new SearchActivity.FormClickListener() {
                    @Override
                    public void onItemClick2(View view, int position, boolean isLongClick) {

                    }
                });
            }
        }

        public SearchActivity.SearchAdapter.FormViewHolder createFormViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.search_activity_item_form, parent, false);
            return new SearchActivity.SearchAdapter.FormViewHolder(view);
        }

        /**
         * Sends both plain clicks and long clicks on the whole row to the listener set at bind
         * time.
         */
        class FormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            SearchActivity.FormClickListener listener;
            TextView nameView;
            LinearLayout elementLayout;
            RelativeLayout formLayout;

            FormViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.form_name);
                elementLayout = itemView.findViewById(R.id.search_form_element);
                formLayout = itemView.findViewById(R.id.relative_form);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            void setListener(SearchActivity.FormClickListener formClickListener) {
                this.listener = formClickListener;
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position in the adapter.
                this.listener.onItemClick2(v, getAdapterPosition(), true);
            }

            @Override
            public boolean onLongClick(View v) {
                this.listener.onItemClick2(v, getAdapterPosition(), false);
                // Returning false reports the long press as not consumed.
                return false;
            }
        }
    }

    /**
     * Only when RatingPrompt allows it: the prompt is marked shown, then the inline rating panel
     * is displayed.
     */
    public void checkAppRating() {
        RatingPrompt ratingPrompt = new RatingPrompt();
        if (ratingPrompt.shouldShowRating(SearchActivity.this)) {
            ratingPrompt.markShown();
            showRatingDialog();
        }
    }

    /**
     * Shows the inline rating panel and wires its buttons. Yes leads to the store through
     * rateOnMarket; no leads to the written feedback form.
     */
    public void showRatingDialog() {
        logEvent("APPRATING");
        ratingView.setVisibility(View.VISIBLE);
        Button ratingPositiveButton = findViewById(R.id.rating_positive_button);
        Button ratingNegativeButton = findViewById(R.id.rating_negative_button);
        ratingPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("APPRATING_YES");
                ratingView.setVisibility(View.GONE);
                rateOnMarket();
            }
        });
        ratingNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("APP_RATING_NO");
                ratingView.setVisibility(View.GONE);
                showRatingFeedback();
            }
        });
    }

    /**
     * Shows the thank-you panel for 2000 ms, then hides it, sets app_like to true and opens the
     * app's store page through the market scheme. If no app handles that scheme, it falls back to
     * the Play Store web page.
     */
    public void rateOnMarket() {
        ratingPositiveView.setVisibility(View.VISIBLE);
        // The Handler is created on the main thread, so it uses the main looper and the delayed
        // body may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingPositiveView.setVisibility(View.GONE);
                preferences.edit().putBoolean("app_like", true).apply();
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    startActivity(rateIntent);
                }
            }
        }, 2000);
    }

    /**
     * Text is required. An empty field keeps the panel open, swaps in a different hint and returns
     * before the confirmation toast. Non-empty text hides the panel and goes to FeedbackSender
     * with the code 2.
     */
    public void showRatingFeedback() {
        ratingNegativeView.setVisibility(View.VISIBLE);
        final EditText editText = findViewById(R.id.rating_edit_text);
        Button buttonRating = findViewById(R.id.send_rating_button);
        buttonRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.getText().toString().equals("")) {
                    ratingNegativeView.setVisibility(View.GONE);
                    editText.setHint("\u041d\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u043e\u0442\u0437\u044b\u0432");
                    FeedbackSender feedbackSender = new FeedbackSender();
                    feedbackSender.send(editText.getText().toString(), 2, getApplicationContext());
                } else {
                    ratingNegativeView.setVisibility(View.VISIBLE);
                    editText.setHint("\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u0434\u0430\u043d\u043d\u043e\u0435 \u043f\u043e\u043b\u0435");
                    return;
                }
                showToast("\u0412\u0430\u0448\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e");
            }
        });
    }

    /**
     * Must run before anything calls setTitleText. The back arrow calls onBackPressed, so it
     * follows the same chain as the hardware key.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.search_result_toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        setTitleText(preferences.getString("search_query_1st", ""));
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 9999 with RESULT_OK, the first speech recognition match, if non-empty,
        // goes to setQuery with true. Every other result goes to the superclass.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    searchView.setQuery(searchWrd, true);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks in a fixed order: an open search box, then a pending previous query, then the three
     * rating panels, and only then leaves for MainActivity. A previous query under
     * search_query_2st is restored and searched again. The key is removed, so the next press moves
     * further down the chain.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (preferences.contains("search_query_2st")) {
            String query = preferences.getString("search_query_2st", "");
            searchView.setText(query);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("search_query_1st", query);
            editor.remove("search_query_2st").apply();
            setTitleText(query);
            noInternetView.setVisibility(View.GONE);
            new SearchTask().execute(new String[0]);
        } else if (ratingView.getVisibility() == View.VISIBLE) {
            ratingView.setVisibility(View.GONE);
        } else if (ratingPositiveView.getVisibility() == View.VISIBLE) {
            ratingPositiveView.setVisibility(View.GONE);
        } else if (ratingNegativeView.getVisibility() == View.VISIBLE) {
            ratingNegativeView.setVisibility(View.GONE);
        } else {
            // Opens MainActivity explicitly and finishes, rather than returning to whatever
            // started this screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retries the search only when a connection is available; otherwise the no-internet
            // view stays up.
            case R.id.reconnect_button:
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    noInternetView.setVisibility(View.GONE);
                    new SearchTask().execute(new String[0]);
                } else {
                    noInternetView.setVisibility(View.VISIBLE);
                }
                return;
            // Reveals the message form and attaches its send handler.
            case R.id.no_result_button:
                noResultMessageView.setVisibility(View.VISIBLE);
                setupNoResultFeedback();
                return;
            default:
                return;
        }
    }

    /**
     * The order matters. Preferences and the views that onPreExecute, showForms and showDrugs use
     * are set before the first SearchTask, because onPreExecute runs inside execute. The toolbar
     * is set up afterwards, which still comes before onPostExecute, since that is posted to the
     * main thread and runs after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity);

        preferences = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        context = this;

        progressDialog = new SpotsDialog(context, R.style.CustomProgressDialog);

        formsLayout = findViewById(R.id.search_forms_layout);
        drugsLayout = findViewById(R.id.search_drugs_layout);
        ratingView = findViewById(R.id.rating_view);
        ratingPositiveView = findViewById(R.id.rating_view_positive);
        ratingNegativeView = findViewById(R.id.rating_view_negative);
        noResultView = findViewById(R.id.search_not_result_view);
        noResultMessageView = findViewById(R.id.no_result_view_message);
        noResultButton = findViewById(R.id.no_result_button);
        noResultButton.setOnClickListener(this);
        noInternetView = findViewById(R.id.no_internet);
        reconnectButton = findViewById(R.id.reconnect_button);
        reconnectButton.setOnClickListener(this);

        // Without a connection no task starts, and only the no-internet view shows.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            logEvent("SEARCH");
            new SearchTask().execute(new String[0]);
        } else {
            noInternetView.setVisibility(View.VISIBLE);
        }
        setupToolbar();
        setupSearchView();
        checkAppRating();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of back opens MainActivity without finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Returns the saved suggestions in natural String order, or a one-element placeholder array
     * when none are saved.
     */
    public String[] getSuggestions() {
        String[] suggestions;
        if (preferences.contains("suggestions")) {
            Set<String> suggestion_set = preferences.getStringSet("suggestions", null);
            assert suggestion_set != null;
            ArrayList<String> arrayList = new ArrayList<>(suggestion_set);
            Collections.sort(arrayList);
            suggestions = arrayList.toArray(new String[arrayList.size()]);
        } else {
            // Keeps the array at length 1, which setupSearchView treats as having no suggestions.
            String notSuggestion = "non suggestion";
            suggestions = new String[]{notSuggestion};
        }
        return suggestions;
    }

    public void setupSearchView() {
        searchView = findViewById(R.id.search_result_view);
        searchView.setVoiceSearch(true);
        searchView.setCursorDrawable(R.drawable.gray_cursor);
        searchView.setText(preferences.getString("search_query_1st", null));
        // More than one entry is required, so a single saved suggestion is not offered either.
        // Each call to getSuggestions reads and sorts the set again.
        if (getSuggestions().length > 1) {
            searchView.setSuggestions(getSuggestions());
            searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String searchQuery = parent.getItemAtPosition(position).toString();
                    // Each double quote becomes two backslashes and a quote before storing, so a"b
                    // is stored as a\\"b.
                    searchQuery = searchQuery.replace("\"", "\\\\\"");
                    searchView.setText(searchQuery);
                    saveSetting("search_query_1st", searchQuery);
                    setTitleText(searchQuery);
                    // Closes the search box, then searches from the stored query.
                    searchView.closeSearch();
                    if (NetworkUtils.isConnected(getApplicationContext())) {
                        logEvent("SEARCH");
                        noInternetView.setVisibility(View.GONE);
                        new SearchTask().execute(new String[0]);
                    } else {
                        noInternetView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                // Same escaping as a suggestion pick. Only typed queries are added to
                // SearchHistory.
                searchQuery = searchQuery.replace("\"", "\\\\\"");
                searchView.setText(searchQuery);
                saveSetting("search_query_1st", searchQuery);
                setTitleText(searchQuery);
                SearchHistory searchHistory = new SearchHistory(context);
                searchHistory.addQuery(searchQuery);
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    logEvent("SEARCH");
                    noInternetView.setVisibility(View.GONE);
                    new SearchTask().execute(new String[0]);
                } else {
                    noInternetView.setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });
    }

    /**
     * Requires a non-empty message. On send, it hides both no-result views, confirms with a toast,
     * sends the text with the code 1, then opens MainActivity and finishes this screen. It is
     * called on every no-result button tap, and each call replaces the previous send handler.
     */
    public void setupNoResultFeedback() {
        Button button = findViewById(R.id.no_result_send_button);
        final EditText editText = findViewById(R.id.no_result_edit_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.getText().toString().equals("")) {
                    noResultView.setVisibility(View.GONE);
                    noResultMessageView.setVisibility(View.GONE);
                    showToast(getString(R.string.message_sent));
                    FeedbackSender feedbackSender = new FeedbackSender();
                    feedbackSender.send(editText.getText().toString(), 1, getApplicationContext());
                    Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(getString(R.string.enter_you_message));
                }
            }
        });
    }
}
