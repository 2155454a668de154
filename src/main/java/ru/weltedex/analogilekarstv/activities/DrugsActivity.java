/*
 * Shows one drug product screen. onCreate binds the views, and then, when the device is online,
 * LoadProductTask posts the product_id saved in SharedPreferences; bindProduct fills the labels
 * and the content, analog, certificate and review lists from the JSON reply. The rating bar starts
 * SendRatingTask, and the review form starts SendReviewTask. Taps on the active ingredient or the
 * brand store its name and id in the same prefs before the matching activity opens. Every task
 * shows progressDialog in onPreExecute and dismisses it in handleResult, and onBackPressed closes
 * the visible overlays one at a time before leaving the screen.
 */
package ru.weltedex.analogilekarstv.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.g_2;
import com.b.a.h.b.g;
import com.hedgehog.ratingbar.RatingBar;

import io.github.hendraanggrian.expandablelayoutrecyclerview.ExpandableLayoutRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.adapters.AnalogAdapter2;
import ru.weltedex.analogilekarstv.adapters.AnalogsAdapter;
import ru.weltedex.analogilekarstv.adapters.CertificateAdapter;
import ru.weltedex.analogilekarstv.adapters.ReviewAdapter;
import ru.weltedex.analogilekarstv.analytics.Analytics;
import ru.weltedex.analogilekarstv.analytics.FeedbackSender;
import ru.weltedex.analogilekarstv.analytics.RatingPrompt;
import ru.weltedex.analogilekarstv.model.Analog;
import ru.weltedex.analogilekarstv.model.ContentItem;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.model.Review;
import ru.weltedex.analogilekarstv.storage.DrugDatabase;
import ru.weltedex.analogilekarstv.support.BitmapEncoder;
import ru.weltedex.analogilekarstv.support.HttpClient;
import ru.weltedex.analogilekarstv.support.NetworkUtils;

/**
 * One onClick serves the reconnect button, the active ingredient and brand labels, the review
 * button and both certificate zoom views, and it branches on the view id.
 */
public class DrugsActivity extends android.support.v7.app.c implements View.OnClickListener {

    // Components
    LinearLayout noInternetLayout, analogsCard, ratingCard, certificatesCard, ratingLayout,
            positiveRatingLayout, negativeRatingLayout, sendReviewLayout;
    /**
     * Static so showCertificate can reach it. Each onCreate and onResume replaces it with that
     * instance's view.
     */
    @SuppressLint("StaticFieldLeak")
    static ImageView certificateImage;
    TextView activeNameView, brandView, costView, getRatingView;
    Button reconnectButton, sendDialogButton;
    @SuppressLint("StaticFieldLeak")
    static FrameLayout zoomLayout;
    FrameLayout searchParent;
    ImageView productImage;
    Toolbar toolbar;
    RatingBar ratingBar;
    EditText emailInput, nameInput, reviewInput;
    dmax.dialog.e progressDialog;
    Button sendReviewButton;

    // Variables
    ArrayList<Analog> analogs;
    ArrayList<String> certificates;
    ArrayList<ContentItem> contentItems;
    ArrayList<Review> reviews;
    /**
     * Filled by bindProduct from the product JSON. productName is first read from the prefs key
     * product_name in onCreate, so the favorite icon can be set before the load finishes.
     */
    String productName, brandName, activeName, name, pictureUrl, content, reviewText, userEmail, userName;
    /**
     * productId stays at the int default of 0 until bindProduct sets it, and SendRatingTask and
     * SendReviewTask post whatever value it holds.
     */
    int cost, activeId, brandId, nameId, productId;
    /**
     * Reset to false in each onCreate, then set to true by onNewIntent when the launching intent's
     * Activity extra equals StartActivity. When true, Back opens StartActivity instead of the
     * default back action.
     */
    boolean cameFromStart;
    /**
     * The product rating from the server, shown both on ratingBar and in getRatingView.
     */
    float rating;

    /**
     * Set by the rating bar listener and posted by SendRatingTask. A successful reply replaces it
     * with the reply's rating field, which is what getRatingView then shows.
     */
    float userRating;

    // other
    SharedPreferences prefs;
    /**
     * Favorites are looked up by productName, but they are added and removed as whole Drug objects
     * built by buildCurrentDrug.
     */
    DrugDatabase favorites;

    /**
     * Static so it can be called with only a Context. It uses the static views assigned in the
     * latest onCreate or onResume, so it must not run before any DrugsActivity has been created.
     */
    public static void showCertificate(Context context, String url) {
        // Passes the url and certificateImage to the g_2 call chain, then reveals zoomLayout. A
        // tap on either zoom view, or Back, hides the overlay again.
        g_2.b(context).a(url).a(certificateImage);
        zoomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the item with id liked, and any other item is left unchanged. It runs after the
     * menu is inflated and after every favorite toggle, so the star always follows the
     * DrugDatabase state.
     */
    private void updateFavoriteIcon(MenuItem item) {
        if (item.getItemId() == R.id.liked) {
            if (favorites.isFavorite(productName)) {
                item.setIcon(R.drawable.ic_action_favorite_star_fill);
            } else {
                item.setIcon(R.drawable.ic_action_favorite_star_border);
            }
        }

    }

    /**
     * Builds a short toast from the custom_toast layout instead of the default toast view, so that
     * every message on this screen shares that layout.
     */
    public void showToast(String s) {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
        TextView text = layout.findViewById(R.id.custom_toast_message);
        text.setText(s);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * With an empty list, no adapter is set and the content view keeps whatever it showed before.
     * The layout manager is handed to AnalogsAdapter and read back from it when the recycler is
     * set up.
     */
    public void showContent(ArrayList<ContentItem> contentItems) {
        if (contentItems.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            AnalogsAdapter adapter = new AnalogsAdapter(layoutManager, contentItems, this);

            ExpandableLayoutRecyclerView contentView = findViewById(R.id.card_drugs_information);
            contentView.setNestedScrollingEnabled(false);
            contentView.setAdapter(adapter);
            contentView.setLayoutManager(adapter.getLayoutManager());
        }
    }

    @SuppressLint({"LogConditional", "SetTextI18n"})
    public void bindProduct(JSONObject object) {
        // Fresh lists on every call keep a repeated load, such as one started by the reconnect
        // button, from appending to the previous product's data.
        analogs = new ArrayList<>();
        certificates = new ArrayList<>();
        contentItems = new ArrayList<>();
        reviews = new ArrayList<>();

        // All parsing shares one try block. A missing key throws JSONException and stops the parse
        // there, so later fields keep their earlier values and the lists stay partly filled. The
        // view binding below still runs with whatever was read.
        try {
            JSONObject product = object.getJSONObject("product");
            JSONArray certs = product.getJSONArray("certificates");
            JSONArray alts = object.getJSONArray("other_products");
            // This local array shadows the reviews field inside the try block, so the field is
            // reached as this.reviews below. After the block, reviews again means the field.
            JSONArray reviews = product.getJSONArray("reviews");

            productId = product.getInt("product_id");
            name = product.getString("name");
            nameId = product.getInt("name_id");
            productName = product.getString("product");
            pictureUrl = product.getString("picture");
            cost = product.getInt("cost");
            activeName = product.getString("active_name");
            activeId = product.getInt("active_id");
            brandId = product.getInt("brand_id");
            // Goes through a string to get a float, so a JSON value of 4.5 becomes "4.5" and then
            // 4.5f.
            rating = Float.parseFloat(String.valueOf(product.getDouble("rating")));
            brandName = product.getString("brand_name");

            String contentString = product.getString("content");
            // getString returns the text null for a JSON null, so this comparison skips a null
            // content value. In that case the content field keeps its earlier value and
            // contentItems stays empty.
            if (!contentString.equals("null")) {
                content = product.getString("content");
                JSONObject contentObject = new JSONObject(content);

                Iterator<String> it = contentObject.keys();
                while (it.hasNext()) {
                    // Each key of the content object becomes one ContentItem, with the key as its
                    // first argument and the string value as its second.
                    String key = it.next();
                    String value = contentObject.getString(key);
                    contentItems.add(new ContentItem(key, value));
                }
            }

            if (certs.length() > 0) {
                for (int i = 0; i < certs.length(); i++) {
                    certificates.add(certs.getString(i));
                }
            }

            if (alts.length() > 0) {
                for (int i = 0; i < alts.length(); i++) {
                    JSONObject analog = alts.getJSONObject(i);
                    analogs.add(new Analog(analog.getInt("product_id"), analog.getString("product"), analog.getInt("cost"), analog.getString("picture"), 0));
                }
            }

            if (reviews.length() > 0) {
                for (int i = 0; i < reviews.length(); i++) {
                    JSONObject review = reviews.getJSONObject(i);
                    this.reviews.add(new Review(review.getString("user_name"), review.getString("date"), review.getString("review_text")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        assert g() != null;
        g().a(productName);

        // The product picture reaches productImage only through bitmapTarget. Until that happens,
        // buildCurrentDrug returns null and the favorite toggle does nothing.
        g_2.b(getApplicationContext()).a(pictureUrl).h().a(bitmapTarget);
        activeNameView.setText(activeName);
        brandView.setText(brandName);
        // A cost of 250, for example, is shown as "Цена 250 руб.".
        costView.setText("Цена " + String.valueOf(cost) + " руб.");
        getRatingView.setText("Рейтинг препарата: " + String.valueOf(rating));

        ratingBar.setStar(rating);

        showContent(contentItems);
        showAnalogs(analogs);

        showCertificates(certificates);
        // Here reviews is the field, because the local array of the same name only exists inside
        // the try block.
        showReviews(reviews);
        // The rating card becomes visible only after a bind, so the user cannot rate before the
        // product data has loaded.
        ratingCard.setVisibility(View.VISIBLE);
    }

    public void logEvent(String eventType) {
        // A new Analytics object is created for each event.
        new Analytics().logEvent(getApplicationContext(), eventType);
    }

    /**
     * An empty list hides the whole analogs card, whereas showContent and showReviews leave their
     * views untouched when given an empty list.
     */
    public void showAnalogs(ArrayList<Analog> analogs) {
        if (analogs.size() > 0) {
            analogsCard.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            RecyclerView analogRecycler = findViewById(R.id.form_analog_recycler);
            AnalogAdapter2 adapter2 = new AnalogAdapter2(analogs, this);
            analogRecycler.setNestedScrollingEnabled(false);
            analogRecycler.setLayoutManager(layoutManager);
            analogRecycler.setAdapter(adapter2);
        } else {
            analogsCard.setVisibility(View.GONE);
        }
    }

    public void showCertificates(ArrayList<String> certs) {
        if (certs.size() > 0) {
            certificatesCard.setVisibility(View.VISIBLE);
            RecyclerView certificateRecycler = findViewById(R.id.certificate_recycler);
            // Certificates scroll horizontally. The analog, content and review lists are vertical,
            // with nested scrolling turned off.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            CertificateAdapter adapter = new CertificateAdapter(certs, this);
            certificateRecycler.setLayoutManager(layoutManager);
            certificateRecycler.setAdapter(adapter);
        } else {
            certificatesCard.setVisibility(View.GONE);
        }

    }

    /**
     * SendReviewTask also calls this after adding a review, which builds a new adapter over the
     * same list.
     */
    public void showReviews(ArrayList<Review> reviewList) {
        if (reviewList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            RecyclerView reviewRecycler = findViewById(R.id.card_drugs_reviews);
            ReviewAdapter reviewAdapter = new ReviewAdapter(reviewList);
            reviewRecycler.setNestedScrollingEnabled(false);
            reviewRecycler.setLayoutManager(layoutManager);
            reviewRecycler.setAdapter(reviewAdapter);
        }
    }

    /**
     * The RatingPrompt decides whether the prompt is due, and markShown is called before the
     * prompt appears.
     */
    public void showRatingPromptIfNeeded() {
        RatingPrompt prompt = new RatingPrompt();
        if (prompt.shouldShow(this)) {
            prompt.markShown();
            showRatingPrompt();
        }
    }

    /**
     * Both button listeners are replaced on every call, and each one hides ratingLayout before
     * moving on to the next panel.
     */
    public void showRatingPrompt() {
        logEvent("APPRATING");
        ratingLayout.setVisibility(View.VISIBLE);

        Button yesButton = findViewById(R.id.rating_positive_button);
        Button noButton = findViewById(R.id.rating_negative_button);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes - send to Play Market
                logEvent("APPRATING_YES");
                ratingLayout.setVisibility(View.GONE);
                openMarketReview();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No - show edit text and send feedback
                logEvent("APPRATING_NO");
                ratingLayout.setVisibility(View.GONE);
                showNegativeFeedback();
            }
        });
    }

    /**
     * The positive panel stays up for 2000 ms. After that the runnable hides it, stores app_like
     * as true and opens the store page through the market scheme. If no app handles that scheme,
     * ActivityNotFoundException leads to opening the store's web page instead.
     */
    public void openMarketReview() {
        positiveRatingLayout.setVisibility(View.VISIBLE);
        @SuppressLint("HandlerLeak") Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                positiveRatingLayout.setVisibility(View.GONE);
                prefs.edit().putBoolean("app_like", true).apply();

                try {
                    Intent ratingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                    startActivity(ratingIntent);
                } catch (ActivityNotFoundException e) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    startActivity(webIntent);
                }
            }
        }, 2000);
    }

    /**
     * An empty field keeps the panel open and changes the hint. Non-empty text closes the panel,
     * passes the text to FeedbackSender with the value 2 and shows a confirmation toast.
     */
    public void showNegativeFeedback() {
        negativeRatingLayout.setVisibility(View.VISIBLE);
        final EditText ratingEditText = findViewById(R.id.rating_edit_text);
        Button sendRatingButton = findViewById(R.id.send_rating_button);

        sendRatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // if edit text is completed
                if (!ratingEditText.getText().toString().equals("")) {
                    negativeRatingLayout.setVisibility(View.GONE);
                    ratingEditText.setHint("Написать отзыв");
                    FeedbackSender sender = new FeedbackSender();
                    sender.send(ratingEditText.getText().toString(), 2, getApplicationContext());
                    showToast("Ваше сообщение отправлено");
                } else {
                    negativeRatingLayout.setVisibility(View.VISIBLE);
                    ratingEditText.setHint("Заполните данное поле");
                }
            }
        });
    }

    /**
     * Its a callback puts the given Bitmap on productImage, and bindProduct passes this object to
     * the g_2 chain for pictureUrl.
     */
    private g<Bitmap> bitmapTarget = new g<Bitmap>() {
        @Override
        public void a(Bitmap resource, com.b.a.h.a.c<? super Bitmap> transition) {
            productImage.setImageBitmap(resource);
        }
    };

    public void setupToolbar() {
        toolbar = findViewById(R.id.card_drugs_toolbar);
        a(toolbar);

        assert g() != null;
        g().a("");
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back_inverted);
        // The navigation arrow goes through onBackPressed, so it closes any open overlay first,
        // just as the hardware Back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the first visible layer, in this order: zoom, rating prompt,
        // positive panel, negative panel, review form. For example, with both the zoom and the
        // review form visible, the first press hides the zoom, the second hides the form and the
        // third leaves the screen.
        if (zoomLayout.getVisibility() == View.VISIBLE) {
            zoomLayout.setVisibility(View.GONE);
        } else if (ratingLayout.getVisibility() == View.VISIBLE) {
            ratingLayout.setVisibility(View.GONE);
        } else if (positiveRatingLayout.getVisibility() == View.VISIBLE) {
            positiveRatingLayout.setVisibility(View.GONE);
        } else if (negativeRatingLayout.getVisibility() == View.VISIBLE) {
            negativeRatingLayout.setVisibility(View.GONE);
        } else if (sendReviewLayout.getVisibility() == View.VISIBLE) {
            sendReviewLayout.setVisibility(View.GONE);
        } else if (cameFromStart) {
            // Opens StartActivity without finishing this activity.
            startActivity(new Intent(DrugsActivity.this, StartActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("LogConditional")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_drugs_active_element:
                // The name and id reach the next activity only through prefs, since this intent
                // carries no extras. This activity then finishes.
                Intent toActive = new Intent(DrugsActivity.this, ActiveActivity.class);
                SharedPreferences.Editor activeEditor = prefs.edit();
                activeEditor.putString("active_name", activeName);
                activeEditor.putInt("active_id", activeId);
                activeEditor.apply();
                startActivity(toActive);
                finish();
                break;
            case R.id.card_drugs_manufactured:
                // The brand is handed over the same way as the active ingredient: through prefs,
                // followed by finish.
                Intent toBrand = new Intent(DrugsActivity.this, BrandActivity.class);
                SharedPreferences.Editor brandEditor = prefs.edit();
                brandEditor.putString("brand_name", brandName);
                brandEditor.putInt("brand_id", brandId);
                brandEditor.apply();
                startActivity(toBrand);
                finish();
                break;
            case R.id.card_drugs_send_review_button:
                sendReviewLayout.setVisibility(View.VISIBLE);
                showReviewDialog();
                break;
            case R.id.zoomable_layout:
                if (zoomLayout.getVisibility() == View.VISIBLE) {
                    zoomLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.zoomable_certificate:
                if (zoomLayout.getVisibility() == View.VISIBLE) {
                    zoomLayout.setVisibility(View.GONE);
                }
                break;
            // Reloads the product only when the device is online. Otherwise the no-internet layout
            // stays visible.
            case R.id.reconnect_button:
                if (NetworkUtils.isOnline(getApplicationContext())) {
                    noInternetLayout.setVisibility(View.GONE);
                    new LoadProductTask().execute(new String[0]);
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * A raw AsyncTask started with an empty String[], so the cast in doInBackground holds.
     * sendInBackground always returns null, so handleResult works from the response and statusCode
     * fields set on the background thread.
     */
    public class LoadProductTask extends AsyncTask {
        JSONObject response;
        /**
         * The default of 404 means that no reply, an exception or an unlisted status all lead to
         * the connect-error branch.
         */
        int statusCode = 404;
        HttpClient client = new HttpClient();

        @Override
        protected Object doInBackground(Object[] objects) {
            return sendInBackground((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
            if (isDestroyed()) return;
            handleResult((JSONObject) o);
        }

        protected JSONObject sendInBackground(String... params) {
            try {
                HashMap<String, String> map = new HashMap<>();
                // The product to load is taken from the prefs key product_id, defaulting to 0.
                map.put("product_id", String.valueOf(prefs.getInt("product_id", 0)));

                response = client.request("https://api.pharmacy.example/api/drugs/getProductById", "POST", map);
                if (response != null) {
                    try {
                        // Server status 1 maps to 200, 0 maps to 400 and 404 stays 404. For
                        // example, a reply of {"status":0} gives the data-error toast and then a
                        // Back action.
                        if (response.getInt("status") == 404) {
                            statusCode = 404;
                        } else if (response.getInt("status") == 1) {
                            statusCode = 200;
                        } else if (response.getInt("status") == 0) {
                            statusCode = 400;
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

        /**
         * On both failure codes, the Back action runs through onBackPressed, so an overlay that is
         * still visible is closed instead of the screen.
         */
        protected void handleResult(JSONObject response) {
            if (statusCode == 404) {
                showToast(getString(R.string.connect_error));
                onBackPressed();
            } else if (statusCode == 200) {
                bindProduct(this.response);
            } else if (statusCode == 400) {
                showToast(getString(R.string.data_error));
                onBackPressed();
            }
            // The dialog is dismissed after every branch, including a status code that matches
            // none of them.
            progressDialog.dismiss();
            super.onPostExecute(response);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Posts the device id, userRating and productId. It is started by the rating bar listener only
     * when the device is online.
     */
    public class SendRatingTask extends AsyncTask {
        JSONObject response;
        int statusCode = 404;
        HttpClient client = new HttpClient();

        @Override
        protected Object doInBackground(Object[] objects) {
            return sendInBackground((String[]) objects);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(Object o) {
            // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
            if (isDestroyed()) return;
            handleResult((JSONObject) o);
        }

        protected JSONObject sendInBackground(String... params) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("device_id", NetworkUtils.getDeviceId(getApplicationContext()));
                map.put("rating", String.valueOf(userRating));
                map.put("product_id", String.valueOf(productId));

                response = client.request("https://api.pharmacy.example/api/drugs/setRating", "POST", map);

                if (response != null) {
                    try {
                        // Status 1 maps to 200 and replaces userRating with the server's rating.
                        // Status 2 maps to 400, and 404 stays 404. A status of 0 matches nothing
                        // here, so it keeps the default 404 and shows the connect error.
                        if (response.getInt("status") == 404) {
                            statusCode = 404;
                        } else if (response.getInt("status") == 1) {
                            statusCode = 200;
                            userRating = Float.parseFloat(String.valueOf(response.getDouble("rating")));
                        } else if (response.getInt("status") == 2) {
                            statusCode = 400;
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

        @SuppressLint("SetTextI18n")
        protected void handleResult(JSONObject response) {
            if (statusCode == 404) {
                showToast(getString(R.string.connect_error));
            } else if (statusCode == 200) {
                showToast("Ваша оценка успешно отправлена!");
                // Only the text label is updated with the returned rating, while ratingBar keeps
                // the user's own choice.
                getRatingView.setText("Рейтинг препарата: " + String.valueOf(userRating));
            } else if (statusCode == 400) {
                showToast(getString(R.string.data_error));
            }
            progressDialog.dismiss();
            super.onPostExecute(response);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Sends userEmail, userName and reviewText, which submitReview fills in just before it starts
     * this task.
     */
    public class SendReviewTask extends AsyncTask {
        JSONObject response;
        int statusCode = 404;
        HttpClient client = new HttpClient();

        @Override
        protected Object doInBackground(Object[] objects) {
            return sendInBackground((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // A screen left or rotated while the request ran keeps neither its views nor its dialog window.
            if (isDestroyed()) return;
            handleResult((JSONObject) o);
        }

        protected JSONObject sendInBackground(String... params) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("device_id", NetworkUtils.getDeviceId(getApplicationContext()));
                map.put("email", userEmail);
                map.put("name", userName);
                map.put("text", reviewText);
                map.put("product_id", String.valueOf(productId));

                response = client.request("https://api.pharmacy.example/api/drugs/setReview", "POST", map);

                if (response != null) {
                    try {
                        // Here a server status of 404 maps to 400, so the connect-error toast
                        // appears only when there is no reply, an exception or an unlisted status.
                        if (response.getInt("status") == 404) {
                            statusCode = 400;
                        } else if (response.getInt("status") == 1) {
                            statusCode = 200;
                        } else if (response.getInt("status") == 0) {
                            statusCode = 400;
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

        protected void handleResult(JSONObject response) {
            if (statusCode == 404) {
                showToast(getString(R.string.connect_error));
            } else if (statusCode == 200) {
                showToast("Ваш отзыв успешно отправлен!");
                // The new review is placed at the top of the list with an empty date, and the list
                // is shown again, so the review appears without reloading the product.
                reviews.add(0, new Review(userName, "", reviewText));
                showReviews(reviews);
            } else if (statusCode == 400) {
                showToast(getString(R.string.data_error));
            }
            progressDialog.dismiss();
            super.onPostExecute(response);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drugs_activity);

        // prefs and favorites must exist before the options menu is created, because
        // onCreateOptionsMenu reads both of them.
        prefs = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        favorites = new DrugDatabase(this);
        productName = prefs.getString("product_name", "");

        noInternetLayout = findViewById(R.id.no_internet);
        reconnectButton = findViewById(R.id.reconnect_button);
        reconnectButton.setOnClickListener(this);
        cameFromStart = false;
        searchParent = findViewById(R.id.search_parent);

        analogsCard = findViewById(R.id.card_analogs);
        ratingCard = findViewById(R.id.layout_rating);
        certificatesCard = findViewById(R.id.card_certificates);
        zoomLayout = findViewById(R.id.zoomable_layout);
        certificateImage = findViewById(R.id.zoomable_certificate);
        certificateImage.setOnClickListener(this);
        productImage = findViewById(R.id.card_drugs_image);
        activeNameView = findViewById(R.id.card_drugs_active_element);
        activeNameView.setOnClickListener(this);
        brandView = findViewById(R.id.card_drugs_manufactured);
        brandView.setOnClickListener(this);
        costView = findViewById(R.id.card_drugs_cost);
        getRatingView = findViewById(R.id.card_drugs_get_rating);
        ratingBar = findViewById(R.id.main_set_rating);
        // Every rating change stores the value in userRating and, when the device is online, sends
        // it with SendRatingTask. Otherwise the no-internet layout is shown.
        ratingBar.setOnRatingChangeListener(new RatingBar.a() {
            @Override
            public void a(float v) {
                userRating = v;
                if (NetworkUtils.isOnline(getApplicationContext())) {
                    logEvent("DRUG_RATING");
                    new SendRatingTask().execute(new String[0]);
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        sendReviewButton = findViewById(R.id.card_drugs_send_review_button);
        sendReviewButton.setOnClickListener(this);
        // Must be created before any task runs, because each task's onPreExecute shows this
        // dialog.
        progressDialog = new dmax.dialog.e(this, R.style.CustomProgressDialog);

        ratingLayout = findViewById(R.id.rating_view);
        positiveRatingLayout = findViewById(R.id.rating_view_positive);
        negativeRatingLayout = findViewById(R.id.rating_view_negative);
        sendReviewLayout = findViewById(R.id.send_dialog);

        emailInput = findViewById(R.id.dialog_email);
        nameInput = findViewById(R.id.dialog_name);
        reviewInput = findViewById(R.id.dialog_review);
        sendDialogButton = findViewById(R.id.dialog_button);

        // The views are all bound before the product load starts, since bindProduct writes to them
        // when the reply arrives.
        setupToolbar();

        if (NetworkUtils.isOnline(getApplicationContext())) {
            logEvent("DRUG");
            new LoadProductTask().execute(new String[0]);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Reads the launching intent through the same path as later intents, which sets
        // cameFromStart.
        onNewIntent(getIntent());

        // Runs last, so the rating prompt can appear on top of the screen while the product is
        // still loading.
        showRatingPromptIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zoomLayout = findViewById(R.id.zoomable_layout);
        certificateImage = findViewById(R.id.zoomable_certificate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_liked, menu);
        updateFavoriteIcon(menu.findItem(R.id.liked));
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on Back opens StartActivity directly, whatever overlays are visible.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(DrugsActivity.this, StartActivity.class));
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Checking hasExtra first keeps getStringExtra from returning null when equals is called
        // on it.
        if (intent.hasExtra("Activity")) {
            if (intent.getStringExtra("Activity").equals("StartActivity")) {
                cameFromStart = true;
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.liked:

                // When no picture has loaded, buildCurrentDrug returns null and nothing is stored,
                // but the icon is still refreshed. A successful toggle builds the Drug twice,
                // encoding the bitmap each time.
                if (favorites.isFavorite(productName)) {
                    if (buildCurrentDrug() != null) {
                        logEvent("DRUG_DELETE");
                        favorites.removeFavorite(buildCurrentDrug());
                    }
                } else {
                    if (buildCurrentDrug() != null) {
                        logEvent("DRUG_ADD");
                        favorites.addFavorite(buildCurrentDrug());
                    }
                }
                updateFavoriteIcon(item);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the email and name fields with the values that an earlier submitReview saved to prefs.
     */
    public void showReviewDialog() {
        sendReviewLayout.setVisibility(View.VISIBLE);
        if (prefs.contains("user_email")) {
            emailInput.setText(prefs.getString("user_email", ""));
        }
        if (prefs.contains("username")) {
            nameInput.setText(prefs.getString("username", ""));
        }

        sendDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReview();
            }
        });
    }

    public void submitReview() {
        // Validation runs in order: any empty field gives the fill-in toast, then the email must
        // match Patterns.EMAIL_ADDRESS, and only then is anything saved or sent.
        if (emailInput.getText().toString().equals("") ||
                nameInput.getText().toString().equals("") ||
                reviewInput.getText().toString().equals("")) {
            showToast("Заполните пустые поля");
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                userEmail = emailInput.getText().toString();
                userName = nameInput.getText().toString();
                reviewText = reviewInput.getText().toString();

                // The name and email are saved to prefs before the network check, so they are kept
                // even when the review cannot be sent.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("user_email", userEmail);
                editor.putString("username", userName);
                editor.apply();

                if (NetworkUtils.isOnline(this)) {
                    logEvent("DRUG_REVIEW");
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard's state as the form closes.
                    manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    sendReviewLayout.setVisibility(View.GONE);
                    new SendReviewTask().execute(new String[0]);
                } else {
                    sendReviewLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }

            } else {
                showToast("Введите корректную эл. почту");
            }
        }
    }

    /**
     * Returns null until productImage holds a BitmapDrawable. Otherwise the bitmap is encoded to a
     * string by BitmapEncoder and stored in the Drug along with the current product fields.
     */
    public Drug buildCurrentDrug() {
        // No product picture loaded yet
        if (!(productImage.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap userImage = ((BitmapDrawable) productImage.getDrawable()).getBitmap();
        String encodedImage = BitmapEncoder.encode(userImage);
        return new Drug(productName, activeName, brandName, cost, content, encodedImage, productId);
    }
}
