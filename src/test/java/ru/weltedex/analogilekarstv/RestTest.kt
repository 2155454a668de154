/*
 * Checks that launching the splash screen queues the liked-drugs migration as unique work that
 * runs once, and that two ad screens show their content and close. The migration test stores a
 * liked drug with old prices through the repository and marks the first start as done. It then
 * launches the splash screen and polls WorkManager until the work is finished. The stored row must
 * then carry the server's values, and a second launch must still leave only that one work id. Each
 * ad test builds its screen from an intent and clicks the view with R.id.close.
 */
package ru.weltedex.analogilekarstv

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.crashlytics.work.DrugRepository
import hb.SettingsHelper
import io.appstat.sdk.AdActivity
import io.appstat.sdk.k.InterstitialView
import me.garrera.ads.sdk.InterstitialAdActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.Drug
import stubs.DrugApiStub

/** The migration worker's start, the ad SDK screens. */
@RunWith(RobolectricTestRunner::class)
class RestTest {
    private lateinit var stub: DrugApiStub

    @Before fun setUp() {
        AppTestSupport.freshApp()
        stub = AppTestSupport.startStub()
    }

    @After fun tearDown() = AppTestSupport.stopStub(stub)

    @Test fun startRunsTheLikedDrugsMigrationOnce() {
        val app = AppTestSupport.freshApp()
        runBlocking { DrugRepository(app).addDrug(Drug(0L, 7L, "Фиктол", 1L, 3L, "Фиктол", "{}", "Аскорбиновая кислота",
            12754L, 123.0, 321.0, "Эвалар", 1L, null, "http://img.example/p.gif")) }
        AppTestSupport.online(true)
        // Sets these preferences before the splash screen reads them on launch.
        AppTestSupport.prefs().edit().putBoolean("first_start", false).putBoolean("SampleDrugWasAdded", true).apply()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(SettingsHelper.MIGRATION_WORK).get() }
        // Polls up to 300 times with 100 ms of settling each, about 30 s at most. single throws if
        // there is not exactly one work entry.
        for (i in 0 until 300) if (work().single().state.isFinished) break else AppTestSupport.settle(100)
        val first = work().single()
        assertEquals(WorkInfo.State.SUCCEEDED, first.state)
        val log = ShadowLog.getLogsForTag("MigrateDBWorker").map { it.msg }
        // The worker must log a line starting with Migration and no line starting with step.
        assertTrue(log.any { it.startsWith("Migration") } && log.none { it.startsWith("step") })
        val row = AppDatabase.getInstance(app).getDrugDao().loadByIds(1L, 3L)
        // The stored prices 123 and 321 and the null rating must be replaced by 160, 240 and 5 for
        // name 1 and form 3.
        assertEquals(listOf(160.0, 240.0, 5), listOf(row.minCost, row.maxCost, row.rating))
        assertTrue(AppTestSupport.prefs().getBoolean("likedMigrationWasDone", false))
        // The default here is true, so only an explicit false written during the run passes.
        assertFalse(AppTestSupport.prefs().getBoolean(SettingsHelper.MIGRATION_FLAG, true))
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        AppTestSupport.settle(500)
        // After a second launch there is still one entry with the first id, so the unique work was
        // not queued again.
        assertEquals(listOf(first.id), work().map { it.id })
    }

    @Test fun adScreenShowsTheEmptyAdAndCloses() {
        val ad = Robolectric.buildActivity(AdActivity::class.java, Intent(AppTestSupport.freshApp(), AdActivity::class.java)).setup().get()
        val close = ad.findViewById<ImageButton>(R.id.close)
        assertTrue(close.parent is InterstitialView)
        // The close button's parent holds only the button, so no ad content was added.
        assertEquals(1, (close.parent as InterstitialView).childCount)
        close.performClick()
        assertTrue(ad.isFinishing)
    }

    @Test fun interstitialScreenShowsTheViewSentForItsIdAndCloses() {
        val app = AppTestSupport.freshApp()
        val screen = Robolectric.buildActivity(InterstitialAdActivity::class.java,
            Intent(app, InterstitialAdActivity::class.java).putExtra(InterstitialAdActivity.EXTRA_ID, "ad-1")).setup().get()
        assertNull(screen.supportActionBar)
        val view = FrameLayout(screen).apply { addView(ImageButton(screen).apply { id = R.id.close }) }
        // The view is posted on the event bus under the same id the screen was started with. The
        // close button inside that view then finishes the screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(InterstitialAdActivity.SetViewEvent("ad-1", view))
        screen.findViewById<ImageButton>(R.id.close).performClick()
        assertTrue(screen.isFinishing)
    }
}
