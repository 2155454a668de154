/*
 * Robolectric tests of the drug card, DrugActivity, for product 101. Every test starts from a
 * freshly reset app and a DrugApiStub server, and the server is stopped after the test. The
 * helpers build the card from intent extras and drive it with touches and clicks. They then wait
 * with settle so that background work and server replies have landed before the assertions run.
 * The tests cover the rating flow, the review form and its email check, the certificates saved
 * with a kit drug, and the links from the card to FoundDrugsActivity.
 */
package ru.weltedex.analogilekarstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.weltedex.analogilekarstv.AppTestSupport.nextStarted;
import static ru.weltedex.analogilekarstv.AppTestSupport.settle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity;
import ru.weltedex.analogilekarstv.views.ValidationEditText;
import ru.weltedex.database.AppDatabase;
import stubs.DrugApiStub;

/** The drug card's rating part, the review, the kit certificates and the active-element and brand links. */
@RunWith(RobolectricTestRunner.class)
public class DrugCardTest {
    /**
     * A new stub is made for each test. The tests read its ratings map and reviews list to check
     * what reached the server.
     */
    private DrugApiStub stub;

    @Before
    public void setUp() throws Exception {
        // Every test relies on freshApp's state: the first card is expected to show the rate
        // prompt, and the review table is expected to be empty.
        AppTestSupport.freshApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the stub is always stopped before the next
        // setUp starts its own.
        AppTestSupport.stopStub(stub);
    }

    /** The card of product 101 (name 1, form 1), as FoundDrugsActivity opens it. */
    private static DrugActivity openCard() throws InterruptedException {
        // nameId 1 and formId 1 select product 101 in the stub's data; the rating test shows this
        // by reading ratings under 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugActivity.class)
                .putExtra("nameId", 1L).putExtra("formId", 1L).putExtra("maxCost", 180f);
        // setup() runs create, start, post-create, resume and visible, so the card is laid out
        // before settle waits 2000 ms for its loads.
        DrugActivity card = Robolectric.buildActivity(DrugActivity.class, intent).setup().get();
        settle(2000);
        return card;
    }

    /** A tap inside the fourth star. */
    private static void rateFour(View bar) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // The tap aims at 70% of the bar's inner width. With five stars, each star spans 20%, so
        // 0.7 falls inside the fourth star (60–80%) and away from its edges.
        float x = bar.getPaddingLeft() + 0.7f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // A DOWN and an UP 50 ms apart at the same point make one tap, and the bar takes its
        // rating from the x of these events.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // The 1500 ms wait lets the rating request and the local save finish before the caller
        // asserts.
        settle(1500);
    }

    private static String text(DrugActivity card, int id) {
        // The view is cast to TextView, so id must name a TextView in the card's layout.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void recreatedCardHoldsOneRatingPart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugActivity.class)
                .putExtra("nameId", 1L).putExtra("formId", 1L).putExtra("maxCost", 180f);
        ActivityController<DrugActivity> controller = Robolectric.buildActivity(DrugActivity.class, intent).setup();
        settle(2000);
        // recreate() destroys the activity and rebuilds it from saved state, as a rotation would.
        // If the rating part were added again on top of the restored one, the counts below would
        // be 2.
        controller.recreate();
        settle(2000);
        DrugActivity card = controller.get();
        // The test reads totalInformationFragment straight from the field, so that field must stay
        // visible to this package.
        assertEquals(1, card.totalInformationFragment.getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.drugActionsContainer)).getChildCount());
    }

    @Test
    public void ratingIsSentOnceAndShownAsAlreadyRated() throws Exception {
        DrugActivity card = openCard();
        assertEquals("Оцените препарат", text(card, R.id.rate_status_text));
        rateFour(card.findViewById(R.id.rate_bar));
        assertEquals("Спасибо! Ваша оценка сохранена", text(card, R.id.rate_status_text));
        // ratings maps product 101 to an inner map. Only the first value of that map, the sent
        // rating, is checked; its key is not.
        assertEquals(Integer.valueOf(4), stub.ratings.get(101L).values().iterator().next());
        // The rating is also kept locally, in the rated-product table under product id 101.
        assertEquals(Integer.valueOf(4), AppDatabase.instance.getRatedProductDao().loadById(101L).getRating());

        // Clearing the stub's record lets the last assertion prove that reopening the card sends
        // nothing.
        stub.ratings.clear();
        DrugActivity again = openCard();
        assertEquals("Вы уже оценили этот препарат", text(again, R.id.rate_status_text));
        // The reopened bar is filled from the stored 4, and the comparison allows zero tolerance.
        assertEquals(4f, ((android.widget.RatingBar) again.findViewById(R.id.rate_bar)).getRating(), 0f);
        assertTrue(stub.ratings.isEmpty());
    }

    /** Rates the drug, taps the review button and fills the form that opens in its place. */
    private static void writeReview(DrugActivity card, String email) throws InterruptedException {
        // The drug is rated first, because the review button is asserted to be visible right after
        // the rating.
        rateFour(card.findViewById(R.id.rate_bar));
        View button = card.findViewById(R.id.rate_review_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The 500 ms wait lets the form take the button's place before its fields are looked up.
        settle(500);
        ((ValidationEditText) card.findViewById(R.id.phoneNumberTextInputEditText)).setText("Иван");
        ((ValidationEditText) card.findViewById(R.id.emailTextInputEditText)).setText(email);
        ((ValidationEditText) card.findViewById(R.id.problemTextInputEditText)).setText("Помог за два дня");
        // Submitting checks the three fields. The 1500 ms wait covers the local save and the post.
        card.findViewById(R.id.submitButton).performClick();
        settle(1500);
    }

    @Test
    public void reviewIsStoredAndPosted() throws Exception {
        DrugActivity card = openCard();
        writeReview(card, "ivan@example.com");
        // loadByIds is called with the card's name and form ids, both 1, and its first row must
        // hold the entered text.
        assertEquals("Помог за два дня", AppDatabase.instance.getReviewDao().loadByIds(1L, 1L).get(0).getReviewText());
        // The most recently posted review must carry the entered email under the user_email key.
        assertEquals("ivan@example.com", stub.reviews.get(stub.reviews.size() - 1).get("user_email"));
    }

    @Test
    public void invalidEmailIsRefused() throws Exception {
        // The count is taken before the card opens, so any review posted during the test would
        // change the size.
        int before = stub.reviews.size();
        DrugActivity card = openCard();
        writeReview(card, "ivan-at-example");
        ValidationEditText email = card.findViewById(R.id.emailTextInputEditText);
        // The error is set on the email field only; the review text field must stay without one.
        assertEquals("Электронная почта", String.valueOf(email.getError()));
        assertNull(((ValidationEditText) card.findViewById(R.id.problemTextInputEditText)).getError());
        // When the check fails, nothing is stored locally and nothing is posted.
        assertTrue(AppDatabase.instance.getReviewDao().loadByIds(1L, 1L).isEmpty());
        assertEquals(before, stub.reviews.size());
    }

    @Test
    public void kitDrugCertificatesComeBackFromTheDatabase() throws Exception {
        DrugActivity card = openCard();
        // Adding the drug to favourites saves it and its certificates to the local database. The
        // 3000 ms wait covers that save.
        card.buttonFavorite.performClick();
        settle(3000);
        // The certificate rows are keyed by the local drug row's id, not by product 101.
        long drugId = AppDatabase.instance.getDrugDao().loadByIds(1L, 1L).getId();
        assertEquals(1, AppDatabase.instance.getCertificateDao().loadByDrugId(drugId).size());
        DrugActivity again = openCard();
        RecyclerView rows = again.findViewById(R.id.instructions_recycler);
        // The certificates section is the last row of instructions_recycler. Its second child is
        // the nested certificate list.
        ViewGroup last = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Сертификаты", ((TextView) last.findViewById(R.id.title)).getText().toString());
        assertEquals(1, ((RecyclerView) last.getChildAt(1)).getAdapter().getItemCount());
    }

    @Test
    public void activeElementAndBrandNamesOpenTheirLists() throws Exception {
        DrugActivity card = openCard();
        // Tapping the active-element text starts FoundDrugsActivity with flag Active and activeId
        // 1. nextStarted returns that intent.
        card.findViewById(R.id.substance_text).performClick();
        Intent active = nextStarted();
        assertEquals(FoundDrugsActivity.class.getName(), active.getComponent().getClassName());
        assertEquals("Active", active.getStringExtra("flag"));
        assertEquals(1L, active.getLongExtra("activeId", 0));
        Thread.sleep(450); // a second tap within 400 ms is ignored
        card.findViewById(R.id.manufacturer_text).performClick();
        Intent brand = nextStarted();
        assertEquals("Manufacturer", brand.getStringExtra("flag"));
        assertEquals(2L, brand.getLongExtra("brandId", 0));
        // The brand intent is then opened for real, so the flag and brandId extras alone must be
        // enough for FoundDrugsActivity to load its list.
        FoundDrugsActivity found = Robolectric.buildActivity(FoundDrugsActivity.class, brand).setup().get();
        settle(1500);
        RecyclerView list = found.findViewById(R.id.found_drugs);
        assertEquals(6, list.getAdapter().getItemCount()); // the stand-in's six drugs of brand 2
    }
}
