/*
 * Holds five references whose roles depend on the constructor used. The generic constructor and
 * the view constructor store their arguments in order under a caller-chosen kind. Two
 * layout-specific constructors fix kind at 1 or 2 and place their arguments differently.
 */
package ui.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import common.ErrorLayout;

import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.FrameLoadingState;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

/**
 * The meaning and type of the five fields depend on which constructor ran; kind records that.
 */
// cut: the library interfaces L3.c_2, k2.b_2, u4.b_2 and their kinds 7 (Firebase RestrictedComponentContainer), 9/12/default
// (Dagger/datatransport factories), 10 (WorkManager Trackers), 11 (SavedStateHandle) and submitRequest (datatransport
// TransportImpl): constructors and members no app code reaches
public final class ComponentContainer {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object fallback;

    public ComponentContainer(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
        this.quaternary = obj4;
        this.fallback = obj5;
    }

    /**
     * The FrameLayout root is not stored; only the five child views are kept, in argument order.
     */
    public ComponentContainer(FrameLayout frameLayout, View view, View view2, View view3, View view4, View view5, int i) {
        this.kind = i;
        this.primary = view;
        this.secondary = view2;
        this.tertiary = view3;
        this.quaternary = view4;
        this.fallback = view5;
    }

    /**
     * For kind 1, the first LearnOverlayLayout is dropped and the second becomes primary. The
     * fragment container goes to tertiary and the plain view to quaternary, the reverse of their
     * argument order.
     */
    public ComponentContainer(LearnOverlayLayout learnOverlayLayout, LearnOverlayLayout learnOverlayLayout2, CustomSearchBar customSearchBar, View view, FragmentContainerView fragmentContainerView, ErrorLayout errorLayout) {
        this.kind = 1;
        this.primary = learnOverlayLayout2;
        this.secondary = customSearchBar;
        this.quaternary = view;
        this.tertiary = fragmentContainerView;
        this.fallback = errorLayout;
    }

    /**
     * For kind 2, the ConstraintLayout root is dropped and the ErrorLayout becomes primary.
     * Readers of primary therefore get an ErrorLayout here but a LearnOverlayLayout for kind 1.
     */
    public ComponentContainer(ConstraintLayout constraintLayout, CustomSearchBar customSearchBar, RecyclerView recyclerView, View view, ErrorLayout errorLayout, FrameLoadingState frameLoadingState) {
        this.kind = 2;
        this.secondary = customSearchBar;
        this.tertiary = recyclerView;
        this.quaternary = view;
        this.primary = errorLayout;
        this.fallback = frameLoadingState;
    }
}
