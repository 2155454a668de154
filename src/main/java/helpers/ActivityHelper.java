package helpers;

import android.view.View;

/** A screen that lines up the rows of its pages (the onboarding pages). */
public interface ActivityHelper {
    void fixTopY(View view);
}
