/*
 * Robolectric tests of DrugRepository's main-data load and its product fetch through HttpRequests,
 * against a DrugApiStub server started fresh for each test. offMain runs each suspend call on a
 * worker thread while the test thread keeps idling the main looper, then rethrows any failure. The
 * tests check the local tables that get filled, the progress steps reported, the result when the
 * server cannot be reached, and the null returned for an unknown product.
 */
package ru.weltedex.analogilekarstv

import android.os.Looper
import app.data.DrugRepository
import common.HttpRequests
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.weltedex.database.AppDatabase
import stubs.DrugApiStub

/** The main-data load and the product request through the HTTP client, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainDataTest {
    private lateinit var stub: DrugApiStub

    @Before fun setUp() {
        AppTestSupport.freshApp()
        stub = AppTestSupport.startStub()
    }

    @After fun tearDown() = AppTestSupport.stopStub(stub)

    /** Runs block off the main thread while the main looper delivers the replies, as on a device. */
    private fun <T> offMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps an exception from ending with the worker thread, and getOrThrow
        // rethrows it on the test thread.
        val worker = Thread { result = runCatching { runBlocking { block() } } }
        worker.start()
        // Idling every 20 ms runs whatever the worker posts to the main looper, and the loop ends
        // when the worker does.
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!.getOrThrow()
    }

    @Test fun mainDataFillsFormsNamesAndRubrics() {
        val steps = ArrayList<Int>()
        // Every reported step is recorded; the load must report steps 1, 2 and 3 in that order.
        offMain { DrugRepository.getMainData({ _, step -> steps.add(step) }, {}) }
        val db = AppDatabase.instance
        assertTrue(db.getFormsDao().loadAll().isNotEmpty())
        assertTrue(db.getNamesDao().getAllNames().isNotEmpty())
        assertTrue(db.getRubricDao().loadAll().isNotEmpty())
        assertEquals(listOf(1, 2, 3), steps)
    }

    @Test fun serverDownGivesNoDataAndNoCrash() {
        // The client is pointed at a local port where no server answers, so getMainData returns
        // false and the forms table stays empty.
        HttpRequests.baseUrl = "http://127.0.0.1:9"
        assertFalse(offMain { DrugRepository.getMainData({ _, _ -> }, {}) })
        assertTrue(AppDatabase.instance.getFormsDao().loadAll().isEmpty())
    }

    @Test fun unknownProductTakesTheErrorPath() {
        // Product 999 is unknown to the stub, so the fetch returns null. The known pair 1 and 3
        // returns a product whose maxCost is the 7f passed in.
        assertNull(offMain { DrugRepository.fetchProductAfterSearch(999L, 1L, 0f) })
        val known = offMain { DrugRepository.fetchProductAfterSearch(1L, 3L, 7f) }!!
        assertEquals(7f, known.product.maxCost)
    }
}
