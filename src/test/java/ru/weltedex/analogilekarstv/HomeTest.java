/*
 * Robolectric tests of MainActivity's home screen, each run against a fresh app and a DrugApiStub
 * server, with the network reported as online unless a test turns it off. Each test opens home,
 * waits for its loads with settle, and then acts on the search bar, the learning overlay, the
 * carousel or the pull-to-refresh layout. Clicks that leave home are read back through
 * nextStarted. searchedFor first checks that such an intent targets DrugOptionsActivity and then
 * returns its search_query. Side effects are checked in the preferences and in the AppDatabase
 * tables.
 */
package ru.weltedex.analogilekarstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.weltedex.analogilekarstv.AppTestSupport.nextStarted;
import static ru.weltedex.analogilekarstv.AppTestSupport.prefs;
import static ru.weltedex.analogilekarstv.AppTestSupport.settle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.database.AppDatabase;
import stubs.DrugApiStub;

/** Home's picked suggestion, search tip, carousel cards and pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private DrugApiStub stub;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        stub = AppTestSupport.startStub();
        // Online is the starting state. The refresh test switches it off and back on.
        AppTestSupport.online(true);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStub(stub);
    }


    /**
     * The 3000 ms wait covers the main-data load and the first layout of home.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        return main;
    }

    private static String searchedFor(Intent intent) {
        // The test fails if the intent opens any activity other than DrugOptionsActivity.
        assertEquals(DrugOptionsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("search_query");
    }

    /**
     * Turns a carousel column's direct children, in order, into strings. Text is kept as it is, a
     * RatingBar becomes "rating" plus its value, and an ImageView becomes "picture" plus the hex
     * ARGB of its top-left pixel. Nested children are not visited, and any ImageView must hold a
     * BitmapDrawable or the cast throws.
     */
    private static List<String> texts(View column) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) column).getChildCount(); i++) {
            View child = ((ViewGroup) column).getChildAt(i);
            if (child instanceof TextView) texts.add(((TextView) child).getText().toString());
            if (child instanceof RatingBar) texts.add("rating " + ((RatingBar) child).getRating());
            if (child instanceof ImageView) texts.add("picture " + Integer.toHexString(((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap().getPixel(0, 0)));
        }
        return texts;
    }

    @Test
    public void pickedSuggestionOpensTheResultsForItAndRecordsIt() throws Exception {
        MainActivity main = home();
        // Typing a prefix: the first suggestion row must be the matching name, and clicking that
        // row both starts the search and writes a history entry.
        main.getSearchBar().queryInput.setText("Бол");
        settle(1000);
        RecyclerView list = main.getSearchBar().getSuggestionList();
        View row = list.getChildAt(0);
        assertEquals("Болеран", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.performClick();
        settle(1000);
        assertEquals("Болеран", searchedFor(nextStarted()));
        // loadByQuery must find a history entry for the exact picked text.
        assertNotNull(AppDatabase.instance.getHistoryDao().loadByQuery("Болеран"));
    }

    @Test
    public void searchBarTakenOffTheScreenAndPutBackStillSuggests() throws Exception {
        MainActivity main = home();
        CustomSearchBar bar = main.getSearchBar();
        // The bar is removed and added back at the same index, which detaches it from the window
        // and reattaches it. Suggestions must still work afterwards.
        ViewGroup parent = (ViewGroup) bar.getParent();
        int at = parent.indexOfChild(bar);
        parent.removeView(bar);
        parent.addView(bar, at);
        settle(100);
        bar.queryInput.setText("Бол");
        settle(1000);
        RecyclerView list = bar.getSuggestionList();
        // The prefix must give exactly one suggestion, taken from the loaded names.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Болеран", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void searchTipShowsOnceOverTheSearchCard() throws Exception {
        // The navigation-buttons tip is marked as already shown, so the tip this test reads is the
        // search one.
        prefs().edit().putBoolean("mainNavigationButtonsLearningWasShown", true).apply();
        MainActivity main = home();
        ViewGroup overlay = main.getLearnOverlay();
        // The tip text is the overlay's second-to-last child.
        TextView tip = (TextView) overlay.getChildAt(overlay.getChildCount() - 2);
        assertEquals(main.getString(R.string.text4hint), tip.getText().toString());
        View card = main.findViewById(R.id.search_card);
        // The stored titleWidth must equal the search card width minus 110 dp in pixels. For
        // example, a 320 px card at density 1 gives 210. The next line rules out a zero or
        // negative result from a card that was not laid out.
        assertEquals(card.getWidth() - Math.round(110 * card.getResources().getDisplayMetrics().density), prefs().getInt("titleWidth", 700));
        assertTrue(prefs().getInt("titleWidth", 700) > 0);
        // A second home in the same app must not show the overlay again.
        assertFalse(home().getLearnOverlay().getShowed());
    }

    /**
     * NATIVE graphics mode makes the bitmaps hold real pixels, which the colour entries from texts
     * depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carouselCardShowsEachDrugAndOpensIt() throws Exception {
        MainActivity main = home();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child. The
        // holder at adapter position 0 is the first carousel card.
        View card = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        // Each card shows two drugs, one per column, each as a picture colour, a name, a price and
        // a rating.
        assertEquals(List.of("picture ff4183d7", "Анталекс", "410₽", "rating 5.0"), texts(card.findViewById(R.id.select_button)));
        assertEquals(List.of("picture ffe67e22", "Фиктол", "120₽", "rating 3.0"), texts(card.findViewById(R.id.select_button_2)));
        card.findViewById(R.id.select_button).performClick();
        settle(1500);
        assertEquals("Анталекс", searchedFor(nextStarted()));
        Thread.sleep(1000); // taps within a second of the last one are ignored (wall clock)
        // Tapping the content area of the card opens the second drug, not the first.
        card.findViewById(R.id.content).performClick();
        settle(1500);
        assertEquals("Фиктол", searchedFor(nextStarted()));
    }

    @Test
    public void pullAfterTheServerIsBackReloadsTheDataAndShowsTheCarousel() throws Exception {
        // The client starts pointed at a local port where no server answers, and the app is
        // offline, so home shows its hint title instead of data.
        common.HttpRequests.baseUrl = "http://127.0.0.1:9";
        AppTestSupport.online(false);
        MainActivity main = home();
        assertTrue(main.findViewById(R.id.hint_title).isShown());
        // The stub's address and the online state are restored before the pull.
        common.HttpRequests.baseUrl = stub.baseUrl();
        AppTestSupport.online(true);
        SwipeRefreshLayout swipe = main.swipeRefresh();
        assertTrue(swipe.isEnabled());
        // The refresh listener is read from SwipeRefreshLayout's private mListener field. Calling
        // onRefresh on it runs the same callback a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle(3000);
        assertFalse(AppDatabase.instance.getFormsDao().loadAll().isEmpty());
        assertFalse(AppDatabase.instance.getNamesDao().getAllNames().isEmpty());
        // After the reload, home must be at the dashboard destination and the carousel must have
        // four pages.
        assertEquals(R.id.navigation_dashboard, main.getNavController().getCurrentDestination().getId());
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getItemCount());
    }
}
