/*
 * Swaps the training screen's background image when a fade-out ends, then fades the new image in.
 * The listener holds the activity and the drawable resource to show. Only onAnimationEnd changes
 * the view; the other two callbacks only pass the animation to c5.i_2.e.
 */
package app.reminder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity;

public final class BackgroundAnimationListener implements Animation.AnimationListener {
    /**
     * Activity whose backgroundImage field is read on every end callback; if that field is null,
     * throw null raises a NullPointerException.
     */
    public final TrainingActivity activity;
    public final int backgroundResId;

    public BackgroundAnimationListener(TrainingActivity trainingActivity, int i) {
        this.activity = trainingActivity;
        this.backgroundResId = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        c5.i_2.e("animation", animation);
        TrainingActivity trainingActivity = this.activity;
        View view = trainingActivity.backgroundImage;
        if (view == null) {
            c5.i_2.l("backgroundImage");
            throw null;
        }
        // The background is replaced while the view is faded out, so the change is hidden until
        // fade_in starts on the same view.
        view.setBackgroundResource(this.backgroundResId);
        Animation loadAnimation = AnimationUtils.loadAnimation(trainingActivity, R.anim.fade_in);
        c5.i_2.d("loadAnimation(...)", loadAnimation);
        View view2 = trainingActivity.backgroundImage;
        if (view2 == null) {
            c5.i_2.l("backgroundImage");
            throw null;
        }
        view2.startAnimation(loadAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        c5.i_2.e("animation", animation);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        c5.i_2.e("animation", animation);
    }
}
