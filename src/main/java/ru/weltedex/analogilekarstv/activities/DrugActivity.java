/*
 * Shows one saved drug. onCreate reads the drug name stored under "liked_name" in the "SETTINGS"
 * preferences, loads the matching Drug from DrugDatabase, and passes both to showDrug, which fills
 * the title, text fields, image and properties list. setupToolbar must run before showDrug,
 * because showDrug sets the title on the support action bar that setupToolbar installs. The drug
 * field keeps the loaded record so the delete menu item can remove it from the database and then
 * open LikedActivity.
 */
package ru.weltedex.analogilekarstv.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.adapters.AnalogsAdapter;
import ru.weltedex.analogilekarstv.analytics.Analytics;
import ru.weltedex.analogilekarstv.model.ContentItem;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.storage.DrugDatabase;
import ru.weltedex.analogilekarstv.support.BitmapEncoder;

public class DrugActivity extends AppCompatActivity {
    DrugDatabase drugDatabase;
    SharedPreferences preferences;
    TextView activeElementView, manufacturedView, costView;
    LinearLayout linearLayout;
    RecyclerView informationRecycler;
    Toolbar toolbar;
    ImageView imageView;
    /**
     * Record loaded once in onCreate and reused by onOptionsItemSelected, which passes it to
     * deleteDrug.
     */
    Drug drug;
    String informationJson, imageUrl;
    /**
     * Rebuilt as a new list on every showDrug call, so items from an earlier call are not carried
     * over.
     */
    ArrayList<ContentItem> properties;

    /**
     * drugName is used only as the toolbar title; the other views come from drug. The recycler
     * gets an adapter only when the properties string is not "null", so a drug without properties
     * leaves it without one. addingAvailable is set before parsing starts, so if a JSONException
     * is thrown, it is printed and the items parsed before the error are still shown. If the
     * constructor itself fails, that list is empty.
     */
    @SuppressLint("SetTextI18n")
    private void showDrug(String drugName, Drug drug) {
        properties = new ArrayList<>();
        boolean addingAvailable = false;

        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(drugName);

        activeElementView.setText(drug.getActiveElement());
        manufacturedView.setText(drug.getManufacturer());
        costView.setText("Цена " + String.valueOf(drug.getPrice()) + " руб.");

        imageUrl = drug.getImageUrl();
        // The string from getImageUrl goes straight to BitmapEncoder.decode, and the resulting
        // Bitmap is set on the view here with no separate loading step.
        Bitmap image = BitmapEncoder.decode(imageUrl);
        imageView.setImageBitmap(image);

        try {
            // Properties are stored as a JSON object; the string "null" means there are none
            if (!drug.getProperties().equals("null")) {
                addingAvailable = true;
                informationJson = drug.getProperties();
                JSONObject json = new JSONObject(informationJson);
                String key, value;

                // Keys are visited in the JSON object's iteration order. Each value is read with
                // getString, which returns non-string values as text, so every pair becomes one
                // ContentItem.
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    value = json.getString(key);
                    properties.add(new ContentItem(key, value));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (addingAvailable) {
            // The adapter is built around its own LinearLayoutManager, and the recycler then takes
            // that same manager back through getLayoutManager.
            AnalogsAdapter adapter = new AnalogsAdapter(new LinearLayoutManager(this), properties, getApplicationContext());
            // Turns off the recycler's own nested scrolling.
            informationRecycler.setNestedScrollingEnabled(false);
            informationRecycler.setAdapter(adapter);
            informationRecycler.setLayoutManager(adapter.getLayoutManager());
        }
    }
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.drugToolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Creates a fresh Analytics instance on every call and logs the label with the application
     * context.
     */
    public void logEvent(String label) {
        new Analytics().log(getApplicationContext(), label);
    }

    /* Overrides */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_activity);
        drugDatabase = new DrugDatabase(DrugActivity.this);
        activeElementView = (TextView)findViewById(R.id.card_drugs_active_element);
        manufacturedView = (TextView)findViewById(R.id.card_drugs_manufactured);
        costView = (TextView)findViewById(R.id.card_drugs_cost);
        imageView = (ImageView)findViewById(R.id.card_drugs_image);
        linearLayout = (LinearLayout)findViewById(R.id.linearDrug);
        informationRecycler = (RecyclerView)findViewById(R.id.card_drugs_information);
        preferences = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        // An absent key yields an empty string, which is used both as the lookup name and as the
        // title passed to showDrug.
        String likedTitle = preferences.getString("liked_name", "");
        drug = drugDatabase.getDrug(likedTitle);

        setupToolbar();
        showDrug(preferences.getString("liked_name", ""), drug);
        logEvent("PHARMACY_DRUG");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The delete_drug menu supplies the R.id.delete item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.delete_drug, menu);
        return true;
    }
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of Back opens StartActivity without finishing this activity, and returning
        // true consumes the event.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case R.id.delete:
                logEvent("DRUG_DELETE");
                // After the record is deleted, LikedActivity is started to show the remaining
                // list; this activity is not finished here.
                drugDatabase.deleteDrug(drug);
                Intent intent = new Intent(this, LikedActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
