/*
 * Fetches a drug card on a new background thread with two chained POST requests. load asks for the
 * product by name and form id. read turns the product JSON into a DrugInfo and, on the same
 * thread, calls analogs for the other names that share its active element. The outcome goes back
 * through a Handler bound to the main looper. Each product that read handles also records its name
 * and form ids in the static LOADED map, and FavoriteStore looks them up through idsOf when it
 * saves by product id.
 */
package ru.weltedex.analogilekarstv.network;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.model.DrugInfo;
import ru.weltedex.analogilekarstv.model.Review;
import ru.weltedex.analogilekarstv.util.ApiClient;

/**
 * Loads the older drug card of one name and form: the product (api28 getProductAfterSearch), then
 * the drugs of its active element other than this name as its analogs (api28 getByActiveElement).
 * Runs in the background and answers the listener on the main thread.
 */
public class DrugLoader {
    private static final String PRODUCT_URL = "http://api2.drug-catalog.example/api28/drugs/getProductAfterSearch";
    private static final String ANALOGS_URL = "http://api2.pharmacy-service.example/api28/drugs/getByActiveElement";
    /** Name and form id of each product loaded, for the stores that save it by product id. */
    private static final Map<Integer, long[]> LOADED = new ConcurrentHashMap<>();

    private final int nameId;
    private final int formId;
    private final ApiClient client = new ApiClient();

    public DrugLoader(int nameId, int formId) {
        this.nameId = nameId;
        this.formId = formId;
    }

    /** {nameId, formId} of a product loaded in this run, or null. */
    public static long[] idsOf(int productId) {
        // Null when no loader has read that product since the process started.
        return LOADED.get(productId);
    }

    public void load(DrugLoadListener listener) {
        // Created on the calling thread but bound to the main looper, so the listener callbacks
        // run on the UI thread whatever thread called load.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            DrugInfo drugInfo = null;
            // Default message. It stays when there is no reply, when the reply is not JSON, or
            // when an expected key is missing (JSONException). It is replaced only when a reply
            // arrives with a status other than 1.
            String error = ResourceProvider.getContext().getString(R.string.request_error);
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("name_id", String.valueOf(nameId));
                params.put("form_id", String.valueOf(formId));
                JSONObject response = client.request(PRODUCT_URL, "POST", params);
                // A status of 1 means the product was found. optInt gives 0 when the key is
                // absent, so a missing status counts as not found.
                if (response != null && response.optInt("status") == 1) {
                    drugInfo = read(response.getJSONObject("product"));
                } else if (response != null) {
                    error = ResourceProvider.getContext().getString(R.string.drugs_not_found);
                }
            } catch (JSONException e) {
                // A malformed product or analog reply ends here with drugInfo still null, so the
                // listener gets the request_error message.
                e.printStackTrace();
            }
            // Copied into effectively final locals because the lambda posted below cannot capture
            // the reassigned variables.
            DrugInfo result = drugInfo;
            String message = error;
            main.post(() -> {
                if (result != null) {
                    listener.onDrugLoaded(result);
                } else {
                    listener.onLoadError(message);
                }
            });
        }).start();
    }

    private DrugInfo read(JSONObject product) throws JSONException {
        ArrayList<Review> reviews = new ArrayList<>();
        JSONArray reviewArray = product.optJSONArray("reviews");
        // A missing reviews array gives an empty list. Each date is kept as the raw API string.
        for (int i = 0; reviewArray != null && i < reviewArray.length(); i++) {
            JSONObject review = reviewArray.getJSONObject(i);
            reviews.add(new Review(review.getString("user_name"), review.getString("date"), review.getString("review_text")));
        }
        // A null active_name becomes an empty string, and the activeNames list then stays empty
        // instead of holding a blank entry.
        String activeName = product.isNull("active_name") ? "" : product.getString("active_name");
        ArrayList<String> activeNames = new ArrayList<>();
        if (!activeName.isEmpty()) {
            activeNames.add(activeName);
        }
        int activeId = product.getInt("active_id");
        int productId = product.getInt("product_id");
        // Recorded before the analogs request, so the ids are kept even if that request later
        // throws. Example: nameId 10, formId 3 and product_id 512 store {10, 3} under 512.
        LOADED.put(productId, new long[]{nameId, formId});
        // cost is read as a double and truncated, so 149.9 becomes 149. picture fills both image
        // arguments. analogs makes a second blocking request here, still on the loader thread.
        return new DrugInfo(productId, product.getString("name"), (int) product.getDouble("cost"), activeName, activeId,
                product.isNull("brand_name") ? "" : product.getString("brand_name"), product.getInt("brand_id"),
                product.getString("picture"), product.getString("picture"), product.getInt("rating"), reviews,
                analogs(activeId), activeNames);
    }

    private ArrayList<Drug> analogs(int activeId) throws JSONException {
        ArrayList<Drug> analogs = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("active_id", String.valueOf(activeId));
        JSONObject response = client.request(ANALOGS_URL, "POST", params);
        // A missing or failed analog reply gives an empty list rather than an error, so the card
        // still loads.
        if (response == null || response.optInt("status") != 1) {
            return analogs;
        }
        JSONArray drugs = response.getJSONArray("drugs");
        for (int i = 0; i < drugs.length(); i++) {
            JSONObject drug = drugs.getJSONObject(i);
            // Drops entries with the card's own name in any form, so only other names are offered
            // as analogs.
            if (drug.getInt("name_id") != nameId) {
                analogs.add(new Drug(drug.getString("name"), drug.getInt("name_id"), drug.getInt("max_cost"),
                        drug.getInt("min_cost"), drug.getInt("form_id"), (float) drug.getDouble("rating")));
            }
        }
        return analogs;
    }
}
