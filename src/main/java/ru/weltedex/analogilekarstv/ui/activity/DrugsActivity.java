/*
 * Shows one drug product. onCreate binds the views and, when online, onNewIntent hands the name_id
 * and form_id extras to DrugLoader, whose LoadCallback passes a DrugInfo to showDrug. showDrug
 * copies the product fields into this activity; the favorite toggle, the hand-off to
 * ActiveActivity and BrandActivity through the SETTINGS preferences, and RatingTask and ReviewTask
 * all read those fields directly. The review list merges server reviews with those kept in
 * ReviewStore. A full-screen zoom overlay is driven through static view fields so ZoomImageTarget
 * can reach it, and onBackPressed closes the zoom, then the review form, before finishing.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hedgehog.ratingbar.RatingBar;

import dmax.dialog.SpotsDialog;

import io.github.hendraanggrian.expandablelayoutrecyclerview.ExpandableLayoutRecyclerView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.network.DrugLoader;
import ru.weltedex.analogilekarstv.network.PendingRequest;
import ru.weltedex.analogilekarstv.db.FavoriteStore;
import ru.weltedex.analogilekarstv.db.ReviewStore;
import ru.weltedex.analogilekarstv.model.DrugInfo;
import ru.weltedex.analogilekarstv.model.DrugRecord;
import ru.weltedex.analogilekarstv.model.Review;
import ru.weltedex.analogilekarstv.list.adapter.ActiveNameAdapter;
import ru.weltedex.analogilekarstv.list.adapter.AnalogAdapter;
import ru.weltedex.analogilekarstv.list.adapter.ReviewAdapter;
import ru.weltedex.analogilekarstv.util.BitmapEncoder;
import ru.weltedex.analogilekarstv.util.NetworkUtils;
import ru.weltedex.analogilekarstv.ui.view.FrameLayoutButton;
import ru.weltedex.analogilekarstv.views.TouchImageView;

public class DrugsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView ratingView;
    /**
     * Last submitted email, name and text, set by submitReview just before ReviewTask starts; the
     * task reads them to build its request and, on success, its new list entry.
     */
    String reviewEmail;
    String reviewName;
    String reviewText;
    // Static so that the zoom image target can reach the views
    static TouchImageView zoomImage;
    /**
     * Server reviews from the last DrugInfo; showReviews merges stored reviews into this same
     * list, and ReviewTask prepends accepted ones to it.
     */
    ArrayList reviews;
    /**
     * Latest star value from the rating bar, sent by RatingTask and then replaced by the rating
     * the server returns.
     */
    float rating;
    /**
     * Server id of the shown product; it is the ReviewStore key and the product_id sent by both
     * tasks.
     */
    int productId;
    private LinearLayout offlineLayout;
    /**
     * Shown while a drug loads or a task runs; LoadCallback and the tasks dismiss it.
     */
    SpotsDialog progressDialog;
    private FrameLayoutButton analogsButton;
    private LinearLayout contentLayout;
    private LinearLayout activeSection;
    private LinearLayout reviewForm;
    /**
     * Static like zoomImage and zoomProgress, so each new instance overwrites them; onCreate and
     * onResume rebind them to the current screen's views.
     */
    private static FrameLayout zoomContainer;
    static ProgressBar zoomProgress;
    ImageView drugImage;
    private EditText nameInput;
    private EditText emailInput;
    private EditText textInput;
    private ReviewAdapter reviewAdapter;
    private Button submitButton;
    private TextView activeNameView;
    private TextView brandNameView;
    private TextView priceView;
    private FavoriteStore favoriteStore;
    private ReviewStore reviewStore;
    private SharedPreferences prefs;
    private String pendingQuery = null;
    private int pendingNameId = 0,
            activeId,
            brandId,
            price;
    private String imageUrl,
            productName,
            activeName,
            brandName;

    /**
     * The field initializer passes this instance, and Glide delivers the product photo to it.
     */
    private SimpleTarget<Bitmap> imageTarget = new ImageTarget(this);

    /**
     * Each call makes a fresh DrugLoader; the result comes back through LoadCallback, which
     * dismisses the progress dialog that onNewIntent showed.
     */
    private void load(int nameId, int formId) {
        DrugLoader drugLoader = new DrugLoader(nameId, formId);
        drugLoader.load(new LoadCallback(this));
    }

    /**
     * Works only on the static zoom views, so some DrugsActivity must have bound them in onCreate
     * first. The spinner stays visible until ZoomImageTarget receives the bitmap, and the override
     * caps the decoded size at 1600 by 1600 pixels.
     */
    public static void showImageZoom(Context context, String imageUrl) {
        zoomProgress.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions().override(1600, 1600);
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.apply(requestOptions);
        builder.load(imageUrl);
        builder.into(new ZoomImageTarget(zoomImage));
        zoomContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only the favorite item changes; the icon is filled when FavoriteStore knows productName,
     * which before showDrug runs still holds the value read from preferences in onCreate.
     */
    private void setFavIcon(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            item.setIcon(favoriteStore.isFavorite(productName) ? R.drawable.heart_full : R.drawable.heart_see_through);
        }
    }

    /**
     * An empty list hides the whole active ingredient section; otherwise a horizontal list is
     * built anew on every call.
     */
    public void showActiveNames(ArrayList activeNames) {
        if (activeNames.size() > 0) {
            activeSection.setVisibility(View.VISIBLE);
            RecyclerView activeNameRecyclerView = (RecyclerView) findViewById(R.id.activeNamesRecyclerView);
            LinearLayoutManager activeNameLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            ActiveNameAdapter activeNameAdapter = new ActiveNameAdapter(activeNames, this);
            activeNameRecyclerView.setLayoutManager(activeNameLayoutManager);
            activeNameRecyclerView.setAdapter(activeNameAdapter);
        } else {
            activeSection.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the product fields first because the click handlers, buildDrugRecord and both tasks
     * read the fields rather than the DrugInfo. A price of 0 shows a no-data caption instead of a
     * price. The content layout becomes visible only after the analog, active-name and review
     * lists are filled.
     */
    public void showDrug(DrugInfo drugInfo) {
        reviews = drugInfo.getReviews();
        productId = drugInfo.getProductId();
        productName = drugInfo.getProductName();
        price = drugInfo.getPrice();
        activeName = drugInfo.getActiveName();
        activeId = drugInfo.getActiveId();
        brandId = drugInfo.getBrandId();
        brandName = drugInfo.getBrandName();
        imageUrl = drugInfo.getImageUrl();

        getSupportActionBar().setTitle(drugInfo.getProductName());

        // Glide is tied to the application context here, so the request is not bound to this
        // activity's lifecycle; the bitmap reaches drugImage through imageTarget. The thumbnail
        // uses getPhotoUrl while the zoom uses imageUrl.
        RequestBuilder<Bitmap> imageRequest = Glide.with(getApplicationContext()).asBitmap();
        imageRequest.load(drugInfo.getPhotoUrl());
        imageRequest.into(imageTarget);
        activeNameView.setText(drugInfo.getActiveName());
        brandNameView.setText(drugInfo.getBrandName());
        priceView.setText(drugInfo.getPrice() != 0 ? "Цена " + drugInfo.getPrice() + " руб." : "Нет данных");
        ratingView.setText("Рейтинг препарата: " + drugInfo.getRating());
        // Margin in pixels; it is applied now and again inside the listener, because new
        // LayoutParams start with a zero margin.
        int margin = 16;
        ((ViewGroup.MarginLayoutParams) analogsButton.getLayoutParams()).bottomMargin = margin;
        // Keep the button as wide as the price text
        priceView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> {
            // The width is the price view's laid-out width, right minus left: left 32 and right
            // 312 give a button 280 pixels wide and as tall as the price text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(right - left, priceView.getHeight());
            analogsButton.setLayoutParams(params);
            ((ViewGroup.MarginLayoutParams) analogsButton.getLayoutParams()).bottomMargin = margin;
        });
        showAnalogs(drugInfo.getAnalogs());
        showActiveNames(drugInfo.getActiveNames());
        showReviews(reviews);
        contentLayout.setVisibility(View.VISIBLE);

        if (pendingQuery != null) {
            new PendingRequest(pendingNameId, pendingQuery);
            pendingQuery = null;
        }
    }

    /**
     * An empty list leaves the analog list as it was rather than hiding it. Nested scrolling is
     * off so the list scrolls with the page, and the layout manager is taken back from the
     * adapter, which was built around it.
     */
    public void showAnalogs(ArrayList analogs) {
        if (analogs.size() > 0) {
            LinearLayoutManager analogLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            ExpandableLayoutRecyclerView.Adapter analogAdapter = new AnalogAdapter(analogLayoutManager, analogs, this);
            ExpandableLayoutRecyclerView analogRecyclerView = (ExpandableLayoutRecyclerView) findViewById(R.id.analogsRecyclerView);
            analogRecyclerView.setNestedScrollingEnabled(false);
            analogRecyclerView.setAdapter(analogAdapter);
            analogRecyclerView.setLayoutManager(analogAdapter.getLayoutManager());
        }
    }

    /**
     * Inflates the custom toast layout; every message on this screen, including task results, goes
     * through here.
     */
    public void showToast(String text) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toastLayout));
        TextView message = (TextView) layout.findViewById(R.id.textView);
        message.setText(text);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Runs when either the server list or the stored list for productId has entries; with both
     * empty the list view is left as it was. The server list is changed in place, so the reviews
     * field and ReviewTask see the merged result.
     */
    public void showReviews(ArrayList reviews) {
        if (reviews.size() > 0 || reviewStore.getReviews(productId).size() > 0) {
            ArrayList localReviews = reviewStore.getReviews(productId);
            for (int i = 0; i < localReviews.size(); i++) {
                Review review = (Review) localReviews.get(i);
                // Stored dates are read as whole seconds and scaled to milliseconds before
                // formatting; a date string that is not a number throws NumberFormatException
                // here.
                Timestamp timestamp = new Timestamp(Long.parseLong(review.getDate()) * 1000L);
                Date date = new Date(timestamp.getTime());
                SimpleDateFormat dataFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                review.setDate(dataFormat.format(date));
                if (reviews.isEmpty()) {
                    reviews.add(review);
                    continue;
                }
                // Prepend the stored review if the list does not contain it yet
                for (int j = 0; j < reviews.size(); j++) {
                    if (((Review) reviews.get(j)).getText().equals(review.getText())) {
                        break;
                    }
                    // The match test runs before the last-index test, so a duplicate in the last
                    // slot is not added. With server texts A and B and a stored text C, j reaches
                    // 1 without a match and C is inserted at index 0, giving C, A, B.
                    if (j == reviews.size() - 1) {
                        reviews.add(0, review);
                        break;
                    }
                }
            }
            // A new adapter is built on each call, so calling this again after the list changes
            // redraws it.
            LinearLayoutManager reviewLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            RecyclerView reviewRecyclerView = (RecyclerView) findViewById(R.id.reviewsRecyclerView);
            reviewAdapter = new ReviewAdapter(reviews);
            reviewRecyclerView.setNestedScrollingEnabled(false);
            reviewRecyclerView.setLayoutManager(reviewLayoutManager);
            reviewRecyclerView.setAdapter(reviewAdapter);
        }
    }

    /**
     * The title starts empty and is set to the product name once showDrug runs; the back arrow
     * goes through onBackPressed so open overlays close first.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * If the photo has not loaded, drugImage has no drawable, getBitmap throws
     * NullPointerException, and the no_image resource is encoded instead. The record takes the
     * current product fields, so it reflects the last showDrug.
     */
    public DrugRecord buildDrugRecord() {
        String imageString;
        try {
            imageString = BitmapEncoder.encode(((BitmapDrawable) drugImage.getDrawable()).getBitmap());
        } catch (NullPointerException ex) {
            imageString = BitmapEncoder.encode(((BitmapDrawable) getResources().getDrawable(R.drawable.no_image)).getBitmap());
        }
        return new DrugRecord(productName, activeName, brandName, price, imageUrl, imageString, productId);
    }

    /**
     * Pre-fills the email and name that submitReview saved after an earlier valid entry; each call
     * sets the submit listener again, replacing the previous one.
     */
    public void showReviewForm() {
        reviewForm.setVisibility(View.VISIBLE);
        if (prefs.contains("user_email")) {
            emailInput.setText(prefs.getString("user_email", ""));
        }
        if (prefs.contains("username")) {
            nameInput.setText(prefs.getString("username", ""));
        }
        submitButton.setOnClickListener(v -> submitReview());
    }

    /**
     * Checks run in order: any empty field gives one toast, then a malformed email gives another,
     * and only input passing both is saved. Email and name go into preferences before the network
     * check, so even an offline attempt pre-fills the next form.
     */
    public void submitReview() {
        String message;
        if (!emailInput.getText().toString().equals("")
                && !nameInput.getText().toString().equals("")
                && !textInput.getText().toString().equals("")) {
            if (Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                reviewEmail = emailInput.getText().toString();
                reviewName = nameInput.getText().toString();
                reviewText = textInput.getText().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("user_email", reviewEmail);
                editor.putString("username", reviewName);
                editor.apply();
                if (NetworkUtils.isOnline(this)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    reviewForm.setVisibility(View.GONE);
                    // The review fields above must be set before execute, since the task reads
                    // them from this activity on its worker thread.
                    ReviewTask reviewTask = new ReviewTask(this);
                    reviewTask.execute(new String[0]);
                    // Cut: the review was added to the list here as well; ReviewTask adds it once the server accepts it.
                    reviewStore.addReview(new Review(reviewName, String.valueOf(NetworkUtils.currentTime()), reviewText), productId);
                } else {
                    // Offline, the review is neither sent nor stored; the offline panel with its
                    // retry button replaces the form.
                    reviewForm.setVisibility(View.GONE);
                    offlineLayout.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                message = "Введите корректную эл. почту";
            }
        } else {
            message = "Заполните пустые поля";
        }
        showToast(message);
    }

    /**
     * Closes one layer per press: the zoom overlay first, then the review form, and only when both
     * are hidden does the activity finish. LoadCallback calls this on a load error, so with an
     * overlay open it closes the overlay instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (zoomContainer.getVisibility() == View.VISIBLE) {
            zoomContainer.setVisibility(View.GONE);
        } else if (reviewForm.getVisibility() == View.VISIBLE) {
            reviewForm.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * The active and brand links write their name and id to the SETTINGS preferences before
     * starting the target screen, and the analogs button reuses onBackPressed. Retry reloads
     * through onNewIntent with getIntent, which is the starting intent because setIntent is never
     * called here; if still offline, the panel stays.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        SharedPreferences.Editor editor;
        switch (v.getId()) {
            case R.id.activeNameText:
                editor = prefs.edit();
                editor.putString("active_name", activeName);
                editor.putInt("active_id", activeId);
                editor.apply();
                intent = new Intent(this, ActiveActivity.class);
                break;
            case R.id.brandNameText:
                editor = prefs.edit();
                editor.putString("brand_name", brandName);
                editor.putInt("brand_id", brandId);
                editor.apply();
                intent = new Intent(this, BrandActivity.class);
                break;
            case R.id.leaveReviewButton:
                reviewForm.setVisibility(View.VISIBLE);
                showReviewForm();
                break;
            case R.id.analogsButton:
                onBackPressed();
                break;
            case R.id.retryButton:
                if (NetworkUtils.isOnline(getApplicationContext())) {
                    offlineLayout.setVisibility(View.GONE);
                    onNewIntent(getIntent());
                } else {
                    offlineLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zoomContainer:
                if (zoomContainer.getVisibility() == View.VISIBLE) {
                    zoomContainer.setVisibility(View.GONE);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Preferences and stores are set up first because productName and the listeners rely on them,
     * and every view is bound before the load because showDrug touches them. When offline, nothing
     * loads until retry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugs);
        prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        favoriteStore = new FavoriteStore(this);
        reviewStore = new ReviewStore(this);
        productName = prefs.getString("product_name", "");
        offlineLayout = (LinearLayout) findViewById(R.id.offlineLayout);
        Button retryButton = (Button) findViewById(R.id.retryButton);
        retryButton.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        activeSection = (LinearLayout) findViewById(R.id.activeSection);
        zoomContainer = (FrameLayout) findViewById(R.id.zoomContainer);
        zoomImage = (TouchImageView) findViewById(R.id.zoomImage);
        zoomProgress = (ProgressBar) findViewById(R.id.zoomProgress);
        drugImage = (ImageView) findViewById(R.id.drugImage);
        drugImage.setOnClickListener(v -> showImageZoom(this, imageUrl));
        activeNameView = (TextView) findViewById(R.id.activeNameText);
        activeNameView.setOnClickListener(this);
        brandNameView = (TextView) findViewById(R.id.brandNameText);
        brandNameView.setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.priceView);
        ratingView = (TextView) findViewById(R.id.ratingText);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        // The chosen value is kept in the rating field for RatingTask to read; when offline, no
        // request is sent.
        ratingBar.setOnRatingChangeListener(rating -> {
            this.rating = rating;
            if (NetworkUtils.isOnline(getApplicationContext())) {
                RatingTask ratingTask = new RatingTask(this);
                ratingTask.execute(new String[0]);
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
            }
        });
        Button leaveAReviewButton = (Button) findViewById(R.id.leaveReviewButton);
        leaveAReviewButton.setOnClickListener(this);
        analogsButton = (FrameLayoutButton) findViewById(R.id.analogsButton);
        analogsButton.setOnClickListener(this);
        progressDialog = new SpotsDialog(this, R.style.ProgressDialogStyle);
        reviewForm = (LinearLayout) findViewById(R.id.reviewForm);
        emailInput = (EditText) findViewById(R.id.emailInput);
        nameInput = (EditText) findViewById(R.id.nameInput);
        textInput = (EditText) findViewById(R.id.reviewTextInput);
        submitButton = (Button) findViewById(R.id.submitButton);
        setupToolbar();
        if (NetworkUtils.isOnline(getApplicationContext())) {
            onNewIntent(getIntent());
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon shows the favorite state when the menu is created; onOptionsItemSelected updates it
     * after each toggle.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_drug, menu);
        setFavIcon(menu.findItem(R.id.favorite));
        return true;
    }

    /**
     * Only an intent with a name_id extra triggers a load, and form_id defaults to 0 when missing.
     * LoadCallback dismisses the progress dialog shown here on either outcome.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MARKET // INTENT", "onNewIntent");
        if (intent.hasExtra("name_id")) {
            Log.d("MARKET // INTENT", "name_id not null");
            progressDialog.show();
            pendingNameId = intent.getIntExtra("name_id", 0);
            load(intent.getIntExtra("name_id", 0), intent.getIntExtra("form_id", 0));
        } else {
            super.onNewIntent(intent);
        }
    }

    /**
     * Toggles membership keyed on productName: an existing favorite is removed, otherwise a record
     * with the encoded photo is added, and the icon is refreshed to match.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            if (favoriteStore.isFavorite(productName)) {
                if (buildDrugRecord() != null)
                    favoriteStore.remove(buildDrugRecord());
            } else {
                if (buildDrugRecord() != null)
                    favoriteStore.add(buildDrugRecord());
            }
            setFavIcon(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebinds the static zoom views, since another DrugsActivity created meanwhile would have
     * pointed them at its own layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        zoomContainer = (FrameLayout) findViewById(R.id.zoomContainer);
        zoomImage = (TouchImageView) findViewById(R.id.zoomImage);
        zoomProgress = (ProgressBar) findViewById(R.id.zoomProgress);
    }
}
