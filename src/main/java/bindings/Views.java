package bindings;

import android.view.View;

/** The required-view lookup the bindings share: a missing view fails with its resource name. */
final class Views {
    private Views() {
    }

    static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
