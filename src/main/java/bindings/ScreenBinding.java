/*
 * Holds the general page's views as a caller passes them: root frame, nested product-part binding,
 * scroll view, a second frame and the error layout. Unlike the bind-based bindings here, it does
 * no lookups or null checks.
 */
package bindings;

import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import layouts.ErrorLayout;
import ru.weltedex.analogilekarstv.R;

/** View binding of the drug card's general page (layout R.layout.fragment_total_information). */
public final class ScreenBinding {
    public final FrameLayout primary;
    public final ProductPartBinding secondary;
    public final NestedScrollView tertiary;
    public final FrameLayout quaternary;
    /**
     * This is layouts.ErrorLayout, not the common.ErrorLayout binding.
     */
    public final ErrorLayout fallback;
    public final int kind;

    public ScreenBinding(FrameLayout primary, ProductPartBinding secondary, NestedScrollView tertiary,
                         FrameLayout quaternary, ErrorLayout fallback, int kind) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.fallback = fallback;
        this.kind = kind;
    }
}
