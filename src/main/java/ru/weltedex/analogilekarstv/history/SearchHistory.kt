package ru.weltedex.analogilekarstv.history

import android.app.Application
import android.content.Context
import app.crashlytics.work.DrugRepository
import kotlinx.coroutines.runBlocking

/** The old search screen's history: the HISTORY table, through the app's Room repository. */
class SearchHistory(private val context: Context) {
    /** Stores the query; a query stored before moves to the end (DrugRepository.addHistory). */
    fun addQuery(query: String) = runBlocking {
        DrugRepository(context.applicationContext as Application).addHistory(query)
    }
}
