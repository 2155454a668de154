/*
 * Inflates activity_first_aid without a parent and looks up each child view by id once, throwing
 * if any is absent. The root, circleOverlay and learnOverlay fields all hold the same
 * LearnOverlayLayout, so callers can use any of those names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

/** View binding of the first-aid screen (layout activity_first_aid; the root is the learn overlay). */
public final class FirstAidBinding {
    public final LearnOverlayLayout root;
    public final LearnOverlayLayout circleOverlay;
    public final LearnOverlayLayout learnOverlay;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView countView;
    public final TextView emptyView;
    public final TextView statusText;
    public final LinearLayout contentLayout;

    private FirstAidBinding(LearnOverlayLayout root) {
        this.root = root;
        this.circleOverlay = root;
        this.learnOverlay = root;
        this.toolbar = required(root, R.id.toolbar);
        this.recyclerView = required(root, R.id.recyclerView);
        this.countView = required(root, R.id.countView);
        this.emptyView = required(root, R.id.emptyView);
        this.statusText = required(root, R.id.statusText);
        this.contentLayout = required(root, R.id.contentLayout);
    }

    public LearnOverlayLayout getRoot() {
        return root;
    }

    public static FirstAidBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller must set
        // the root as its content view. The cast fails if the layout's root is not a
        // LearnOverlayLayout.
        return new FirstAidBinding((LearnOverlayLayout) inflater.inflate(R.layout.activity_first_aid, null, false));
    }

    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The message carries the full resource name of the missing id, which identifies the
            // view that is absent from the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
