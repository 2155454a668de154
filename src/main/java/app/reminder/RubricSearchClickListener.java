/*
 * Click listener that clears focus from the RubricListActivity search bar and hides the keyboard.
 * Both modes do the same thing and ignore the boolean result of clearFocusAndHideKeyboard, so
 * unlike RubricSearchAction, no back press follows. If the activity's binding is null, the code
 * calls c5.i_2.l and runs throw null, raising NullPointerException.
 */
package app.reminder;

import android.view.View;

import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ui.holder.ComponentContainer;

public final class RubricSearchClickListener implements View.OnClickListener {

    public final int mode;
    public final RubricListActivity activity;

    public RubricSearchClickListener(RubricListActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {

            case 0:
                ComponentContainer binding = (this.activity).binding;
                if (binding == null) {
                    c5.i_2.l("binding");
                    throw null;
                }

                ((CustomSearchBar) binding.secondary).clearFocusAndHideKeyboard();
                break;
            default:
                binding = (this.activity).binding;
                if (binding == null) {
                    c5.i_2.l("binding");
                    throw null;
                }

                ((CustomSearchBar) binding.secondary).clearFocusAndHideKeyboard();
                break;
        }
    }
}
