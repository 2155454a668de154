/*
 * Shows the saved drug list titled "Моя аптечка". onCreate finds the RecyclerView and the
 * empty-state text, sets up the toolbar, and calls loadLikedDrugs. loadLikedDrugs shows the drugs
 * through LikedDrugsAdapter when DrugDatabase holds any, and shows the empty text otherwise. Back
 * returns to StartActivity and finishes this activity.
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
import android.widget.TextView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.adapters.LikedDrugsAdapter;
import ru.weltedex.analogilekarstv.analytics.Analytics;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.storage.DrugDatabase;

public class LikedActivity extends AppCompatActivity {
    TextView emptyView;
    RecyclerView recyclerView;
    ArrayList<Drug> likedDrugs;
    Toolbar toolbar;

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.liked_toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle("Моя аптечка");

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Requires emptyView and recyclerView to have been looked up first. likedDrugs starts as an
     * empty list, so it is non-null even when the database is empty. Exactly one of the two views
     * is left visible.
     */
    public void loadLikedDrugs() {
        likedDrugs = new ArrayList<>();
        // A new DrugDatabase is opened on each call and used only within this method.
        DrugDatabase drugsDatabase = new DrugDatabase(this);
        if(drugsDatabase.getCount() > 0) {
            likedDrugs = drugsDatabase.getAllDrugs();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            final LinearLayoutManager manager = new LinearLayoutManager(LikedActivity.this, LinearLayoutManager.VERTICAL, false);
            final LikedDrugsAdapter adapter = new LikedDrugsAdapter(getApplicationContext(), likedDrugs);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /* Overrides */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liked_activity);

        recyclerView = (RecyclerView) findViewById(R.id.liked_recycler_view);
        emptyView = (TextView) findViewById(R.id.liked_text_view);

        setupToolbar();
        loadLikedDrugs();
        // Logged after the list is loaded, each time the activity is created.
        new Analytics().log(getApplicationContext(), "PHARMACY");
    }
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of Back opens StartActivity but, unlike onBackPressed, leaves this activity
        // running.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
}
