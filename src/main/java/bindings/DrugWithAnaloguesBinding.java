/*
 * Binds the inflated drug_with_analogues layout. bind looks up the suggest button and both
 * recyclers under the root, and the private constructor makes bind the only way to build one.
 */
package bindings;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.R;

/** View binding of layout drug_with_analogues: suggest button (first), drug row (second), analogues (third). */
public final class DrugWithAnaloguesBinding {
    public final View root;
    public final Button first;
    public final RecyclerView second;
    public final RecyclerView third;

    private DrugWithAnaloguesBinding(View root, Button first, RecyclerView second, RecyclerView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static DrugWithAnaloguesBinding bind(View view) {
        // Views.required throws a NullPointerException naming the missing id's resource, so a
        // layout without one of these ids fails here rather than on first use.
        return new DrugWithAnaloguesBinding(view, Views.required(view, R.id.suggest_analog_button),
                Views.required(view, R.id.drug_recycler), Views.required(view, R.id.analogues_recycler));
    }
}
