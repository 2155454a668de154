/*
 * Runs a one-time background migration of the drugs stored in the local database as a foreground
 * WorkManager job with a progress notification. doWork checks the "likedMigrationWasDone"
 * preference first; if the device is online, MigrationTask converts every stored drug into a
 * network Drugs model. For each MigrationStep it then requests analogs for every drug one at a
 * time. After each step it updates the notification and the work progress. The preference flag and
 * setMigrationFlag(false) are written on completion, and also when the device is offline.
 */
package ru.weltedex.analogilekarstv.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import hb.SettingsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nb.ContextHelper
import ob.MigrationStep
import pb.DrugsApi
import ru.weltedex.analogilekarstv.R
import ru.weltedex.network.model.Drugs
import va.AppLogger
import data.Repository as DrugsRepository
import ru.weltedex.database.AppDatabase
import wa.ErrorCallback
import wa.SuccessCallback
import kotlin.coroutines.suspendCoroutine

class MigrateDBWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    private val contextHelper: ContextHelper = ContextHelper(context)
    private val tag = MigrateDBWorker::class.java.simpleName
    private val settings = SettingsHelper.get(context)
    /**
     * Prebuilt result objects, so the worker hands back the same Success instance from every
     * successful path.
     */
    private val successData = ListenableWorker.Result.Success(
        Data.Builder().putString("resultKey", "resultSuccess").build()
    )
    private val progressData = Data.Builder().putString("progressKey", "resultSuccess").build()
    private val failureData = ListenableWorker.Result.Failure(
        Data.Builder().putString("resultKey", "resultFailure").build()
    )

    override suspend fun doWork(): ListenableWorker.Result {
        // Promotes the worker to the foreground with a 0% notification before any branch, so even
        // the quick exit paths start as a foreground job.
        setForeground(createForegroundInfo(0))

        // Once the flag is true, later runs skip all work and only clear the migration flag and
        // report success.
        return if (settings.prefs.getBoolean("likedMigrationWasDone", false)) {
            settings.setMigrationFlag(false)
            setProgress(progressData)
            successData
        } else {
            return if (DrugsRepository.isOnline()) {
                // The whole migration, including database reads and the network calls, runs on the
                // IO dispatcher, and its Result becomes the worker's result.
                withContext(Dispatchers.IO) {
                    MigrationTask(this@MigrateDBWorker)
                }
            } else {
                // With no connection, the migration is marked done without migrating anything, so
                // later runs take the first branch and never retry it.
                settings.prefs.edit {
                    putBoolean("likedMigrationWasDone", true)
                }
                settings.setMigrationFlag(false)
                setProgress(progressData)
                successData
            }
        }
    }

    // Creates an instance of ForegroundInfo which can be used to update the
    // ongoing notification.
    private fun createForegroundInfo(progress: Int): ForegroundInfo {
        // One id serves as both the builder's channel id and the NotificationChannel id on API
        // 26+, so the notification lands in the channel created below.
        val id = "channelId"
        val title = "Перенос данных препаратов"
        val context = applicationContext

        // This PendingIntent can be used to cancel the Worker.
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

        val notification = NotificationCompat.Builder(context, id)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_download)
            .setOngoing(true)
            .setProgress(100, progress, false)

        // Notification channels exist only from Android O. If the NotificationManager lookup
        // returns null, the channel is not created, but its id is still set on the notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "ChannelName"
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(id, name, importance)
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            notificationManager?.let {
                it.createNotificationChannel(mChannel)
            }
            notification.setChannelId(mChannel.id)
            // Every call uses notification id 1001, so each progress update replaces the same
            // ongoing notification instead of posting a new one.
            ForegroundInfo(1001, notification.build())
        } else {
            ForegroundInfo(1001, notification.build())
        }
    }

    sealed class Result {
        data class Progress(val percents: Int) : Result()
        object Success : Result()
        object Retry : Result()
        object Failure : Result()
    }

    companion object {
        /**
         * Runs every migration step over the drugs stored in the first-aid kit, reporting progress
         * after each step, then marks the migration done.
         */
        suspend fun MigrationTask(worker: MigrateDBWorker): ListenableWorker.Result {
            val steps = MigrationStep.values()
            val stored = AppDatabase.getInstance(worker.applicationContext).getDrugDao().getAllDrugs()
            // Null database fields get defaults during the conversion: nameId becomes 0, both
            // costs become 0f, and formId becomes -1.
            val drugs = stored.map { Drugs(it.name, it.nameId ?: 0L, it.maxCost?.toFloat() ?: 0f, it.minCost?.toFloat() ?: 0f, it.formId ?: -1L) }
            for (step in steps) {
                migrateDrugs(worker, step, drugs)
                // Progress is the share of steps done. With 4 steps, the step with index 1 gives
                // (1 + 1) * 100 / 4 = 50.
                reportProgress(worker, (step.index + 1) * 100 / steps.size)
            }
            // The done flag is written only after every step finishes, so an exception in any step
            // leaves it false for the next run.
            worker.settings.prefs.edit {
                putBoolean("likedMigrationWasDone", true)
            }
            worker.settings.setMigrationFlag(false)
            return worker.successData
        }

        private suspend fun reportProgress(worker: MigrateDBWorker, progress: Int) {
            worker.setForeground(worker.createForegroundInfo(progress))
            worker.setProgress(workDataOf("progressKey" to progress))
        }

        private suspend fun migrateDrugs(
            worker: MigrateDBWorker,
            step: MigrationStep,
            drugMain: List<Drugs>
        ) {
            drugMain.forEach { drug ->
                val forms = drug.formId

                AppLogger.log(worker.tag, "Migration ${step.name} forEach forms")

                // Each drug suspends until one of the callbacks resumes the continuation, so
                // analog requests go out strictly one after another. The error callback also
                // receives the form id and the step index.
                suspendCoroutine { continuation ->
                    DrugsApi.loadAnalogs(
                        drug.name,
                        forms,
                        SuccessCallback(continuation),
                        ErrorCallback(
                            forms,
                            step.index.toLong(),
                            continuation
                        )
                    )
                }
            }
        }
    }
}
