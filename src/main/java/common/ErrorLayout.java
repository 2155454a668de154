/*
 * Binds the error include. bind finds the retry button under the given view and casts that view
 * itself to FrameLayout.
 */
package common;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/** View binding of the error include (a FrameLayout holding the retry button). */
public final class ErrorLayout {
    public final FrameLayout root;
    public final FrameLayout container;
    public final FrameLayout frame;
    public final Button retryButton;
    public final Button button;

    private ErrorLayout(FrameLayout root, Button retryButton) {
        // root, container and frame are one object, as are retryButton and button, so callers may
        // use any of these names.
        this.root = root;
        this.container = root;
        this.frame = root;
        this.retryButton = retryButton;
        this.button = retryButton;
    }

    public static ErrorLayout bind(View view) {
        Button retry = view.findViewById(ru.weltedex.analogilekarstv.R.id.retry_button);
        if (retry == null) {
            // This names the missing id's resource instead of leaving a bare NullPointerException
            // for later.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ru.weltedex.analogilekarstv.R.id.retry_button)));
        }
        // Throws ClassCastException if the include's root is not a FrameLayout.
        return new ErrorLayout((FrameLayout) view, retry);
    }
}
