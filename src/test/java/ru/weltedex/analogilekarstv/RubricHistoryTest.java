/*
 * Exercises the rubric list, the drugs of a rubric, the search history screen and the search bars
 * of three screens, checking that rows and empty texts can really be seen and are not only
 * present. setUp opens the database on a fresh app, starts the local server and stores two rubrics
 * with server ids 1 and 2. seen walks from a view up to the root and fails it if a later sibling
 * at any level is shown, has a background and overlaps it. firstRow and searches hold the
 * settle-then-check steps that the tests share.
 */
package ru.weltedex.analogilekarstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.weltedex.analogilekarstv.AppTestSupport.nextStarted;
import static ru.weltedex.analogilekarstv.AppTestSupport.settle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.widgets.VisibilityMode;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.database.AppDatabase;
import ru.weltedex.database.entity.History;
import ru.weltedex.database.entity.Rubric;
import stubs.DrugApiStub;

/** The rubric lists and the search history on screen, the search fields of the results and rubric screens. */
@RunWith(RobolectricTestRunner.class)
public class RubricHistoryTest {
    private DrugApiStub stub;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        db = AppDatabase.getInstance(AppTestSupport.freshApp());
        stub = AppTestSupport.startStub();
        // Rubrics with server ids 1 and 2. The first test expects the row for id 1 at the top.
        db.getRubricDao().insertAll(List.of(new Rubric(0L, 1L, "обезболивающие"), new Rubric(0L, 2L, "противопростудные")));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStub(stub);
    }

    /** Shown: visible up the tree and not under a later-drawn sibling with a background that overlaps it. */
    private static boolean seen(View view) {
        Rect own = new Rect();
        // A view that is hidden somewhere up the tree, or clipped to nothing, fails at once.
        if (!view.isShown() || !view.getGlobalVisibleRect(own)) return false;
        // At each level only siblings with a higher index are checked, because they are drawn
        // after the current branch and so on top of it. A sibling without a background counts as
        // see-through.
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                Rect rect = new Rect();
                if (over.isShown() && over.getBackground() != null && over.getGlobalVisibleRect(rect) && Rect.intersects(rect, own)) return false;
            }
        }
        return true;
    }

    /**
     * Settles first so the list has loaded, then requires the first row to be visible. With no
     * rows getChildAt returns null and seen would then throw.
     */
    private static View firstRow(Activity activity, int listId) throws Exception {
        settle(1500);
        View row = ((RecyclerView) activity.findViewById(listId)).getChildAt(0);
        assertTrue(seen(row));
        return row;
    }

    @Test
    public void rubricRowsAreShownAndOpenTheRubricsDrugsWhoseRowsOpenACard() throws Exception {
        RubricListActivity rubrics = Robolectric.buildActivity(RubricListActivity.class).setup().get();
        View rubricRow = firstRow(rubrics, R.id.drugs_list);
        // The name is shown with a capital first letter even though it is stored in lower case.
        assertEquals("Обезболивающие", ((TextView) rubricRow.findViewById(R.id.nameTv)).getText().toString());
        rubricRow.performClick();
        Intent drugsIntent = nextStarted();
        // Clicking the first rubric must pass its server id, 1, on as rubricId.
        assertEquals(1, drugsIntent.getIntExtra("rubricId", 0));
        DrugsOfRubricActivity drugs = Robolectric.buildActivity(DrugsOfRubricActivity.class, drugsIntent).setup().get();
        View drugRow = firstRow(drugs, R.id.drugs_list);
        assertEquals("Фиктол", ((TextView) drugRow.findViewById(R.id.titleTw)).getText().toString());
        drugRow.performClick();
        Intent card = nextStarted();
        assertEquals(DrugActivity.class.getName(), card.getComponent().getClassName());
        // The card must receive nameId as a long extra. The default of -1 makes a missing extra
        // fail.
        assertEquals(1L, card.getLongExtra("nameId", -1));
    }

    @Test
    public void historyWithNoRowsShowsItsEmptyTextAndAfterClearingToo() throws Exception {
        SearchHistoryActivity empty = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        settle(500);
        assertTrue(seen(empty.findViewById(R.id.history_empty)));
        db.getHistoryDao().insert(new History(0L, "Фиктол"));
        // A new screen is built after the insert, so it loads the one row when it starts.
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        settle(500);
        assertFalse(history.findViewById(R.id.history_empty).isShown());
        // Clearing asks for confirmation, and only the dialog's yes button does the clearing.
        Shadows.shadowOf(history).clickMenuItem(R.id.clearHistory);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.popup_yes).performClick();
        settle(500);
        assertTrue(seen(history.findViewById(R.id.history_empty)));
    }

    /** Focus dims the screen under the bar; typing shows suggestions and the keyboard's search opens the results. */
    private static void searches(Activity activity, int barId, int fadeId) throws Exception {
        settle(1000);
        CustomSearchBar bar = activity.findViewById(barId);
        // Giving the query field focus must show the dimming view.
        bar.queryInput.requestFocus();
        assertTrue(activity.findViewById(fadeId).isShown());
        bar.queryInput.setText("Болеран");
        settle(300);
        assertTrue(bar.getSuggestionList().isShown());
        // The keyboard's search action, not a button, must start the results screen with the typed
        // query.
        bar.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
        Intent results = nextStarted();
        assertEquals(DrugOptionsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Болеран", results.getStringExtra("search_query"));
    }

    @Test
    public void searchFieldsOfResultsRubricsAndARubricsDrugsTakeFocusAndSearch() throws Exception {
        Intent query = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DrugOptionsActivity.class).putExtra("search_query", "Фиктол");
        searches(Robolectric.buildActivity(DrugOptionsActivity.class, query).setup().get(), R.id.search_bar, R.id.fade_view);
        searches(Robolectric.buildActivity(RubricListActivity.class).setup().get(), R.id.search_bar, R.id.fade_view);
        Intent rubric = new Intent().putExtra("rubricId", 1);
        // The drugs-of-a-rubric screen uses another bar id, and its function bar takes the place
        // of the fade view.
        searches(Robolectric.buildActivity(DrugsOfRubricActivity.class, rubric).setup().get(), R.id.custom_search_bar, R.id.function_bar);
    }

    @Test
    public void rubricSearchButtonHidesWhileTypingAndComesBackWhenTheQueryIsCleared() throws Exception {
        RubricListActivity rubrics = Robolectric.buildActivity(RubricListActivity.class).setup().get();
        settle(1000);
        CustomSearchBar bar = rubrics.findViewById(R.id.search_bar);
        // Picks the bar's button whose mode moves focus to the search field; get throws if there
        // is no such button.
        View focusButton = bar.entries.stream().filter(b -> b.mode == VisibilityMode.SET_SEARCH_FOCUS).findFirst().get().button;
        assertEquals(View.VISIBLE, focusButton.getVisibility());
        bar.queryInput.setText("Б");
        settle(300);
        // Any typed text hides the button, and clearing the query must bring it back.
        assertEquals(View.GONE, focusButton.getVisibility());
        bar.queryInput.getText().clear();
        settle(300);
        assertEquals(View.VISIBLE, focusButton.getVisibility());
    }
}
