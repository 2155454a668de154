/*
 * Lists past search queries. onCreate opens SearchHistory, logs "HISTORY", sets up the toolbar,
 * and calls showHistory. showHistory fills a vertical RecyclerView when the stored count is above
 * zero and hides the view otherwise. Back, whether from the key or the toolbar arrow, starts
 * StartActivity and finishes this activity. A long press of Back starts StartActivity without
 * finishing.
 */
package ru.weltedex.analogilekarstv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.adapters.SearchHistoryAdapter;
import ru.weltedex.analogilekarstv.analytics.Analytics;
import ru.weltedex.analogilekarstv.storage.SearchHistory;

public class HistoryActivity extends AppCompatActivity {
    ArrayList<String> history;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Must be created in onCreate before showHistory, which queries its count and entries.
     */
    SearchHistory historyDatabase;
    Analytics tracker = new Analytics();

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.history_toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle("История поиска");

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        // The arrow calls onBackPressed, which is overridden below to go to StartActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void showHistory() {
        recyclerView = (RecyclerView)findViewById(R.id.history_recycler_view);
        if(historyDatabase.getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // The entries from SearchHistory are copied into a new ArrayList before being given to
            // the adapter.
            history = new ArrayList<>(historyDatabase.getHistory());
            SearchHistoryAdapter adapter = new SearchHistoryAdapter(history, getApplicationContext());
            LinearLayoutManager manager = new LinearLayoutManager(HistoryActivity.this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            // With no entries the list is hidden and no adapter or layout manager is attached.
            recyclerView.setVisibility(View.GONE);
        }
    }

    /* Overrides */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        historyDatabase = new SearchHistory(HistoryActivity.this);
        tracker.log(getApplicationContext(), "HISTORY");

        setupToolbar();
        showHistory();
    }
}
