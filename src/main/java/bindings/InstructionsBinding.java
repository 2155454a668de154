/*
 * Wraps the inflated drug_instructions root with its instructions recycler, and bind is the only
 * factory.
 */
package bindings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.R;

/** View binding of layout drug_instructions. */
public final class InstructionsBinding {
    public final View root;
    public final RecyclerView recyclerView;

    private InstructionsBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static InstructionsBinding bind(View view) {
        // Throws a NullPointerException naming the id if the layout lacks instructions_recycler.
        return new InstructionsBinding(view, Views.required(view, R.id.instructions_recycler));
    }
}
