package storage

import android.app.Application
import app.data.ReminderRepository
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.RatedProducts

/** The app's Room database, opened once for the holder (AppCoroutine 7, ContinuationTask 10/12). */
class DatabaseHolder(application: Application) {
    var database: AppDatabase = AppDatabase.getInstance(application)

    suspend fun findRatedProduct(productId: Long): RatedProducts? {
        ReminderRepository.ensureDatabase()
        return ReminderRepository.database.getRatedProduct(productId)
    }
}
