/*
 * Drives the older search screen against the local drug API server. It covers a drug's forms, then
 * a picked form and its analogs, the offline panel and reconnecting, and the feedback sent for a
 * query with no result. Queries arrive through the SETTINGS preference search_query_1st or through
 * the keyboard action of the search field. The offline tests switch the default network off on the
 * ConnectivityManager shadow and back on before searching again.
 */
package ru.weltedex.analogilekarstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.weltedex.analogilekarstv.AppTestSupport.settle;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import ru.weltedex.analogilekarstv.activities.SearchActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.database.AppDatabase;
import stubs.DrugApiStub;

/** The older search screen against the stand-in's api/drugs/search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private DrugApiStub stub;
    /**
     * Kept so that tests can switch the default network off and on.
     */
    private ConnectivityManager manager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        stub = AppTestSupport.startStub();
        // The device's default network reaches the internet (the app's online check asks for it).
        manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager.getNetworkCapabilities(manager.getActiveNetwork())).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStub(stub);
    }

    /**
     * The SETTINGS file that the search screen reads its first query from and writes the refined
     * query to.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    /**
     * Reads by laid-out child index, so the row must be on screen; a missing child throws.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void severalFormsAreListedAndAPickedFormRefinesTheSearch() throws Exception {
        // A query naming only the drug makes the screen list its two forms first.
        settings().edit().putString("search_query_1st", "Фиктол").apply();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle(1500);
        RecyclerView forms = search.findViewById(R.id.search_form_recycler_view);
        assertEquals(2, forms.getAdapter().getItemCount());
        assertEquals("таблетки", text(forms, 0, R.id.form_name));
        // Picking the first form, таблетки, must turn the title into the name plus the form and
        // store the bare name as search_query_2st.
        forms.getChildAt(0).performClick();
        settle(1500);
        assertEquals("Фиктол таблетки", search.getSupportActionBar().getTitle().toString());
        assertEquals("Фиктол", settings().getString("search_query_2st", null));
        RecyclerView drugs = search.findViewById(R.id.search_original_recycler_view);
        // For the refined query there must be one original drug and two analogs.
        assertEquals(1, drugs.getAdapter().getItemCount());
        assertEquals("Фиктол", text(drugs, 0, R.id.drug_name));
        RecyclerView analogs = search.findViewById(R.id.search_drugs_recycler_view);
        assertEquals(2, analogs.getAdapter().getItemCount());
        assertEquals("Аналоги:", ((TextView) search.findViewById(R.id.search_drugs_title)).getText().toString());
    }

    @Test
    public void offlineShowsNoInternetAndATypedQueryGoesToTheHistory() throws Exception {
        // The network is off before the screen is built, so its first check shows the no-internet
        // panel.
        shadowOf(manager).setDefaultNetworkActive(false);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle(300);
        assertTrue(search.findViewById(R.id.no_internet).isShown());
        search.findViewById(R.id.action_search).performClick();
        EditText query = search.findViewById(R.id.searchTextView);
        assertTrue(query.isShown());
        query.setText("Аскорвит");
        // Even while offline, the typed query must be in the history straight away, without any
        // settling.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Аскорвит", AppDatabase.getInstance(search).getHistoryDao().search("").get(0).getQuery());
        shadowOf(manager).setDefaultNetworkActive(true);
        // With the network back, reconnecting must hide the panel and list 2 forms.
        search.findViewById(R.id.reconnect_button).performClick();
        settle(1500);
        assertFalse(search.findViewById(R.id.no_internet).isShown());
        RecyclerView forms = search.findViewById(R.id.search_form_recycler_view);
        assertEquals(2, forms.getAdapter().getItemCount());
    }

    @Test
    public void aQueryTypedOnceBackOnlineHidesTheNoInternetPanelAndShowsResults() throws Exception {
        shadowOf(manager).setDefaultNetworkActive(false);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle(300);
        assertTrue(search.findViewById(R.id.no_internet).isShown());
        // No reconnect button is pressed here: a search typed after the network returns must hide
        // the panel by itself.
        shadowOf(manager).setDefaultNetworkActive(true);
        search.findViewById(R.id.action_search).performClick();
        EditText query = search.findViewById(R.id.searchTextView);
        query.setText("Фиктол");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertFalse(search.findViewById(R.id.no_internet).isShown());
        RecyclerView forms = search.findViewById(R.id.search_form_recycler_view);
        assertTrue(forms.isShown());
        assertEquals(2, forms.getAdapter().getItemCount());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    @Test
    public void anAnalogRowOpensItsCardAndANoMatchQueryTakesAMessage() throws Exception {
        // A query that already names the form goes straight to the results, with Болеран as the
        // first analog.
        settings().edit().putString("search_query_1st", "Фиктол таблетки").apply();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle(1500);
        RecyclerView analogs = search.findViewById(R.id.search_drugs_recycler_view);
        assertEquals("Болеран", text(analogs, 0, R.id.drug_name));
        analogs.getChildAt(0).performClick();
        DrugsActivity card = Robolectric.buildActivity(DrugsActivity.class, AppTestSupport.nextStarted()).setup().get();
        settle(1500);
        assertEquals("Болеран", card.getSupportActionBar().getTitle());
        assertFalse(card.isFinishing());

        List<String> events = new ArrayList<>();
        // Collects messages logged to the Analytics logger at FINE and above, so the feedback
        // event can be checked later.
        Logger log = Logger.getLogger("Analytics");
        log.setLevel(Level.FINE);
        log.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { events.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        search.findViewById(R.id.action_search).performClick();
        EditText query = search.findViewById(R.id.searchTextView);
        query.setText("Несуществующее");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertTrue(search.findViewById(R.id.search_not_result_view).isShown());
        search.findViewById(R.id.no_result_button).performClick();
        settle(100);
        View send = search.findViewById(R.id.no_result_send_button);
        // the first visit's rating panel shows too, and does not cover the send button
        View rating = search.findViewById(R.id.rating_view);
        assertTrue(rating.isShown());
        int[] sendAt = new int[2];
        int[] ratingAt = new int[2];
        send.getLocationOnScreen(sendAt);
        rating.getLocationOnScreen(ratingAt);
        // The send button's bottom edge must lie at or above the top of the rating panel on
        // screen.
        assertTrue(sendAt[1] + send.getHeight() <= ratingAt[1]);
        // Sending with an empty message only shows a prompt.
        send.performClick();
        assertEquals("Введите сообщение", toast());
        ((EditText) search.findViewById(R.id.no_result_edit_text)).setText("Нет Несуществующего");
        send.performClick();
        assertEquals("Сообщение отправлено", toast());
        // The sent text must reach analytics in a FEEDBACK event, and the screen must then open
        // home and finish.
        assertTrue(events.stream().anyMatch(e -> e.contains("FEEDBACK") && e.contains("Нет Несуществующего")));
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(search.isFinishing());
    }
}
