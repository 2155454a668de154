package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Onboarding page animation: a page fades as it slides away from the centre. */
public final class TrainingPageTransformer implements ViewPager2.PageTransformer {
    public final int kind;
    public final Object host;

    public TrainingPageTransformer(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
