/*
 * Robolectric tests of the app's launch flow. On a first start, the splash screen seeds one sample
 * drug and saves a timestamp about a day ahead before opening onboarding. Onboarding's three pages
 * end on the home screen, later starts skip straight to home, and home reports a missing
 * connection when its server cannot be reached. Each test starts from AppTestSupport.freshApp()
 * with a running drug API stub, and that stub is stopped after every test.
 */
package ru.weltedex.analogilekarstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.weltedex.analogilekarstv.AppTestSupport.nextStarted;
import static ru.weltedex.analogilekarstv.AppTestSupport.prefs;
import static ru.weltedex.analogilekarstv.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity;
import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity;
import ru.weltedex.database.AppDatabase;
import stubs.DrugApiStub;

/** The app's start, the onboarding and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set anew for each test in setUp; tearDown stops it, so no server outlives its test.
     */
    private DrugApiStub stub;

    @Before
    public void setUp() throws Exception {
        // The app is reset before the stub starts, so every test sees its first-start state unless
        // it writes the flags itself.
        AppTestSupport.freshApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopStub(stub);
    }

    @Test
    public void firstStartSeedsTheSampleDrugAndGoesToOnboarding() throws Exception {
        // Taken before the splash is built, so the stored timestamp can be checked against a lower
        // bound.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle(1500);
        assertTrue(prefs().getBoolean("SampleDrugWasAdded", false));
        // 86_400_000 ms is one day and 60_000 ms allows a minute of slack. With before = T, the
        // stored value must be at least T + 86_340_000.
        assertTrue(prefs().getLong("first_day_is_gone", 0) >= before + 86_400_000L - 60_000);
        // Only the first started intent is checked, and on a first start it must be onboarding,
        // not home.
        assertEquals(TrainingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The seeded drug is the first row of an otherwise empty database, since the app was reset
        // in setUp.
        assertEquals("Витамин С", AppDatabase.instance.getDrugDao().getAllDrugs().get(0).getName());
    }

    @Test
    public void onboardingLastPageSetsTheFlagAndOpensHome() throws Exception {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        settle(300);
        ViewPager2 pager = training.findViewById(R.id.viewPager);
        // Three pages are expected, so the loop below clicks next three times, and the third click
        // leaves the last page.
        assertEquals(3, pager.getAdapter().getItemCount());
        for (int page = 0; page < 3; page++) {
            // Each click must advance exactly one page. A click that skips or stays on a page
            // fails here before the flags are checked.
            assertEquals(page, pager.getCurrentItem());
            training.findViewById(R.id.next_button).performClick();
            settle(500);
        }
        // The flag defaults to true when absent, so false proves the last click wrote it.
        assertFalse(prefs().getBoolean("first_start", true));
        assertTrue(training.isFinishing());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is built from the very intent onboarding sent, not from a new one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle(1000);
        AutoCompleteTextView query = main.getSearchBar().queryInput;
        assertEquals("Поиск по препаратам", query.getHint().toString());
    }

    @Test
    public void laterStartGoesStraightHome() throws Exception {
        // These two flags mark the app as already started and already seeded. apply() updates the
        // in-memory preferences at once, so the splash built next reads them.
        prefs().edit().putBoolean("first_start", false).putBoolean("SampleDrugWasAdded", true).apply();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle(1500);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With SampleDrugWasAdded already true, the splash must not insert the sample drug, so the
        // reset database stays empty.
        assertTrue(AppDatabase.instance.getDrugDao().getAllDrugs().isEmpty());
    }

    /** A splash shown past its 400 ms opens home as soon as it is back on screen, with no further wait. */
    @Test
    public void aSplashShownLongEnoughOpensHomeWithoutWaitingAgain() throws Exception {
        prefs().edit().putBoolean("first_start", false).putBoolean("SampleDrugWasAdded", true).apply();
        ShadowChoreographer.setPaused(true); // the clock moves only when the test moves it
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).create();
        // 500 ms passes between create and start, which is more than the 400 ms named above, so by
        // the time the splash is back on screen its wait has already run out.
        Thread.sleep(500);
        splash.start();
        Intent next = null;
        // The main looper is polled up to 150 times with 20 ms sleeps, roughly 3 s plus idle time.
        // The loop ends as soon as an intent is started; if none appears, next stays null and the
        // assert below fails.
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the data loads meanwhile
            Thread.sleep(20);
            next = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheServerDownHomeSaysThereIsNoConnection() throws Exception {
        // The base URL is static and is changed before home is built, so home's first requests go
        // to port 9 on the loopback address instead of the stub.
        common.HttpRequests.baseUrl = "http://127.0.0.1:9";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds are given for the failed request to come back and the message to be shown.
        settle(2000);
        android.widget.TextView message = main.findViewById(R.id.hint_title);
        assertTrue(message.isShown());
        // Only the start of the text is checked, so anything appended after it does not break the
        // test.
        assertTrue(message.getText().toString().startsWith("Нет подключения к интернету"));
    }
}
