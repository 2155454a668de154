/*
 * Keeps the six views of the drug-options screen in final fields so the screen can reach them
 * directly. The constructor only stores the references it is given, so the caller must find every
 * view in the inflated layout first and pass them in the declared order.
 */
package optionsbinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import common.ErrorLayout;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;
import ru.weltedex.analogilekarstv.R;

/** View binding of the drug-options screen (layout R.layout.activity_drug_options; the root is the learn overlay). */
public final class ActivityDrugOptionsBinding {
    /**
     * root and circleOverlay have the same type, so swapping them in the constructor call would
     * still compile.
     */
    public final LearnOverlayLayout root;
    public final LearnOverlayLayout circleOverlay;
    public final CustomSearchBar searchBar;
    public final View overlay;
    public final FragmentContainerView fragmentContainer;
    public final ErrorLayout errorLayout;

    public ActivityDrugOptionsBinding(LearnOverlayLayout root, LearnOverlayLayout circleOverlay, CustomSearchBar searchBar,
                                      View overlay, FragmentContainerView fragmentContainer, ErrorLayout errorLayout) {
        this.root = root;
        this.circleOverlay = circleOverlay;
        this.searchBar = searchBar;
        this.overlay = overlay;
        this.fragmentContainer = fragmentContainer;
        this.errorLayout = errorLayout;
    }
}
