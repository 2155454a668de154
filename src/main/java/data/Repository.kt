package data

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.crashlytics.work.DrugRepository
import app.data.ReminderRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import ru.weltedex.database.entity.Drug
import storage.DatabaseHolder

/**
 * The search/history/rubric calls of AppCoroutine and ContinuationTask, handed on to the Room
 * repository (ReminderRepository.database). The forms taking a Continuation are called from
 * AppCoroutine's state machine with the coroutine itself; they return the result or
 * COROUTINE_SUSPENDED.
 */
object Repository {
    var database: DatabaseHolder? = null

    fun application(): Application = ReminderRepository.getApplicationContext()

    private fun rooms(): DrugRepository {
        ReminderRepository.ensureDatabase()
        return ReminderRepository.database
    }

    private fun call(c: Continuation<Any?>, block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(c)

    /** Stores the query in the search history. */
    fun saveQuery(query: String, c: Continuation<Any?>): Any? = call(c) { rooms().addHistory(query) }

    /** Suggestions for the typed text: history first, then matching names. */
    fun search(text: String, c: Continuation<Any?>): Any? = call(c) { rooms().getSuggestions(text) }

    fun saveDrug(drug: Drug, c: Continuation<Any?>): Any? = call(c) { rooms().addDrug(drug) }

    /** The picked drug's name goes into the search history; the id is not stored there. */
    fun addToHistory(id: Long, name: String, c: Continuation<Any?>): Any? = call(c) { rooms().addHistory(name) }

    suspend fun recordSearch(query: String) = rooms().addHistory(query)

    suspend fun loadRubrics(): List<*> = rooms().getRubrics()

    /** True when the active network has internet access (MainActivity refresh, RubricListActivity load). */
    fun isOnline(): Boolean {
        val manager = application().getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun writeLog(tag: String, message: String) = ReminderRepository.logMessage(tag, message)
}
