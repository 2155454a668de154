/*
 * Posts a review from DrugsActivity on a background thread, taking the device id, email, name,
 * text and productId from the activity fields that submitReview set. The reply's status becomes
 * statusCode. handleReview then shows the matching toast, adds an accepted review to the list and
 * dismisses the progress dialog shown in onPreExecute.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.model.Review;
import ru.weltedex.analogilekarstv.util.ApiClient;
import ru.weltedex.analogilekarstv.util.NetworkUtils;

class ReviewTask extends AsyncTask {
    final DrugsActivity activity;
    ApiClient client;
    JSONObject response;
    int statusCode;

    ReviewTask(DrugsActivity activity) {
        super();
        this.activity = activity;
        // Starting at 404 means any failure or unrecognized status shows the request_error toast.
        statusCode = 404;
        client = new ApiClient();
    }

    protected JSONObject requestReview(String... queryUsers) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("device_id", NetworkUtils.getDeviceId(activity.getApplicationContext()));
            params.put("email", activity.reviewEmail);
            params.put("name", activity.reviewName);
            params.put("text", activity.reviewText);
            params.put("product_id", String.valueOf(activity.productId));
            response = client.request("http://api2.drug-catalog.example/api28/drugs/setReview", "POST", params);
            if (response != null) {
                try {
                    // Status 404 or 0 maps to 400, a rejection, and 1 maps to 200; any other value
                    // keeps the default.
                    if (response.getInt("status") == 404 ||
                            response.getInt("status") == 0) {
                        statusCode = 400;
                    } else if (response.getInt("status") == 1) {
                        statusCode = 200;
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

    protected void handleReview(JSONObject response) {
        // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
        if (activity.isDestroyed()) return;
        if (statusCode == 404) {
            activity.showToast(activity.getString(R.string.request_error));
        } else if (statusCode == 200) {
            activity.showToast("Ваш отзыв успешно отправлен!");
            // The new entry has an empty date and goes first. showReviews then merges the stored
            // reviews, and the copy submitReview stored has the same text, so the match test keeps
            // it from appearing twice.
            activity.reviews.add(0,
                    (new Review(activity.reviewName,
                            "",
                            activity.reviewText)));
            activity.showReviews(activity.reviews);
        } else if (statusCode == 400) {
            activity.showToast(activity.getString(R.string.request_rejected));
        }
        activity.progressDialog.dismiss();
        super.onPostExecute(response);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestReview((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object arg0) {
        handleReview((JSONObject) arg0);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
        super.onPreExecute();
    }
}
