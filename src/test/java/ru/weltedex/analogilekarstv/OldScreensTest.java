/*
 * Drives the older ui/activity screens under Robolectric against the local drug API server that
 * setUp starts and tearDown stops. Each test checks what a screen shows and which screen it starts
 * next. Every test begins connected, so a test that needs the offline path switches the connection
 * off itself before building its activity. Screens that fetch data are followed by settle before
 * their rows, titles or toasts are read. A screen started by a click is rebuilt from nextStarted,
 * so it runs with exactly the extras the previous screen put on its intent.
 */
package ru.weltedex.analogilekarstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.weltedex.analogilekarstv.AppTestSupport.nextStarted;
import static ru.weltedex.analogilekarstv.AppTestSupport.settle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import ru.weltedex.analogilekarstv.ui.activity.ActiveActivity;
import ru.weltedex.analogilekarstv.ui.activity.BootActivity;
import ru.weltedex.analogilekarstv.ui.activity.BrandActivity;
import ru.weltedex.analogilekarstv.ui.activity.DocPlusActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsActivity;
import ru.weltedex.analogilekarstv.ui.activity.GuideActivity;
import ru.weltedex.analogilekarstv.ui.activity.HistoryActivity;
import ru.weltedex.analogilekarstv.ui.activity.LikedActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricActivity;
import ru.weltedex.analogilekarstv.util.ApiClient;
import ru.weltedex.database.AppDatabase;
import ru.weltedex.database.entity.Drug;
import ru.weltedex.database.entity.History;
import stubs.DrugApiStub;

/** The older ui/activity screens, each started with the intent or extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * Assigned anew in each setUp and handed to stopStub in tearDown, including in the test that
     * has already called stub.stop itself.
     */
    private DrugApiStub stub;

    @Before
    public void setUp() throws Exception {
        // Several tests assert an empty drug or history table before inserting anything, so they
        // depend on this call leaving no rows from an earlier test.
        AppTestSupport.freshApp();
        stub = AppTestSupport.startStub();
        // Connected by default. The offline-list and favourite tests turn this off at their start
        // and back on before pressing retry.
        AppTestSupport.online(true);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStub(stub);
    }


    /**
     * Opens the old drug card for name_id 1 and form_id 1, the pair that the rating, review and
     * favourite tests all check against. It settles for 1500 ms so the product request is done
     * before the card is returned.
     */
    private static DrugsActivity card() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugsActivity.class).putExtra("name_id", 1).putExtra("form_id", 1);
        DrugsActivity card = Robolectric.buildActivity(DrugsActivity.class, intent).setup().get();
        settle(1500);
        return card;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts through the adapter rather than laid-out children, so rows scrolled off screen still
     * count. It throws NullPointerException if the list has no adapter yet.
     */
    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Reads the message from the custom toast layout's R.id.textView and throws if no toast has
     * been shown. The list screens use another layout, which listToast reads.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void oldCardShowsTheDrugZoomsAndOpensItsActiveElementAndBrandLists() throws Exception {
        DrugsActivity card = card();
        assertEquals("Фиктол", card.getSupportActionBar().getTitle());
        assertEquals("Цена 120 руб.", text(card, R.id.priceView));
        // For this name and form pair the analog list must hold 4 rows.
        assertEquals(4, rows(card, R.id.analogsRecyclerView));
        // Tapping the picture opens the zoom layer and tapping the layer closes it, so both
        // directions are checked.
        card.findViewById(R.id.drugImage).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.zoomContainer).getVisibility());
        card.findViewById(R.id.zoomContainer).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.zoomContainer).getVisibility());

        // The active-ingredient link starts ActiveActivity. The screen is built from the intent
        // that the click produced, so it loads with whatever extras the card set.
        card.findViewById(R.id.activeNameText).performClick();
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class, nextStarted()).setup().get();
        settle(1000);
        assertEquals("фиктамол", active.getSupportActionBar().getTitle());
        assertEquals(6, rows(active, R.id.drug_list));
        // The card is still alive after the first launch, so its brand link can be clicked too.
        // Each launch is read from nextStarted in the order it happened.
        card.findViewById(R.id.brandNameText).performClick();
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, nextStarted()).setup().get();
        settle(1000);
        assertEquals("Медиком Лаб", brand.getSupportActionBar().getTitle());
        assertEquals(6, rows(brand, R.id.drug_list));
    }

    @Test
    public void offlineListShowsRetryThatLoadsOnceOnline() throws Exception {
        // The connection is off before the screen is built, so its first load ends in the
        // no-connection layout.
        AppTestSupport.online(false);
        // ActiveActivity is built here without an intent, so the ingredient id comes from the
        // SETTINGS preference active_id. Id 2 gives 4 rows once the screen is online.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("active_id", 2).apply();
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        assertEquals(View.VISIBLE, active.findViewById(R.id.no_connection_layout).getVisibility());
        AppTestSupport.online(true);
        active.findViewById(R.id.retry_button).performClick();
        // The loading dialog must be showing right after the retry click, before any settling, and
        // must be gone once the request has finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, active.findViewById(R.id.no_connection_layout).getVisibility());
        assertEquals(4, rows(active, R.id.drug_list));
    }

    @Test
    public void ratingAndReviewReachTheServerAndTheReviewIsStored() throws Exception {
        DrugsActivity card = card();
        ((ViewGroup) card.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        // The tap above hits the rating bar's child at index 3, which counts as four stars, so the
        // rating text must read 4.0.
        settle(1000);
        assertEquals("Ваша оценка успешно отправлена!", toast());
        assertEquals("Рейтинг препарата: 4.0", text(card, R.id.ratingText));

        // The name, email and text fields are filled only after this button has revealed the form.
        card.findViewById(R.id.leaveReviewButton).performClick();
        ((EditText) card.findViewById(R.id.nameInput)).setText("Ира");
        ((EditText) card.findViewById(R.id.emailInput)).setText("ira@example.org");
        ((EditText) card.findViewById(R.id.reviewTextInput)).setText("Подошло.");
        card.findViewById(R.id.submitButton).performClick();
        settle(1000);
        assertEquals("Ваш отзыв успешно отправлен!", toast());
        // After the new review arrives, the list must hold 3 rows.
        assertEquals(3, rows(card, R.id.reviewsRecyclerView));
        // The review is also kept in the local table under the same name and form ids, 1 and 1.
        assertEquals("Подошло.", AppDatabase.instance.getReviewDao().loadByIds(1, 1).get(0).getReviewText());
        // A separate request straight to the server's product endpoint shows the review reached
        // the server, not only the list on screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("name_id", "1");
        params.put("form_id", "1");
        JSONObject product = new ApiClient().request(stub.baseUrl() + "/api32/drugs/getProductAfterSearch", "POST", params).getJSONObject("product");
        assertTrue(product.getJSONArray("reviews").toString().contains("Подошло."));
    }

    @Test
    public void ownStoredReviewShowsWhenTheServerHasNoneWithA24HourTime() throws Exception {
        // Calendar months count from zero, so 0 is the first month. The milliseconds are divided
        // by 1000 because the row keeps the time as epoch seconds in text form.
        long afternoon = new java.util.GregorianCalendar(2024, 0, 15, 15, 30).getTimeInMillis() / 1000;
        // The review is stored for name 1 and form 3, a product whose server data brings no
        // reviews, so the single row must come from the database.
        AppDatabase.instance.getReviewDao().insert(new ru.weltedex.database.entity.Review(0L, "Сироп подошёл.", "Ира", "",
                String.valueOf(afternoon), null, 1L, 3L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugsActivity.class).putExtra("name_id", 1).putExtra("form_id", 3);
        DrugsActivity card = Robolectric.buildActivity(DrugsActivity.class, intent).setup().get();
        settle(1500);
        RecyclerView reviews = card.findViewById(R.id.reviewsRecyclerView);
        assertNotNull("no review list", reviews.getAdapter());
        assertEquals(1, reviews.getAdapter().getItemCount());
        assertEquals("Сироп подошёл.", ((TextView) reviews.getChildAt(0).findViewById(R.id.review_text)).getText().toString());
        // The time must be shown in 24-hour form, so 15:30 stays 15:30 rather than 03:30, with day
        // first, then month, then year.
        assertEquals("15/01/2024 15:30", ((TextView) reviews.getChildAt(0).findViewById(R.id.review_date)).getText().toString());
    }

    /**
     * Unlike toast, this returns a marker text instead of throwing when no toast was shown, so a
     * failed assertion names the missing toast. The list screens put their message in
     * R.id.toast_text.
     */
    private static String listToast() {
        android.widget.Toast shown = ShadowToast.getLatestToast();
        return shown == null ? "(no toast)" : ((TextView) shown.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void activeAndBrandListsShowTheRequestErrorWhenTheServerCannotBeReached() throws Exception {
        stub.stop(); // its address stays set, so the request is refused
        // Both list screens read their ids from these preferences, so one write prepares both
        // launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit()
                .putInt("active_id", 1).putInt("brand_id", 2).apply();
        Robolectric.buildActivity(ActiveActivity.class).setup();
        settle(1000);
        assertEquals("Ошибка запроса", listToast());
        // Clearing the toasts between the two screens makes the second assertion see the brand
        // screen's own toast, not the one the active screen left.
        ShadowToast.reset();
        Robolectric.buildActivity(BrandActivity.class).setup();
        settle(1000);
        assertEquals("Ошибка запроса", listToast());
    }

    @Test
    public void aListLeftWhileLoadingIsNotFilledAfterwards() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("active_id", 2).apply();
        List<Runnable> requests = new ArrayList<>();
        // Background tasks are collected in the list instead of being run, so the screen's request
        // is held until after the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ShadowChoreographer.setPaused(true); // the dialog's endless animation waits for the clock
        ActivityController<ActiveActivity> controller = Robolectric.buildActivity(ActiveActivity.class).setup();
        // The screen is paused, stopped and destroyed while its request is still held.
        controller.pause().stop().destroy();
        // The held requests run only now, after destroy. Their results must not fill the list, so
        // the adapter has to stay null.
        requests.forEach(Runnable::run);
        settle(1000);
        assertNull(((RecyclerView) controller.get().findViewById(R.id.drug_list)).getAdapter());
    }

    @Test
    public void favouriteMenuStoresNothingBeforeLoadThenAddsTheDrugWithItsPictureAndRemovesIt() throws Exception {
        // While offline the card never loads its drug, so the first tap on favourite must store
        // nothing.
        AppTestSupport.online(false);
        DrugsActivity card = card();
        shadowOf(card).clickMenuItem(R.id.favorite);
        assertTrue(AppDatabase.instance.getDrugDao().getAllDrugs().isEmpty());
        AppTestSupport.online(true);
        // The card's retry button loads the drug once the connection is back.
        card.findViewById(R.id.retryButton).performClick();
        settle(1500);
        shadowOf(card).clickMenuItem(R.id.favorite);
        Drug saved = AppDatabase.instance.getDrugDao().getAllDrugs().get(0);
        assertEquals("Фиктол", saved.getName());
        assertEquals(Long.valueOf(1), saved.getFormId());
        // The stored picture must equal what buildDrugRecord gives for the loaded card, so the
        // image is saved together with the name and form.
        assertEquals(card.buildDrugRecord().getImageString(), saved.getPicture());
        // A second tap on the same menu item removes the drug again, so the item works as a
        // toggle.
        shadowOf(card).clickMenuItem(R.id.favorite);
        assertTrue(AppDatabase.instance.getDrugDao().getAllDrugs().isEmpty());
    }

    @Test
    public void historyListsTheQueriesAndItsMenuClearsThem() throws Exception {
        // The database is reached through getInstance before any screen is built, and the next
        // line reads the static instance field directly.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getHistoryDao().insert(new History(0L, "фиктол"));
        AppDatabase.instance.getHistoryDao().insert(new History(0L, "простудин"));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.historyList);
        // A manual 1000 by 1000 layout pass makes sure the first row exists as a child view before
        // it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // простудин was inserted after фиктол and is shown first, so the newest query sits at the
        // top.
        assertEquals("простудин", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(history).clickMenuItem(R.id.clearHistory);
        // After the clear menu item, an empty search must find no rows left.
        assertTrue(AppDatabase.instance.getHistoryDao().search("").isEmpty());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void likedListsTheKitAndClearsIt() throws Exception {
        // One liked drug is inserted directly, so the screen must show one row and hide its empty
        // view.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getDrugDao().insert(new Drug(0L, 107L, "Простудин", 5L, 1L,
                "Простудин таблетки", null, "вымышленин", 2L, 90.0, 130.0, "Норд Фарма", 4L, 3, null));
        LikedActivity liked = Robolectric.buildActivity(LikedActivity.class).setup().get();
        assertEquals(1, rows(liked, R.id.likedList));
        assertEquals(View.GONE, liked.findViewById(R.id.emptyView).getVisibility());
        // Clearing must empty both the list on screen and the drug table.
        shadowOf(liked).clickMenuItem(R.id.clearLiked);
        assertEquals(0, rows(liked, R.id.likedList));
        assertTrue(AppDatabase.instance.getDrugDao().getAllDrugs().isEmpty());
    }

    @Test
    public void guidePagesThroughAndNextOnTheLastPageOpensHome() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // There are three pages: two taps on next reach index 2, the last page, and a third tap
        // leaves the guide.
        assertEquals(3, pager.getAdapter().getCount());
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.guide_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        guide.findViewById(R.id.guide_next).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The guide finishes as it opens home, so back does not return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guidePageShowsItsPictureTitleAndText() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View title = guide.findViewById(R.id.guide_title), text = guide.findViewById(R.id.guide_text);
        // The picture, title and text must each have been laid out with some height.
        assertTrue(guide.findViewById(R.id.guide_image).getHeight() > 0 && title.getHeight() > 0 && text.getHeight() > 0);
        // The text's bottom must lie inside its parent's height, so it is not cut off at the
        // bottom.
        assertTrue(text.getBottom() <= ((View) text.getParent()).getHeight());
    }

    @Test
    public void guideSkipOpensHome() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void bootOpensHome() throws Exception {
        // The boot screen opens home during setup with no input at all, and then finishes.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(boot.isFinishing());
    }

    @Test
    public void rubricListsItsDrugs() throws Exception {
        // The rubric screen takes its id and its title from extras, and the name extra becomes the
        // title unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RubricActivity.class).putExtra("id", 2).putExtra("name", "противопростудные");
        RubricActivity rubric = Robolectric.buildActivity(RubricActivity.class, intent).setup().get();
        settle(1000);
        assertEquals("противопростудные", rubric.getSupportActionBar().getTitle());
        assertEquals(6, rows(rubric, R.id.rubricList));
    }

    @Test
    public void docPlusOpensItsPageInTheWebView() {
        DocPlusActivity doc = Robolectric.buildActivity(DocPlusActivity.class).setup().get();
        assertEquals("Консультация врача", doc.getSupportActionBar().getTitle());
        WebView web = doc.findViewById(R.id.web_view);
        // At start the web view must have loaded the consultation page with JavaScript switched
        // on.
        assertEquals("https://consult.medical-partner.example/app/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
