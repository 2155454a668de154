/*
 * Fetches a rubric's drugs on a new background thread and, once per load call, reports on the main
 * thread either the parsed list or a user message. A reply counts as success only with status 1
 * and a readable drugs array; otherwise the message comes from resources.
 */
package ru.weltedex.analogilekarstv.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.util.ApiClient;

/** Loads the drugs of one rubric (api28 getRubricById) in the background; answers on the main thread. */
public class RubricLoader {
    private static final String RUBRIC_URL = "http://api2.drugbase.example/api28/drugs/getRubricById";

    /** The drugs of the rubric, or a message for the user. */
    public interface LoadCallback {

        void onRubricsLoaded(ArrayList rubrics);

        void onMessage(String message);
    }

    private final int groupId;

    public RubricLoader(int groupId) {
        this.groupId = groupId;
    }

    public void load(LoadCallback callback) {
        // The handler is bound to the main looper, so load may be called from any thread and the
        // callback still runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<Drug> drugs = null;
            // request_error remains the message for a null reply or a parse failure; only a reply
            // with a status other than 1 switches it to drugs_not_found.
            int message = R.string.request_error;
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(groupId));
                JSONObject response = new ApiClient().request(RUBRIC_URL, "POST", params);
                if (response != null && response.optInt("status") == 1) {
                    // An empty drugs array still counts as success and delivers an empty list.
                    drugs = new ArrayList<>();
                    JSONArray array = response.getJSONArray("drugs");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject drug = array.getJSONObject(i);
                        // The constructor takes name, id, max_cost, min_cost, form_id and rating
                        // in that order; the rating double is narrowed to float.
                        drugs.add(new Drug(drug.getString("name"), drug.getInt("id"), drug.getInt("max_cost"),
                                drug.getInt("min_cost"), drug.getInt("form_id"), (float) drug.getDouble("rating")));
                    }
                } else if (response != null) {
                    message = R.string.drugs_not_found;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error partway through drops the drugs read so far, so the callback gets
                // a message and never a partial list.
                drugs = null;
            }
            ArrayList<Drug> result = drugs;
            String text = ResourceProvider.getContext().getString(message);
            main.post(() -> {
                if (result != null) {
                    callback.onRubricsLoaded(result);
                } else {
                    callback.onMessage(text);
                }
            });
        }).start();
    }
}
