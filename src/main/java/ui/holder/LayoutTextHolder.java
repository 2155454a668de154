/*
 * Pairs a ConstraintLayout with a TextView so the two references can be passed and read together;
 * both are set once.
 */
package ui.holder;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutTextHolder {
    public final ConstraintLayout layout;
    public final TextView textView;

    public LayoutTextHolder(ConstraintLayout constraintLayout, TextView textView) {
        this.layout = constraintLayout;
        this.textView = textView;
    }
}
