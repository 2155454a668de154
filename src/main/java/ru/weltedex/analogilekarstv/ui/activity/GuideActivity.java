/*
 * Shows a three-page introductory slideshow and then opens MainActivity. onCreate logs a "GUIDE"
 * event and builds three GuideItem pages from drawables and text. It hands them to setupPager,
 * which attaches the inner PagerAdapter to the ViewPager and binds the CircleIndicator to it. The
 * next button moves forward one page through the adapter's nextPosition, or on the last page
 * starts MainActivity and finishes this activity. The skip button logs "GUIDE_SKIP" and leaves the
 * same way at once. The indicator field must be looked up before setupPager runs, since setupPager
 * uses it.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.util.EventLogger;
import ru.weltedex.analogilekarstv.model.GuideItem;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager pager;
    private GuidePagerAdapter adapter;
    private CircleIndicator indicator;
    private EventLogger logger = new EventLogger();

    /**
     * Call only after indicator is assigned, because the last step binds it to the pager. The
     * adapter is set first so the indicator can read the page count from it.
     */
    public void setupPager(ArrayList<GuideItem> items) {
        pager = (ViewPager) findViewById(R.id.guide_pager);

        adapter = new GuidePagerAdapter(this, items);
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
    }

    /**
     * On API 21 and up this loads through AppCompatResources. Older versions use the plain
     * Resources lookup, which takes no theme.
     */
    public Drawable loadDrawable(int resId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this, resId) : getResources().getDrawable(resId);
    }

    /**
     * The next button and the skip text view share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_next:
                // Page index 2 is the last guide page
                if(pager.getCurrentItem() == 2) {
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes the guide from the back stack, so pressing Back in
                    // MainActivity does not return here.
                    this.finish();
                } else {
                    // From page 0 this moves to page 1, and from page 1 to page 2. Page 2 is
                    // handled by the branch above.
                    pager.setCurrentItem(adapter.nextPosition());
                }
                break;
            case R.id.guide_skip:
                // Only skipping logs an event here. Leaving through the next button on the last
                // page logs nothing.
                logger.logEvent(getApplicationContext(), "GUIDE_SKIP");
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);

        logger.logEvent(getApplicationContext(), "GUIDE");

        indicator = (CircleIndicator) findViewById(R.id.guide_indicator);

        ArrayList<GuideItem> items = new ArrayList<>();
        items.add(new GuideItem(loadDrawable(R.drawable.guide_image_1), "Используйте поиск", "Ищите дешевые аналоги с помощью \n интуитивно-понятного поиска"));
        items.add(new GuideItem(loadDrawable(R.drawable.guide_image_2), "Добавляйте в аптечку", "Понравился аналог? Добавьте его в \n Аптечку, он будет всегда под рукой"));
        items.add(new GuideItem(loadDrawable(R.drawable.guide_image_3), "Используйте аналоги", "Но не забудьте проконсультироваться \n с вашим лечащим врачом"));

        setupPager(items);

        final Button guide_next_button = (Button) findViewById(R.id.guide_next);
        final TextView guide_skip_button = (TextView) findViewById(R.id.guide_skip);

        guide_next_button.setOnClickListener(this);
        guide_skip_button.setOnClickListener(this);
    }

    /**
     * Builds one page view per GuideItem when the pager asks for it. The view itself is returned
     * as the page key.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private ArrayList<GuideItem> items;
        private LayoutInflater inflater;

        GuidePagerAdapter(Context context, ArrayList<GuideItem> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.guide_activity_item, container, false);

            ImageView guide_image = (ImageView) itemView.findViewById(R.id.guide_image);
            TextView guide_title = (TextView) itemView.findViewById(R.id.guide_title);
            TextView guide_text = (TextView) itemView.findViewById(R.id.guide_text);

            GuideItem item = items.get(position);

            guide_image.setImageDrawable(item.getImage());
            guide_title.setText(item.getTitle());
            guide_text.setText(item.getText());

            container.addView(itemView, 0);
            return itemView;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * The object is the view that instantiateItem added, so it can be cast and removed
         * directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Reads the activity's pager field, which this inner class can reach. onClick calls it
         * only when the current page is below 2.
         */
        int nextPosition() {
            return pager.getCurrentItem() + 1;
        }
    }
}
