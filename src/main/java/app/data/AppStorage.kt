package app.data

import app.crashlytics.work.DrugRepository as RoomRepository
import app.download.FirstAidDownloader
import app.notification.NotificationScheduler
import app.notification.toDrug
import ru.weltedex.database.entity.Names
import ru.weltedex.database.entity.Timestamp

/**
 * The stored side of DrugRepository: the last sync time (TIMESTAMP row 1), the search names, the
 * forms, and the products kept in the first-aid kit (DRUG rows by name and form), all in the one
 * Room repository the app holds (ReminderRepository.database).
 */
object AppStorage {
    val database: RoomRepository
        get() = ReminderRepository.database

    fun initDatabase() {
        ReminderRepository.ensureDatabase()
    }

    fun writeLog(tag: String, msg: String) {
        ReminderRepository.logMessage(tag, msg)
    }

    suspend fun lastUpdate(): Long {
        initDatabase()
        return database.getLatestTimestamp()
    }

    suspend fun updateLastUpdate() {
        initDatabase()
        database.target.getTimestampDao().insert(Timestamp(1L, System.currentTimeMillis()))
    }

    suspend fun saveNames(names: List<Any?>) {
        initDatabase()
        database.target.getNamesDao().insertAll(names.filterNotNull().map { Names(0L, it.toString()) })
    }

    suspend fun hasForms(): Boolean {
        initDatabase()
        return database.target.getFormsDao().loadAll().isNotEmpty()
    }

    suspend fun isProductSaved(nameId: Long, formId: Long): Boolean {
        initDatabase()
        return database.target.getDrugDao().getDrugsBetween(nameId, formId)
    }

    suspend fun getProduct(nameId: Long, formId: Long): FirstAidDownloader? {
        initDatabase()
        val drug = database.getDrug(nameId, formId) ?: return null
        val product = with(NotificationScheduler) { drug.toProduct() }
        return FirstAidDownloader(product, formId, true)
    }

    suspend fun saveProduct(nameId: Long, formId: Long, response: FirstAidDownloader) {
        initDatabase()
        database.addDrug(response.product.toDrug(formId))
    }
}
