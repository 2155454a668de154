/*
 * Binds layout drug_without_analogues. bind finds the drug recycler and suggest button under the
 * root and throws a NullPointerException naming any missing id.
 */
package bindings;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.R;

/** View binding of layout drug_without_analogues: the drug row and the suggest button. */
public final class ViewGroupHolder {
    public final View root;
    public final RecyclerView recyclerView;
    public final Button button;

    private ViewGroupHolder(View root, RecyclerView recyclerView, Button button) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.button = button;
    }

    public static ViewGroupHolder bind(View view) {
        // The argument order differs from DrugWithAnaloguesBinding: the recycler comes before the
        // button here.
        return new ViewGroupHolder(view, Views.required(view, R.id.drug_recycler), Views.required(view, R.id.suggest_analog_button));
    }
}
