package hb

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.weltedex.analogilekarstv.service.MigrateDBWorker

/**
 * The app's default preferences as MigrateDBWorker reads them; the migration flag marks a liked
 * drugs migration as still pending.
 */
class SettingsHelper(val prefs: SharedPreferences) {

    fun setMigrationFlag(pending: Boolean) {
        prefs.edit().putBoolean(MIGRATION_FLAG, pending).apply()
    }

    /** Enqueues MigrateDBWorker once: while the migration is neither done nor already pending. */
    fun startMigration(context: Context) {
        if (prefs.getBoolean("likedMigrationWasDone", false) || prefs.getBoolean(MIGRATION_FLAG, false)) return
        setMigrationFlag(true)
        WorkManager.getInstance(context).enqueueUniqueWork(MIGRATION_WORK, ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(MigrateDBWorker::class.java))
    }

    companion object {
        const val MIGRATION_FLAG = "likedMigrationPending"
        const val MIGRATION_WORK = "MigrateDBWorker"

        fun get(context: Context): SettingsHelper =
            SettingsHelper(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
    }
}
