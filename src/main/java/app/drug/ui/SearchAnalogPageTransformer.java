/*
 * Slides each ViewPager2 page sideways in proportion to its position, so that neighbouring pages
 * show at the edges of the visible page. The step per page is width minus four spacings, and its
 * sign flips when the fragment's top scroll view is laid out right to left.
 */
package app.drug.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

import c5.Intrinsics;

public final class SearchAnalogPageTransformer implements ViewPager2.PageTransformer {
    public final float spacing;
    public final int width;
    public final SearchAnalogFragment fragment;

    public SearchAnalogPageTransformer(float spacing, int width, SearchAnalogFragment fragment) {
        this.spacing = spacing;
        this.width = width;
        this.fragment = fragment;
    }

    @Override
    public final void transformPage(View page, float position) {
        // Example: width 1000 and spacing 50 give (1000 - 200) times position, so a page at
        // position -1 shifts by -800 and one at 0.5 shifts by 400.
        float offset = (-4 * spacing + width) * position;
        View secondViewPager = fragment.topScroll;
        int layoutDirection;
        if (secondViewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topScroll");
            throw null;
        } else {
            // The direction is read from fragment.topScroll, not from the page itself.
            layoutDirection = secondViewPager.getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // Negating the offset mirrors the slide for right-to-left layouts.
                page.setTranslationX(-offset);
                return;
            }
            page.setTranslationX(offset);
        }
    }
}
