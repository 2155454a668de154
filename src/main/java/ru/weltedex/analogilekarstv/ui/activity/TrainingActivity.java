/*
 * Onboarding screen built on a ViewPager2 whose pages come from TrainingItemsAdapter, with a next
 * button, background images and a row of page dots. onCreate looks up the views into fields and
 * creates the ErrorLayout that the adapter takes. It also registers a page-change callback and a
 * page transformer, and posts two TrainingRunnable tasks that run after onCreate returns.
 * isLastPage and updatePagination read the pager and the dot container, so both need onCreate to
 * have run. mainActivity holds the intent for MainActivity and preference holds the app's named
 * preferences.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import recycler.FavoriteAdapter;

import app.reminder.ClickDispatcher;
import app.reminder.PageChangeDispatcher;
import app.reminder.TrainingRunnable;

import app.drug.adapter.TrainingItemsAdapter;

import helpers.ActivityHelper;

import prefs.PreferenceNameProvider;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.search.ActionRunnable;

import pager.TrainingPageTransformer;

import c5.i_2;

import compat.HostActivity;

import java.util.ArrayList;

import layouts.ErrorLayout;
import ru.weltedex.analogilekarstv.R;

public final class TrainingActivity extends HostActivity implements ActivityHelper {
    public static final int INITIAL_POSITION;

    public ImageView greenBackground;
    public Button buttonNext;
    public LinearLayout paginationLayout;
    public Intent mainActivity;
    public SharedPreferences preference;
    public ErrorLayout presenter;
    public boolean isMainStarted;
    public ViewPager2 viewPager2;
    public ImageView backgroundImage;

    static {
        INITIAL_POSITION = 0;
    }

    @Override
    public void fixTopY(View view) {
        i_2.e("itemView", view);
        view.post(new ActionRunnable(7, view, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is FLAG_FULLSCREEN, used as both the value and the mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_training);
        // Created before the adapter, which takes it as its second argument.
        this.presenter = new ErrorLayout(this);
        this.mainActivity = new Intent(this, MainActivity.class);
        SharedPreferences defaultSharedPreferences = getSharedPreferences(PreferenceNameProvider.preferencesName(this), 0);
        i_2.d("getDefaultSharedPreferences(...)", defaultSharedPreferences);
        this.preference = defaultSharedPreferences;
        View findViewById = findViewById(R.id.next_button);
        i_2.d("findViewById(...)", findViewById);
        Button button = (Button) findViewById;
        this.buttonNext = button;
        // Next-button taps go to ClickDispatcher variant 6.
        button.setOnClickListener(new ClickDispatcher(6, this));
        ErrorLayout errorLayout = this.presenter;
        if (errorLayout != null) {
            TrainingItemsAdapter trainingItemsAdapter = new TrainingItemsAdapter(this, errorLayout);
            View findViewById2 = findViewById(R.id.pager_background);
            i_2.d("findViewById(...)", findViewById2);
            this.greenBackground = (ImageView) findViewById2;
            View findViewById3 = findViewById(R.id.background_image);
            i_2.d("findViewById(...)", findViewById3);
            this.backgroundImage = (ImageView) findViewById3;
            View findViewById4 = findViewById(R.id.viewPager);
            i_2.d("findViewById(...)", findViewById4);
            ViewPager2 viewPager2 = (ViewPager2) findViewById4;
            this.viewPager2 = viewPager2;
            // The adapter is attached before the page callback and transformer are registered.
            viewPager2.setAdapter(trainingItemsAdapter);
            View findViewById5 = findViewById(R.id.pagination_layout);
            i_2.d("findViewById(...)", findViewById5);
            this.paginationLayout = (LinearLayout) findViewById5;
            ViewPager2 viewPager22 = this.viewPager2;
            if (viewPager22 != null) {
                // TrainingRunnable 0 is posted here and variant 1 after the callbacks; both run on
                // the main thread after this method returns, in that order.
                viewPager22.post(new TrainingRunnable(this, 0));
                ViewPager2 viewPager23 = this.viewPager2;
                if (viewPager23 != null) {
                    PageChangeDispatcher pageChangeDispatcher = new PageChangeDispatcher(0, this);
                    // Page selections are reported to PageChangeDispatcher variant 0.
                    viewPager23.registerOnPageChangeCallback(pageChangeDispatcher);
                    ViewPager2 viewPager24 = this.viewPager2;
                    if (viewPager24 != null) {
                        viewPager24.setPageTransformer(new TrainingPageTransformer(3, this));
                        ViewPager2 viewPager25 = this.viewPager2;
                        if (viewPager25 != null) {
                            viewPager25.post(new TrainingRunnable(this, 1));
                        } else {
                            i_2.l("viewPager2");
                            throw null;
                        }
                    } else {
                        i_2.l("viewPager2");
                        throw null;
                    }
                } else {
                    i_2.l("viewPager2");
                    throw null;
                }
            } else {
                i_2.l("viewPager2");
                throw null;
            }
        } else {
            i_2.l("presenter");
            throw null;
        }
    }

    /**
     * True when the current item is the adapter's last index; the adapter is read as a
     * FavoriteAdapter for itemCount. Example: with 3 items, current item 2 gives true and item 1
     * gives false.
     */
    public final boolean isLastPage() {
        ViewPager2 viewPager2 = this.viewPager2;
        if (viewPager2 == null) {
            i_2.l("viewPager2");
            throw null;
        }
        int currentItem = viewPager2.getCurrentItem();
        ViewPager2 viewPager22 = this.viewPager2;
        if (viewPager22 == null) {
            i_2.l("viewPager2");
            throw null;
        }
        FavoriteAdapter adapter = (FavoriteAdapter) viewPager22.getAdapter();
        i_2.b(adapter);
        return currentItem == adapter.itemCount() - 1;
    }

    // Redraws the three page dots, highlighting the selected one
    public final void updatePagination(int selected) {
        ViewGroup viewGroup = this.paginationLayout;
        if (viewGroup == null) {
            i_2.l("paginationLayout");
            throw null;
        }
        // All dots are removed first, so repeated calls never add to the row and it always holds
        // exactly three.
        viewGroup.removeAllViews();
        // The count is fixed at 3, not taken from the adapter. Example: selected 1 gives inactive,
        // active, inactive, and a value outside 0 to 2 leaves all three inactive.
        for (int page = 0; page < 3; page++) {
            ImageView dot = new ImageView(this);
            if (selected == page) {
                dot.setImageDrawable(getDrawable(R.drawable.dot_active));
            } else {
                dot.setImageDrawable(getDrawable(R.drawable.dot_inactive));
            }
            ViewGroup viewGroup2 = this.paginationLayout;
            if (viewGroup2 == null) {
                i_2.l("paginationLayout");
                throw null;
            }
            viewGroup2.addView(dot);
        }
    }
}
