/*
 * Fetches the drug list for the stored active_id off the main thread and reports the outcome to
 * ActiveActivity. onPreExecute shows the activity's progress dialog. doInBackground posts the id
 * through ApiClient and stores the reply and a derived status code in fields. handleResponse reads
 * those fields rather than its argument, which is always null, picks the drug list, a not-found
 * toast or an error toast, and then dismisses the dialog.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.util.ApiClient;

class ActiveActivityLoadTask extends AsyncTask<String, String, JSONObject> {
    final ActiveActivity activity;

    JSONObject response;
    /**
     * Stays 0 when the request throws, returns null or carries a status other than 404, 1 or 0;
     * handleResponse treats 0 as an error.
     */
    int status;
    ApiClient apiClient = new ApiClient();

    ActiveActivityLoadTask(ActiveActivity activity) {
        this.activity = activity;
    }


    protected JSONObject requestDrugs(String... args) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A missing active_id is sent as "0".
            params.put("active_id", String.valueOf(activity.preferences.getInt("active_id", 0)));

            response = apiClient.makeHttpRequest("http://api2.pharmacy-service.example/api28/drugs/getByActiveElement",
                    "POST",
                    params);

            if (response != null) {
                try {
                    // Map the API status field onto HTTP-like result codes
                    if (response.getInt("status") == 404) {
                        status = 404;
                    } else if (response.getInt("status") == 1) {
                        status = 200;
                    } else if (response.getInt("status") == 0) {
                        status = 400;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void handleResponse(JSONObject json) {
        // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
        if (activity.isDestroyed()) return;

        // Example: a reply whose status is 1 sets status to 200, and the list is built from the
        // stored response.
        if (status == 404) {
            activity.showCustomToast(activity.getString(R.string.drugs_not_found));
        } else if (status == 200) {
            activity.showDrugList(response);
        } else {
            activity.showCustomToast(activity.getString(R.string.request_error));
        }

        activity.progressDialog.dismiss();
        super.onPostExecute(json);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        return requestDrugs(strings);
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        handleResponse(s);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
        super.onPreExecute();
    }
}
