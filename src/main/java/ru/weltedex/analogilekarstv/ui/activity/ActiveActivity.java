/*
 * Lists the drugs returned for the active_id stored in preferences. onCreate opens the SETTINGS
 * preferences, titles the toolbar from active_name, and starts an ActiveActivityLoadTask if
 * NetworkUtils reports a connection; otherwise it shows the retry layout. The task reads this
 * activity's preferences and progressDialog fields. On the main thread it then calls back into
 * showDrugList or showCustomToast. The retry button repeats the connection check before starting a
 * fresh task.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.presentation.adapter.DrugAdapter;
import ru.weltedex.analogilekarstv.util.NetworkUtils;

public class ActiveActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Package-visible so the load task can show it in onPreExecute and dismiss it once the result
     * has been handled.
     */
    SpotsDialog progressDialog;
    /**
     * Assigned in onCreate. The toolbar reads active_name from it and the load task reads
     * active_id, falling back to an empty title and 0.
     */
    SharedPreferences preferences;
    private LinearLayout retryLayout;

    /**
     * Builds one Drug per element of the response's drugs array and hands them to a new
     * DrugAdapter. Any missing key or wrongly typed value aborts the whole list with the
     * request-error toast, so a partial list is never shown; an empty array yields an empty list.
     */
    public void showDrugList(JSONObject response) {
        ArrayList<Drug> drugs = new ArrayList<>();

        try {
            JSONArray jsonArray = response.getJSONArray("drugs");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // The double is narrowed to float through its string form, e.g. 4.5 becomes "4.5"
                // and then 4.5f.
                float rating = Float.parseFloat(String.valueOf(jsonObject.getDouble("rating")));

                Drug drug = new Drug(jsonObject.getString("name"),
                        jsonObject.getInt("name_id"),
                        jsonObject.getInt("max_cost"),
                        jsonObject.getInt("min_cost"),
                        jsonObject.getInt("form_id"),
                        rating);

                drugs.add(drug);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showCustomToast(getString(R.string.request_error));
            return;
        }

        // A new adapter and layout manager are set on every call, so a retry replaces the previous
        // list instead of adding to it.
        DrugAdapter adapter = new DrugAdapter(drugs, getApplicationContext());

        RecyclerView drugList = findViewById(R.id.drug_list);
        drugList.setLayoutManager(new LinearLayoutManager(this));
        drugList.setAdapter(adapter);
    }

    /**
     * Inflates custom_toast with toast_layout as the inflation root, puts the message into
     * toast_text and shows it for the short duration.
     */
    public void showCustomToast(String message) {
        View toastPreset = getLayoutInflater().inflate(R.layout.custom_toast,
                findViewById(R.id.toast_layout));

        TextView toastText = toastPreset.findViewById(R.id.toast_text);
        toastText.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastPreset);
        toast.show();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.drug_list_toolbar);
        setSupportActionBar(toolbar);

        // Needs preferences to be assigned first; a missing active_name leaves the title empty.
        getSupportActionBar().setTitle(preferences.getString("active_name", ""));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is registered with this listener, in onCreate.
        switch (view.getId()) {
            case R.id.retry_button:
                // The check is repeated on every tap, so the retry layout stays visible until a
                // connection exists.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    retryLayout.setVisibility(View.GONE);
                    new ru.weltedex.analogilekarstv.ui.activity.ActiveActivityLoadTask(this)
                            .execute();
                } else {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_list);

        // Must run before setupToolbar and before any load task, since both read from preferences.
        preferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        retryLayout = findViewById(R.id.no_connection_layout);

        findViewById(R.id.retry_button).setOnClickListener(this);

        // Created before the task starts, because the task's onPreExecute shows this dialog at
        // once.
        progressDialog = new SpotsDialog(this, R.style.ProgressDialogStyle);

        setupToolbar();

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            new ru.weltedex.analogilekarstv.ui.activity.ActiveActivityLoadTask(this).execute();
        } else {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

}
