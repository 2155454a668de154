/*
 * Downloads a product's picture and certificate images, stores the drug and its certificates, and
 * reports one DownloadResult to the caller. download either takes a shortcut when the product is
 * already in the first aid set or runs an ImageDownloader inside a suspended coroutine. It then
 * branches on the outcome: success, stopped or failed. loadDrug must run before saveCertificates,
 * because the certificates are stored under the drugId that loadDrug sets. The flags loading,
 * stopped, finished and firstAid are shared across these methods, and updateFromDatabase resets
 * them after a failed or stopped download.
 */
package app.download

import app.data.DrugRepository
import app.data.ReminderRepository
import app.notification.DrugConversionCoroutine
import app.notification.ImageDownloader
import app.notification.NotificationScheduler
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.logging.Logger
import kotlin.coroutines.resume
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.database.entity.Drug
import ru.weltedex.network.model.Product

class FirstAidDownloader(
    val product: Product,
    val version: Long,
    var finished: Boolean
) {
    /**
     * True only while the image path of download is running; the finally block clears it, and
     * getStatus reports LOADING from it.
     */
    var loading: Boolean = false
    /**
     * Volatile because the download thread reads it through the isStopped lambda while other code
     * sets it.
     */
    @Volatile var stopped: Boolean = false
    var drugId: Long = 0L
    /**
     * Captured once at construction, so later reassignments of product.certificates do not change
     * the count getStatus compares against.
     */
    val expectedSize: Int = product.certificates.size
    /**
     * Holds the most recent downloader created by download; it starts with an empty list.
     */
    var certificateStore: ImageDownloader = ImageDownloader(listOf())
    /**
     * Index 0 is the picture and the rest are certificates; updateFromDatabase depends on this
     * layout to undo it.
     */
    val certificates = ArrayList<String>()
    /**
     * Starts equal to the constructor's finished value; when true, download skips fetching images.
     */
    var firstAid: Boolean = finished

    suspend fun download(onResult: (DownloadResult) -> Unit) {
        // Already-present products are re-stored from their current certificate list without any
        // network work.
        if (firstAid) {
            finished = true
            loadDrug()
            saveCertificates(product.certificates)
            onResult(DownloadResult.SUCCESSFUL)
            return
        }

        loading = true

        // the picture goes first, the certificates follow it
        if (certificates.isEmpty()) {
            certificates.add(product.picture)
            product.certificates.forEach {
                certificates.add(it)
            }
        }
        val downloader = ImageDownloader(certificates)
        certificateStore = downloader

        // lets the download thread ask whether it has to stop
        val isStopped = { stopped }

        val result = suspendCancellableCoroutine<DownloadOutcome> { continuation ->
            val images = ArrayList<String>()
            var isFirst = true
            var pictureLoaded = false
            downloader.start(
                { image: String ->
                    if (isFirst) {
                        isFirst = false
                        product.picture = image
                        pictureLoaded = true
                    } else {
                        images.add(image)
                    }
                },
                { success: Boolean ->
                    continuation.resume(DownloadOutcome(success, stopped, images, pictureLoaded))
                },
                isStopped
            )
            continuation.invokeOnCancellation { downloader.stop() }
        }

        val logger: Logger = Logger.getLogger("DownloadImage")
        // A result handler that throws is not handed a second result by the catch below.
        var reported = false
        val report = { downloadResult: DownloadResult -> reported = true; onResult(downloadResult) }

        try {
            // The drug row is created whenever the picture arrived, even if later images failed,
            // so drugId is set before saveCertificates runs.
            if (result.pictureLoaded) {
                drugId = loadDrug().id
            }

            if (result.success) {
                val newSize = result.images.size
                val savedSize = product.certificates.size
                val s = "new size: $newSize, saved size: $savedSize"
                run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", s) }
                logger.fine(s)
                // For example, with 3 certificates the list holds 4 entries; 3 returned images
                // give SUCCESSFUL, while 2 give SUCCESSFUL_ZERO_CERT, and in that case no
                // certificates are saved.
                if (result.images.size == product.certificates.size) {
                    saveCertificates(result.images)
                    run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", "Download Done!") }
                    logger.fine("Download Done!")
                    product.certificates = result.images
                    finished = true
                    firstAid = true
                    DrugRepository.updateProduct(this@FirstAidDownloader)
                    report(DownloadResult.SUCCESSFUL)
                } else {
                    run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", "control size not equals") }
                    logger.severe("control size not equals")
                    finished = true
                    firstAid = true
                    DrugRepository.updateProduct(this@FirstAidDownloader)
                    report(DownloadResult.SUCCESSFUL_ZERO_CERT)
                }
            } else if (!result.stopped) {
                run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", "Download false") }
                logger.severe("Download false")
                updateFromDatabase()
                report(DownloadResult.FAIL)
            } else {
                run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", "Download stopped") }
                logger.severe("Download stopped")
                // The flag is cleared here so that a later download starts unstopped;
                // updateFromDatabase clears it again.
                stopped = false
                updateFromDatabase()
                report(DownloadResult.STOPPED)
            }
        } catch (e: Exception) {
            val s = e.message.toString()
            run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("deleteFromDB exception", s) }

            Logger.getLogger("deleteFromDB exception").severe(s)
            if (!reported) onResult(DownloadResult.FAIL)
        } finally {
            loading = false
        }
    }

    suspend fun updateFromDatabase() {
        val s: String
        // Returns a product that already counts as first aid to that state instead of restoring
        // its lists.
        if (getStatus().name == "IN_FIRST_AID") {
            firstAid = true
        } else {
            // undo the picture/certificate split made before downloading
            product.picture = certificates.first()
            certificates.removeAt(0)
            product.certificates = certificates.toList()
            certificates.clear()
            DrugRepository.updateProduct(this)
        }
        s = "deleted, base64 -> $firstAid"
        run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", s) }
        Logger.getLogger("DownloadImage").fine(s)

        loading = false
        finished = false
        stopped = false

        try {
            val drug = ReminderRepository.getNotificationsBetween(product.nameId, version)
            // If there is no drug row or no notification, the method returns before deleting the
            // reminder.
            drug ?: return

            val notification = ReminderRepository.getDrugNotification(drug.id)
            notification ?: return

            // The notification is disabled before its reminder row is deleted; any exception here
            // is printed and swallowed.
            NotificationScheduler.disableNotification(
                ReminderRepository.getApplicationContext(),
                notification
            )

            ReminderRepository.deleteReminder(product.nameId, version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun getStatus(): FirstAidStatus {
        // A failed lookup counts as zero stored certificates, so the size check then passes only
        // when expectedSize is 0.
        val certificates = try {
            ReminderRepository.getCertificates(product.nameId, version)
        } catch (e: Exception) {
            emptyList()
        }
        val s = "control size: $expectedSize, size: ${certificates.size}"
        run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", s) }
        Logger.getLogger("DownloadImage").fine(s)

        val certSizeEquals = certificates.size == expectedSize
        val isDrug = ReminderRepository.getDrugsBetween(product.nameId, version)
        val contains = ResourceProvider.firstAidProductIds.contains(product.productId)

        // IN_FIRST_AID requires a drug row plus either a matching certificate count or a listed
        // product id. For example, with 3 expected and 2 stored, an unlisted product reports
        // LOADING or NOT_IN_FIRST_AID depending on the loading flag.
        return when {
            isDrug && (certSizeEquals || contains) -> FirstAidStatus.IN_FIRST_AID
            loading -> FirstAidStatus.LOADING
            else -> FirstAidStatus.NOT_IN_FIRST_AID
        }
    }

    suspend fun loadDrug(): Drug {
        // The conversion runs on the IO dispatcher; the inserts and scheduling that follow run in
        // the caller's context.
        val drug = withContext(Dispatchers.IO) {
            DrugConversionCoroutine(product, version).invoke()
        }
        ReminderRepository.insertDrug(drug)
        // The database gives the row its id; the converted drug still holds 0.
        drugId = ReminderRepository.getNotificationsBetween(product.nameId, version)?.id ?: 0L

        val id = drugId
        // The end-of-day schedule is added only when the drug has no notifications yet, whereas
        // the schedule by name is requested on every call.
        if (!ReminderRepository.getNotificationsForDrug(id)) {
            val name = drug.name ?: ""
            ReminderRepository.scheduleEndOfDay(id, name)
        }
        val name = drug.name ?: ""
        ReminderRepository.scheduleByDrugName(name)
        // Returns the drug with the database id, or with 0 if the lookup after the insert found no
        // row.
        return drug.copy(id = drugId)
    }

    /**
     * The parameter shadows the certificates field, so this method stores whatever list it is
     * given.
     */
    suspend fun saveCertificates(certificates: List<String>) {
        val s1 = "save certificates size: ${certificates.size}"
        run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", s1) }
        Logger.getLogger("DownloadImage").fine(s1)
        certificates.forEach {
            val s = "save certificate in db, drugId: $drugId"
            run { if (AppLog.debugLogger != null) ReminderRepository.logMessage("DownloadImage", s) }
            Logger.getLogger("DownloadImage").fine(s)
            // Every certificate is stored under the drugId that loadDrug set.
            ReminderRepository.insertCertificate(it, product.nameId, version, drugId)
        }
    }

}
