package hb

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default preferences as MigrateDBWorker reads them; the migration flag marks a liked
 * drugs migration as still pending.
 */
class SettingsHelper(val prefs: SharedPreferences) {

    fun setMigrationFlag(pending: Boolean) {
        prefs.edit().putBoolean(MIGRATION_FLAG, pending).apply()
    }

    companion object {
        const val MIGRATION_FLAG = "likedMigrationPending"

        fun get(context: Context): SettingsHelper =
            SettingsHelper(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
    }
}
