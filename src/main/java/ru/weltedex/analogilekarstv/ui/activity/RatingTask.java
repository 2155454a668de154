/*
 * Sends the star rating chosen on DrugsActivity to the server on a background thread and reports
 * the outcome. onPreExecute shows the activity's progress dialog, and doInBackground posts the
 * device id, the activity's rating and productId through ApiClient, turning the reply into
 * statusCode. onPostExecute hands over to handleRating, which toasts and dismisses the dialog. The
 * outcome is carried in statusCode and the activity's rating field, not in the returned value.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.util.ApiClient;
import ru.weltedex.analogilekarstv.util.NetworkUtils;

class RatingTask extends AsyncTask {
    final DrugsActivity activity;
    ApiClient client;
    JSONObject response;
    int statusCode;

    RatingTask(DrugsActivity activity) {
        super();
        this.activity = activity;
        // Starting at 404 means a failed request, a missing reply or an unknown status all end in
        // the request_error toast.
        statusCode = 404;
        client = new ApiClient();
    }

    protected JSONObject requestRating(String... queryUsers) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("device_id", NetworkUtils.getDeviceId(activity.getApplicationContext()));
            params.put("rating", String.valueOf(activity.rating));
            params.put("product_id", String.valueOf(activity.productId));
            response = client.request("http://api2.drug-catalog.example/api28/drugs/setRating", "POST", params);
            if (response != null)
                try {
                    // Reply status 1 maps to 200, 2 to 400 and 404 to 404; on 1 the server's
                    // rating, read as a double, replaces the activity's rating.
                    if (response.getInt("status") == 404) {
                        statusCode = 404;
                    } else if (response.getInt("status") == 1) {
                        statusCode = 200;
                        activity.rating = Float.parseFloat(String.valueOf(response.getDouble("rating")));
                    } else if (response.getInt("status") == 2) {
                        statusCode = 400;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void handleRating(JSONObject response) {
        // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
        if (activity.isDestroyed()) return;
        // For 200, the label shows the server value that the worker thread wrote into
        // activity.rating.
        if (statusCode == 404) {
            activity.showToast(activity.getString(R.string.request_error));
        } else if (statusCode == 200) {
            activity.showToast("Ваша оценка успешно отправлена!");
            activity.ratingView.setText("Рейтинг препарата: " + activity.rating);
        } else if (statusCode == 400) {
            activity.showToast(activity.getString(R.string.request_rejected));
        }
        activity.progressDialog.dismiss();
        super.onPostExecute(response);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestRating((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object arg0) {
        handleRating((JSONObject) arg0);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
        super.onPreExecute();
    }
}
