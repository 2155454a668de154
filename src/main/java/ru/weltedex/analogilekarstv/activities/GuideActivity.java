/*
 * Runs a three-page onboarding walkthrough. onCreate builds the GuidePage items, and setupPager
 * binds them to GuidePagerAdapter and links the CircleIndicator to the pager. onClick then
 * advances on "next" until the last page, after which "next", like "skip", starts StartActivity
 * and finishes. The indicator must be looked up before setupPager, which calls
 * indicator.setViewPager. The inner adapter reads the outer pager field to compute the next page
 * index.
 */
package ru.weltedex.analogilekarstv.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.analytics.Analytics;
import ru.weltedex.analogilekarstv.model.GuidePage;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    Button nextButton;
    ViewPager pager;
    ArrayList<GuidePage> pages;
    GuidePagerAdapter adapter;
    TextView skipButton;
    CircleIndicator indicator;
    Analytics analytics = new Analytics();

    public void setupPager(ArrayList<GuidePage> pages) {
        pager = (ViewPager)findViewById(R.id.guide_pager);
        adapter = new GuidePagerAdapter(this, pages);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }
    /**
     * On API 21 and above it uses ContextCompat. Otherwise it uses Resources.getDrawable(int), the
     * single-argument form available on older releases.
     */
    public Drawable getCompatDrawable(int drawableRes) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(this, drawableRes);
        } else {
            return getResources().getDrawable(drawableRes);
        }
    }

    /* Overrides */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case(R.id.guide_next): {
                // The guide has three pages; on the last one "next" leaves the guide
                if(pager.getCurrentItem() != 2) {
                    // getNextPageIndex(1) returns the current index plus one, for example 1 + 1 =
                    // 2.
                    pager.setCurrentItem(adapter.getNextPageIndex(1));
                } else {
                    startActivity(new Intent(this, StartActivity.class));
                    finish();
                }
                break;
            }
            // Only skipping logs an event; finishing through "next" logs nothing.
            case(R.id.guide_skip): {
                analytics.log(getApplicationContext(), "GUIDE_SKIP");
                startActivity(new Intent(this, StartActivity.class));
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        analytics.log(getApplicationContext(), "GUIDE");

        // Found before setupPager, which links the indicator to the pager.
        indicator = (CircleIndicator)findViewById(R.id.guide_indicator);
        pages = new ArrayList<>();
        pages.add(new GuidePage(getCompatDrawable(R.drawable.guide_image_1), "Используйте поиск", "Ищите дешевые аналоги с помощью \n интуитивно-понятного поиска"));
        pages.add(new GuidePage(getCompatDrawable(R.drawable.guide_image_2), "Добавляйте в аптечку", "Понравился аналог? Добавьте его в \n Аптечку, он будет всегда под рукой"));
        pages.add(new GuidePage(getCompatDrawable(R.drawable.guide_image_3), "Используйте аналоги", "Но не забудьте проконсультироваться \n с вашим лечащим врачем"));
        setupPager(pages);

        nextButton = (Button)findViewById(R.id.guide_next);
        skipButton = (TextView)findViewById(R.id.guide_skip);
        // Both controls share this activity as listener, and onClick tells them apart by view id.
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }


    /**
     * An inner, non-static class, so getNextPageIndex can read the activity's pager field.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private ArrayList<GuidePage> pages;

        GuidePagerAdapter(Context context, ArrayList<GuidePage> pages) {
            this.pages = pages;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added manually at index 0. The view itself
            // is returned as the page key, which isViewFromObject and destroyItem depend on.
            View item = inflater.inflate(R.layout.guide_activity_item, container, false);
            assert item != null;

            ImageView image = (ImageView)item.findViewById(R.id.guide_image);
            TextView title = (TextView)item.findViewById(R.id.guide_title), text = (TextView)item.findViewById(R.id.guide_text);

            image.setImageDrawable(pages.get(position).getImage());
            title.setText(pages.get(position).getTitle());
            text.setText(pages.get(position).getText());

            container.addView(item, 0);
            return item;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so it can be removed directly from
            // the container.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches only its own view, because instantiateItem returns the view as the
            // key.
            return view.equals(object);
        }

        /**
         * Adds increment to the current pager position without any bounds check; onClick stops at
         * index 2 before calling it.
         */
        int getNextPageIndex(int increment) {
            return (pager.getCurrentItem() + increment);
        }
    }
}
