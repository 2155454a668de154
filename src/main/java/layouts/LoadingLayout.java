package layouts;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.drug.adapter.DrugFilter;
import app.drug.adapter.FavoritesAdapter;
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.database.entity.Rubric;
import ru.weltedex.network.model.Drugs;
import listeners.ItemClickListener;

/**
 * The splash screen's view binding (root, progress bar), and the numbered callbacks the screens
 * hand on: 10 the drug card's loading frame, 13 a drug row of a rubric, 14 the first-aid search
 * filter, 15 the main screen, 16 a rubric row.
 */
public final class LoadingLayout implements ItemClickListener, SearchView.OnQueryTextListener {
    public final int kind;
    public final Object host;
    public final Object container;
    public final View root;
    public final View progressIndicator;

    public LoadingLayout(View root, View progressIndicator) {
        this.kind = -1;
        this.host = null;
        this.container = root;
        this.root = root;
        this.progressIndicator = progressIndicator;
    }

    public LoadingLayout(int kind, Object host) {
        this.kind = kind;
        this.host = host;
        this.container = host;
        this.root = host instanceof View ? (View) host : null;
        this.progressIndicator = null;
    }

    // 13: a drug row of the rubric opens its card
    @Override
    public void onItemClick(int position) {
        DrugsOfRubricActivity activity = (DrugsOfRubricActivity) host;
        Drugs drug = (Drugs) activity.drugs.get(position);
        Intent intent = new Intent(activity, DrugActivity.class);
        intent.putExtra("nameId", drug.nameId);
        intent.putExtra("formId", drug.formId);
        intent.putExtra("minCost", drug.minCost);
        intent.putExtra("maxCost", drug.maxCost);
        activity.startActivity(intent);
    }

    // 16: a rubric row opens the drugs of that rubric
    public void onItemSelected(int position) {
        RubricListActivity activity = (RubricListActivity) host;
        Rubric rubric = (Rubric) activity.rubrics.get(position);
        Intent intent = new Intent(activity, DrugsOfRubricActivity.class);
        intent.putExtra("rubricId", rubric.getRubricId() == null ? 0 : rubric.getRubricId().intValue());
        activity.startActivity(intent);
    }

    // 14: the first-aid search filters the saved drugs as the user types
    @Override
    public boolean onQueryTextChange(String query) {
        FavoritesAdapter adapter = ((FirstAidActivity) host).favoriteAdapter;
        new DrugFilter(adapter).filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }
}
