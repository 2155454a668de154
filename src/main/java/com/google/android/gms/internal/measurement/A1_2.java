package com.google.android.gms.internal.measurement;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** ViewBindings.findChildViewById under the name the binding code calls. */
public final class A1_2 {
    private A1_2() {
    }

    public static <T extends View> T q(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
