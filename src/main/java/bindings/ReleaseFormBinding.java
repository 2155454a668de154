/*
 * Wraps the inflated release_form root with its recycler, and bind is the only factory.
 */
package bindings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.R;

/** View binding of layout release_form. */
public final class ReleaseFormBinding {
    public final View root;
    public final RecyclerView recyclerView;

    private ReleaseFormBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static ReleaseFormBinding bind(View view) {
        // Throws a NullPointerException naming the id if the layout lacks release_form_recycler.
        return new ReleaseFormBinding(view, Views.required(view, R.id.release_form_recycler));
    }
}
