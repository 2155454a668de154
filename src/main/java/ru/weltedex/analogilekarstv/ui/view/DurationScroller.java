package ru.weltedex.analogilekarstv.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Анимациия скрола
 */
class DurationScroller extends Scroller {

    /**
     * A factor of 1 keeps the duration the pager asks for.
     */
    private double durationFactor = 1D;

    /**
     * Конструктор класса
     *
     * @param view SmoothViewPager
     */
    DurationScroller(SmoothViewPager view, Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Установить коэффицент длительности аннимации
     * @param durationFactor коэффицент длительности
     */
    void setDurationFactor(double durationFactor) {
        this.durationFactor = durationFactor;
    }

    /**
     * Начать скрол
     *
     * @param startX стартовая х
     * @param startY стартовая y
     * @param dx параметр двиения
     * @param dy параетор двиения
     * @param duration время аннимации
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration is scaled and the fraction dropped. For example, 250 ms × 1.5 = 375 ms, and
        // 333 ms × 0.5 = 166.5, which becomes 166 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.durationFactor));
    }
    
}
