/*
 * Wraps the app's database for drug, notification, search, rating and review data: each suspend
 * method gets a DAO from the shared target database and runs loads, deletes and inserts on it.
 * Many writers replace rather than update, deleting a matching row before inserting a new one with
 * id 0L. Adding a drug is a chain: addDrug stores it, then updateParamsAfterAddDrugs points
 * existing certificates and reviews for the same name and form at that drug's id. Missing rows are
 * mostly logged and answered with null, an empty list or a fallback, though getDrugNotification
 * creates a notification on demand. deleteDrug and updateParamsAfterAddDrugs report caught
 * exceptions to Crashlytics.
 */
package app.crashlytics.work

import android.app.Application
import android.database.sqlite.SQLiteBlobTooBigException
import android.util.SparseBooleanArray
import app.search.Suggestion
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.Certificate
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.History
import ru.weltedex.database.entity.Names
import ru.weltedex.database.entity.Notification
import ru.weltedex.database.entity.RatedProducts
import ru.weltedex.database.entity.Review
import ru.weltedex.database.entity.Rubric
import ru.weltedex.database.entity.Time
import ru.weltedex.database.entity.Timestamp

/**
 * The Application is used only to obtain the database; the class holds no other state, so every
 * method goes through target.
 */
class DrugRepository(application: Application) {
    val target: AppDatabase = AppDatabase.getInstance(application)

    /**
     * Never returns null: the id passed is used as a drug id both for the lookup and for the
     * getEmergencyNotification fallback, which inserts a default notification.
     */
    suspend fun getDrugNotification(nameId: Long): Notification {
        val notification = target.getNotificationDao().loadByDrugId(nameId)
        if (notification == null) {
            "getDrugNotification, null notification with drug id $nameId, try create emergency notification".also {
                AppLog.v("DBHelperImpl", it)
            }
            return getEmergencyNotification(nameId)
        }
        return notification
    }

    // Creates a default notification for the drug and reads it back; fails if it still can't be read
    suspend fun getEmergencyNotification(drugId: Long): Notification {
        // A missing drug does not stop creation; the notification then gets the fallback name
        // string.
        val drugOrNull = getDrugById(drugId)
        val drugName = drugOrNull?.name ?: "препарата"
        // Keys 1 through 7 are all set to true, so the default covers seven days, with keys
        // starting at 1 rather than 0.
        val daysMap = SparseBooleanArray(7).apply {
            for (dayI in 1..7) {
                put(dayI, true)
            }
        }

        // insertNotification deletes any notification already stored for this drug, so this call
        // replaces rather than adds one.
        insertNotification(
            drugId,
            drugName,
            1f,
            "Введите комментарий",
            0L,
            true,
            daysMap
        )

        // The notification is read back so the caller gets the stored row rather than the values
        // passed in.
        val notification = target.getNotificationDao().loadByDrugId(drugId)
        if (notification != null) {
            AppLog.v("RoomDatabase", "getEmergencyNotification created successfully")
        } else {
            // Only used in the log: -3L stands for the case where the drug itself was not found.
            val productId = getDrugById(drugId)?.productId ?: -3L
            "getEmergencyNotification NULL with drug id $drugId, productId $productId (-3L = default)".also {
                AppLog.v("RoomDatabase", it)
            }
        }
        // Throws NullPointerException when the read-back returned null, after the log above.
        return notification!!
    }

    /**
     * History matches come first in the result, then name matches.
     */
    suspend fun getSuggestions(query: String): List<Suggestion> {
        val suggestions = ArrayList<Suggestion>()
        for (history in searchHistory(query)) {
            suggestions.add(Suggestion(history.query, true))
        }
        // Only the history part is reversed, before any names are added; for example history [a,
        // b, c] becomes [c, b, a].
        suggestions.reverse()
        // With an empty query only history is returned; names are searched only for non-empty
        // text.
        if (query.length <= 0) {
            return suggestions
        }
        // Suggestion gets true for history entries and false for names, so callers can tell the
        // two apart.
        for (names in searchNames(query)) {
            suggestions.add(Suggestion(names.name, false))
        }
        return suggestions
    }

    suspend fun getFormById(formId: Long): String {
        val formsDao = target.getFormsDao()
        val form = formsDao.loadRange(formId)
        if (form != null) {
            return form.form
        }

        // On a missing id every form is loaded only to log the count and the first and last
        // entries; the method then returns an empty string and never throws for unknown ids.
        val allForms = formsDao.loadAll()
        "getFormById: form with id=$formId not found, forms size=${allForms.size}".also {
            AppLog.v("FormsRepository", it)
        }

        if (allForms.isNotEmpty()) {
            val first = allForms.first()
            val last = allForms.last()
            "first=${first.form} id=${first.id}, last=${last.form} id=${last.id}".also {
                AppLog.v("FormsRepository", it)
            }
        }

        return ""
    }

    /**
     * Returns 0L both when no timestamp row exists and when the stored timestamp is null.
     */
    suspend fun getLatestTimestamp(): Long {
        val timeStamp = target.getTimestampDao().loadLatest()
        if (timeStamp != null) {
            return timeStamp.timestamp ?: 0L
        }
        // When no row exists, one is seeded with Timestamp(1L, 0L); this call still returns 0L.
        target.getTimestampDao().insert(Timestamp(1L, 0L))
        return 0L
    }

    /**
     * Unlike getDrugNotification, a missing row is only logged and returned as null; nothing is
     * created.
     */
    suspend fun getNotification(notificationId: Long): Notification? {
        val notificationOrNull = target.getNotificationDao().loadById(notificationId)
        if (notificationOrNull != null) {
            return notificationOrNull
        }
        "getNotification, null notification with notificationId $notificationId".also {
            AppLog.v("DBHelperImpl", it)
        }
        return null
    }

    suspend fun getRatedProduct(productId: Long): RatedProducts? {
        val productOrNull = target.getRatedProductDao().loadById(productId)
        if (productOrNull == null) {
            "getRatedProduct: null for productId $productId".also {
                AppLog.v("RatedProductsRepository", it)
            }
        }
        return productOrNull
    }

    suspend fun getRubricById(id: Int): Rubric? {
        val rubricOrNull = target.getRubricDao().loadById(id)
        if (rubricOrNull == null) {
            "getRubricById: null rubric with id $id".also {
                AppLog.v("RubricRepository", it)
            }
        }
        return rubricOrNull
    }

    suspend fun getRubrics(): List<Rubric> {
        return target.getRubricDao().loadAll()
    }

    /**
     * A cost of 0f leaves that bound at its stored value; for example minCost 0f and maxCost 25f
     * update only maxCost, to 25.0. Nothing happens when no drug matches the name and form.
     */
    suspend fun updateDrugCost(nameId: Long, formId: Long, minCost: Float, maxCost: Float) {
        val drug = target.getDrugDao().loadByIds(nameId, formId)
        if (drug != null) {
            if (minCost != 0f) {
                drug.minCost = minCost.toDouble()
            }
            if (maxCost != 0f) {
                drug.maxCost = maxCost.toDouble()
            }
            target.getDrugDao().update(drug)
        }
    }

    // Links the certificates and reviews of a name and form to the stored drug
    suspend fun updateParamsAfterAddDrugs(nameId: Long, formId: Long) {
        try {
            // Returns quietly when no drug is stored for the pair, so the drug has to be inserted
            // first, as addDrug does.
            val drug = target.getDrugDao().loadByIds(nameId, formId) ?: return
            val drugId = drug.id
            // Every certificate for the name and form gets this drug's id and is written back in
            // one update call; an empty result skips the update.
            val certificates = target.getCertificateDao().loadByIds(nameId, formId)
            if (certificates.isNotEmpty()) {
                for (certificate in certificates) {
                    certificate.drugId = drugId
                }
                target.getCertificateDao().update(certificates)
            }
            val reviews = target.getReviewDao().loadByIds(nameId, formId)
            if (reviews.isNotEmpty()) {
                for (review in reviews) {
                    review.drugId = drugId
                }
                target.getReviewDao().update(reviews)
            }
        } catch (e: Exception) {
            // Both counts are queried again inside runCatching, so a second failure shows as null
            // in the message instead of escaping the catch block.
            AppLog.v(
                "DrugRepository",
                "updateParamsAfterAddDrugs ex: ${e.message}, nameId=$nameId, formId=$formId. Certificate size=${runCatching { target.getCertificateDao().loadByIds(nameId, formId).size }.getOrNull()}, Reviews size=${runCatching { target.getReviewDao().loadByIds(nameId, formId).size }.getOrNull()}"
            )
            // The exception is not rethrown, so a caller such as addDrug carries on after a failed
            // linking step.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // Replaces a stored drug with the same name and form
    suspend fun addDrug(drug: Drug) {
        // Stores nothing if nameId or formId is null; these early returns are what make the
        // non-null assertions further down hold.
        val existing = target.getDrugDao().loadByIds(drug.nameId ?: return, drug.formId ?: return)
        if (existing != null) {
            target.getDrugDao().delete(existing)
        }
        target.getDrugDao().insert(drug)
        // Must run after the insert, because it finds the drug again by name and form to get its
        // id.
        updateParamsAfterAddDrugs(drug.nameId!!, drug.formId!!)
    }

    /**
     * Deleting any old entry and inserting again with id 0L keeps one row per query text.
     */
    suspend fun addHistory(query: String) {
        val existing = target.getHistoryDao().loadByQuery(query)
        if (existing != null) {
            target.getHistoryDao().delete(existing)
        }
        target.getHistoryDao().insert(History(0L, query))
    }

    /**
     * Keeps a single row per time and notification id pair.
     */
    suspend fun addTime(time: Long, notificationId: Long) {
        val existing = target.getTimeDao().find(time, notificationId)
        if (existing != null) {
            target.getTimeDao().delete(existing)
        }
        target.getTimeDao().insert(Time(0L, notificationId, time))
    }

    /**
     * One rating row per product; the newest rating replaces the old one.
     */
    suspend fun addRatedProduct(productId: Long, rating: Int) {
        val existing = target.getRatedProductDao().loadById(productId)
        if (existing != null) {
            target.getRatedProductDao().delete(existing)
        }
        target.getRatedProductDao().insert(RatedProducts(0L, productId, rating))
    }

    /**
     * A review counts as a duplicate only when author, title, text and date all match; nameId and
     * formId are not compared.
     */
    suspend fun addReview(author: String, title: String, text: String, date: String, nameId: Long, formId: Long) {
        val existing = target.getReviewDao().find(author, title, text, date)
        if (existing != null) {
            target.getReviewDao().delete(existing)
        }
        target.getReviewDao().insert(Review(0L, author, title, text, date, null, nameId, formId))
    }

    suspend fun deleteCertificates(nameId: Long, formId: Long) {
        val certificates = target.getCertificateDao().loadByIds(nameId, formId)
        if (certificates.isNotEmpty()) {
            target.getCertificateDao().delete(certificates)
        }
    }

    /**
     * Any exception turns into an empty list, so callers get the same result for a failed load as
     * for no certificates.
     */
    suspend fun getCertificates(nameId: Long, formId: Long): List<Certificate> {
        return try {
            target.getCertificateDao().loadByIds(nameId, formId)
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getCertificatesByDrugId(drugId: Long): List<Certificate> {
        return try {
            target.getCertificateDao().loadByDrugId(drugId)
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getDrug(nameId: Long, formId: Long): Drug? {
        val drugOrNull = target.getDrugDao().loadByIds(nameId, formId)
        if (drugOrNull == null) {
            "getDrug, null form with nameId $nameId, formId $formId".also {
                AppLog.v("DrugRepository", it)
            }
        }
        return drugOrNull
    }

    suspend fun getDrugById(drugId: Long): Drug? {
        return target.getDrugDao().loadById(drugId)
    }

    /**
     * The DAO results are filtered again in memory with a case-insensitive contains, so only names
     * holding the query text are kept.
     */
    suspend fun searchNames(query: String): List<Names> {
        return target.getNamesDao().search(query).filter {
            it.name.contains(query, ignoreCase = true)
        }
    }

    suspend fun searchHistory(query: String): List<History> {
        return target.getHistoryDao().search(query).filter {
            it.query.contains(query, ignoreCase = true)
        }
    }

    // Removes the drug with its certificates, reviews, notification and notification times
    suspend fun deleteDrug(nameId: Long, formId: Long) {
        try {
            val drug = target.getDrugDao().loadByIds(nameId, formId) ?: return
            // Each removal is a separate DAO call, so a failure part way leaves the earlier
            // deletions in place.
            target.getDrugDao().delete(drug)

            // Oversized certificate rows are reported, the rest of the removal goes on
            try {
                val certificates = target.getCertificateDao().loadByIds(nameId, formId)
                if (certificates.isNotEmpty()) {
                    target.getCertificateDao().delete(certificates)
                }
            } catch (e: SQLiteBlobTooBigException) {
                "deleteDrug nameId=$nameId formId=$formId SQLiteBlobTooBig: ${e.message}".also {
                    AppLog.v("RoomDatabase", it)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Reviews are matched by name and form, not by drug id.
            val reviews = target.getReviewDao().loadByIds(nameId, formId)
            if (reviews.isNotEmpty()) {
                target.getReviewDao().delete(reviews)
            }

            // Uses the id of the drug already deleted, still held in memory; with no notification
            // the method ends here.
            val notification = target.getNotificationDao().loadByDrugId(drug.id) ?: return
            target.getNotificationDao().delete(notification)

            // Times are found through the notification id, so they are removed only when a
            // notification existed.
            val times = target.getTimeDao().getTimePointsByNotificationId(notification.id)
            if (times.isNotEmpty()) {
                target.getTimeDao().delete(times)
            }
        } catch (e: Exception) {
            "deleteDrug nameId=$nameId formId=$formId EXCEPTION: ${e.message}".also {
                // Any other failure is logged and reported instead of rethrown.
                AppLog.v("RoomDatabase", it)
            }
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // Replaces the drug's notification with a new one
    suspend fun insertNotification(
        drugId: Long,
        name: String,
        cost: Float,
        comment: String,
        time: Long,
        repeat: Boolean,
        daysList: SparseBooleanArray
    ) {
        // Any notification returned for drugId is deleted first, so repeated calls replace it.
        val existing = target.getNotificationDao().loadByDrugId(drugId)
        if (existing != null) {
            target.getNotificationDao().delete(existing)
        }
        // The id 0L and the third argument, false, are fixed here; the Float cost is widened to
        // Double.
        val notification = Notification(
            0L,
            drugId,
            false,
            name,
            cost.toDouble(),
            comment,
            time,
            repeat,
            daysList
        )
        target.getNotificationDao().insert(notification)
    }
}
