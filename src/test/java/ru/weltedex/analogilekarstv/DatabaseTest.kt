package ru.weltedex.analogilekarstv

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.crashlytics.work.DrugRepository
import java.util.concurrent.Executors
import ru.weltedex.analogilekarstv.service.MigrateDBWorker
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.Forms
import ru.weltedex.database.entity.Names

/** The Room database (schema 4), its migration from version 3 and the DAO methods the jobs use. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * Rebuilt in setUp for every test; the version-3 test opens its own repository on the file it
     * prepares.
     */
    private lateinit var repo: DrugRepository

    @Before fun setUp() {
        AppTestSupport.freshApp()
        // The repository is built only after freshApp has cleared AppDatabase.instance and the
        // other holders, so it cannot pick up a previous test's database.
        repo = DrugRepository(AppTestSupport.freshApp())
    }

    /**
     * Rows built here differ only in nameId, formId and the name, which fills both name arguments;
     * all other values are the same for every row.
     */
    private fun drug(nameId: Long, formId: Long, name: String) = Drug(0L, 7L, name, nameId, formId, name, "{}",
        "Аскорбиновая кислота", 12754L, 123.0, 321.0, "Эвалар", 1L, 5, "http://img.example/p.gif")

    @Test fun freshInstallHasTheElevenTables() {
        val tables = ArrayList<String>()
        repo.target.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use {
            while (it.moveToNext()) tables.add(it.getString(0))
        }
        // containsAll rather than equality, so tables SQLite or Room add on their own, such as
        // room_master_table or sqlite_sequence, do not fail the test.
        assertTrue(tables.containsAll(listOf("CERTIFICATE", "DRUG", "FORMS", "HISTORY", "NAMES", "NOTIFICATION",
            "RATED_PRODUCTS", "REVIEW", "RUBRIC", "TIME", "TIMESTAMP")))
        // The same version the version-3 test expects its old file to be raised to.
        assertEquals(4, repo.target.openHelper.readableDatabase.version)
    }

    @Test fun daoMethodsTheJobsUse() = runBlocking {
        repo.addDrug(drug(5L, 6L, "Витамин С"))
        repo.addDrug(drug(8L, 9L, "Аспирин"))
        val vitamin = repo.getDrug(5L, 6L)!!
        assertEquals(vitamin, repo.getDrugById(vitamin.id))
        // Lookup needs both ids on one row: nameId 5 and formId 9 each exist, but in different
        // rows, so the result is null.
        assertNull(repo.getDrug(5L, 9L))
        repo.target.getFormsDao().insertAll(listOf(Forms(6L, "таблетки")))
        // The test expects a second insert with form id 6 to replace the first row, so getFormById
        // then reads "капли".
        repo.target.getFormsDao().insertAll(listOf(Forms(6L, "капли")))
        assertEquals("капли", repo.getFormById(6L))
        // The repeated query is kept once: three adds leave two rows for the empty filter, and
        // "там" matches inside "Витамин С" only, so the filter is a substring match.
        repo.addHistory("Витамин С"); repo.addHistory("Витамин С"); repo.addHistory("Аспирин")
        assertEquals(listOf("Витамин С"), repo.searchHistory("там").map { it.query })
        assertEquals(2, repo.searchHistory("").size)
        repo.target.getNamesDao().insertAll(listOf(Names(0L, "Витрум"), Names(0L, "Аспирин")))
        // "вит" matches "Витамин С" and "Витрум" despite their capital letters, in that order, and
        // "Аспирин" is left out.
        assertEquals(listOf("Витамин С", "Витрум"), repo.getSuggestions("вит").map { it.text })
        // No notification was inserted, yet one comes back carrying this drug's id, so the call
        // supplies one for a drug that has none.
        val notification = repo.getDrugNotification(vitamin.id)
        assertEquals(vitamin.id, notification.drugId)
        // Adding 1000 twice stores it once, so three adds leave two time points.
        repo.addTime(1000L, notification.id); repo.addTime(1000L, notification.id); repo.addTime(2000L, notification.id)
        assertEquals(2, repo.target.getTimeDao().getTimePointsByNotificationId(notification.id).size)
        // Deleting a drug also removes the time points of its notification, while the other drug
        // stays.
        repo.deleteDrug(5L, 6L)
        assertNull(repo.getDrug(5L, 6L))
        assertTrue(repo.target.getTimeDao().getTimePointsByNotificationId(notification.id).isEmpty())
        assertFalse(repo.getDrug(8L, 9L) == null)
    }

    @Test fun versionThreeDatabaseOpensAsFourWithItsRows() = runBlocking {
        // Closes and clears the database setUp opened, so the file can be deleted and the next
        // repository reopens it from disk.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val file = app.getDatabasePath("AppDatabase")
        // mkdirs because the databases directory may not exist yet; delete makes the test start
        // from an empty file.
        file.parentFile!!.mkdirs(); file.delete()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            for (ddl in V3_TABLES) execSQL(ddl)
            execSQL("INSERT INTO DRUG (_id, NAME, NAME_ID, FORM_ID, MIN_COST, MAX_COST) VALUES (3, 'Старый', 11, 12, 1.5, 2.5)")
            execSQL("INSERT INTO HISTORY (_id, QUERY) VALUES (1, 'старый запрос')")
            // LIST_OF_DAYS '1:1,2:0' is read back below as day 1 true and day 2 false.
            execSQL("INSERT INTO NOTIFICATION (_id, DRUG_ID, IS_ENABLED, TITLE, IS_UNIQUE_NAME, LIST_OF_DAYS) VALUES (4, 3, 1, 'Старый', 0, '1:1,2:0')")
            // Version 3 on the file makes Room run its migration to 4 on open instead of creating
            // a fresh schema.
            version = 3
            close()
        }
        val migrated = DrugRepository(app)
        assertEquals("Старый", migrated.getDrug(11L, 12L)!!.name)
        assertEquals(listOf("старый запрос"), migrated.searchHistory("").map { it.query })
        val notification = migrated.getDrugNotification(3L)
        assertEquals(4L, notification.id)
        assertTrue(notification.listOfDays!!.get(1))
        assertFalse(notification.listOfDays!!.get(2))
        // The new drug and the migrated row with id 3 give two rows, so inserts still work on the
        // migrated table.
        migrated.addDrug(drug(20L, 21L, "Новый"))
        assertEquals(2, migrated.target.getDrugDao().getAllDrugs().size)
    }

    @Test fun migrationWorkerRunsThroughWorkManager() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val stub = AppTestSupport.startStub()
        try {
            runBlocking { repo.addDrug(drug(1L, 3L, "Фиктол")) }
            // freshApp cleared WorkManager's static instances, so initialize does not throw for an
            // instance already present. The single-thread executor runs the worker off the main
            // looper.
            WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
            val request = OneTimeWorkRequest.Builder(MigrateDBWorker::class.java).build()
            WorkManager.getInstance(app).enqueue(request)
            var info: WorkInfo? = null
            // Polls at most 300 rounds, each running 100 ms of looper time, and stops as soon as
            // the state is finished: succeeded, failed or cancelled.
            for (i in 0 until 300) {
                AppTestSupport.settle(100)
                info = WorkManager.getInstance(app).getWorkInfoById(request.id).get()
                if (info != null && info.state.isFinished) break
            }
            assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)
            // The worker records that it is done in the default preferences under
            // likedMigrationWasDone.
            assertTrue(AppTestSupport.prefs().getBoolean("likedMigrationWasDone", false))
        } finally {
            AppTestSupport.stopStub(stub)
        }
    }

    /**
     * V3_TABLES holds the same eleven tables the fresh-install test lists; the version-3 test puts
     * rows only into DRUG, HISTORY and NOTIFICATION.
     */
    private companion object {
        /** The version-3 (greenDAO) tables, as the old layer created them. */
        val V3_TABLES = listOf(
            "CREATE TABLE \"CERTIFICATE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SOURCE\" TEXT NOT NULL UNIQUE ,\"NAME_ID\" INTEGER,\"FORM_ID\" INTEGER,\"DRUG_ID\" INTEGER)",
            "CREATE TABLE \"DRUG\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,\"NAME_ID\" INTEGER,\"FORM_ID\" INTEGER,\"PRODUCT\" TEXT,\"PRODUCT_ID\" INTEGER,\"BRAND_NAME\" TEXT,\"BRAND_ID\" INTEGER,\"ACTIVE_NAME\" TEXT,\"ACTIVE_ID\" INTEGER,\"MIN_COST\" REAL,\"MAX_COST\" REAL,\"RATING\" INTEGER,\"PICTURE\" TEXT,\"CONTENT\" TEXT)",
            "CREATE TABLE \"FORMS\" (\"_id\" INTEGER PRIMARY KEY ,\"FORM\" TEXT)",
            "CREATE TABLE \"HISTORY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"QUERY\" TEXT)",
            "CREATE TABLE \"NAMES\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT)",
            "CREATE TABLE \"NOTIFICATION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DRUG_ID\" INTEGER,\"IS_ENABLED\" INTEGER NOT NULL ,\"TITLE\" TEXT,\"QUANTITY\" REAL,\"DESCRIPTION\" TEXT,\"LAST_MEDICATION_DAY\" INTEGER,\"IS_UNIQUE_NAME\" INTEGER NOT NULL ,\"LIST_OF_DAYS\" TEXT)",
            "CREATE TABLE \"RATED_PRODUCTS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PRODUCT_ID\" INTEGER NOT NULL ,\"RATING\" INTEGER)",
            "CREATE TABLE \"REVIEW\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"REVIEW_TEXT\" TEXT NOT NULL ,\"USER_NAME\" TEXT NOT NULL ,\"USER_EMAIL\" TEXT NOT NULL ,\"DATE\" TEXT NOT NULL ,\"DRUG_ID\" INTEGER,\"NAME_ID\" INTEGER,\"FORM_ID\" INTEGER)",
            "CREATE TABLE \"RUBRIC\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"RUBRIC_ID\" INTEGER UNIQUE ,\"RUBRIC_NAME\" TEXT)",
            "CREATE TABLE \"TIME\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NOTIFICATION_ID\" INTEGER,\"TIME_IN_MILLS\" INTEGER NOT NULL )",
            "CREATE TABLE \"TIMESTAMP\" (\"_id\" INTEGER PRIMARY KEY ,\"TIMESTAMP\" INTEGER)")
    }
}
