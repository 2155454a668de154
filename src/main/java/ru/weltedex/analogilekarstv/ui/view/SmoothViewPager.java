package ru.weltedex.analogilekarstv.ui.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * Плавная анимация
 * прокрутки
 */
public class SmoothViewPager extends ViewPager {

    private DurationScroller scroller = null;

    /**
     * Конструктор класса
     *
     * @param context Контекст
     */
    public SmoothViewPager(Context context) {
        super(context);
        // Runs after the ViewPager constructor, so the pager's own scroller is already in place
        // and gets replaced.
        this.initScroller();
    }

    /**
     * Конструктор класса
     *
     * @param context Контекст
     * @param attrs   Аттрибуты
     */
    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller();
    }

    /**
     * Аннимация прокрутки
     */
    private void initScroller() {

        try {

            // Fields are looked up by the names "mScroller" and "sInterpolator". If either lookup or the set fails,
            // the exception is ignored, scroller stays null and the stock scroll speed remains.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            this.scroller = new DurationScroller(
                    this, getContext(),
                    (Interpolator) interpolatorField.get(null)
            );

            scrollerField.set(this, this.scroller);

        } catch (Exception ignored) {

        }

    }

    /**
     * Метод установки данных
     *
     * @param duration коэффициент длительности анимации
     */
    public void setScrollDurationFactor(double duration) {

        // Does nothing when the scroller could not be installed.
        if (this.scroller != null)
            this.scroller.setDurationFactor(duration);

    }

}
