/*
 * DrugRepository is a singleton that loads drug reference data from a remote API and puts it into
 * local storage and LiveData holders. Each fetch function turns the callback-based postRequest
 * into a suspend call through suspendCancellableCoroutine. The refresh functions turn those
 * results into database entities, log the outcome and return false instead of letting an exception
 * through. getMainData checks refreshFormsForced, loads forms, then runs the rubric, name and
 * analogs-card loads side by side while reporting progress. getProduct looks in storage, then the
 * network, then storage again, and publishes what it finds to productLive, which updateProduct
 * later patches in place.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.config.Settings
import config.BuildConfig as FileLog
import app.download.FirstAidDownloader as ProductResponse
import app.network.postRequest
import model.DrugAnalogs
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.logging.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.weltedex.database.entity.Forms
import ru.weltedex.database.entity.Rubric
import ru.weltedex.network.model.Drugs
import ru.weltedex.network.model.Product
import ru.weltedex.network.model.Rubrics

object DrugRepository {
    @JvmField var timestamp: Long = 0
    /**
     * A null value here means the analogs card is not loaded, both for getAnalogsCard and for
     * refreshFormsForced; getAnalogsCard can replace the holder itself, so observers must read
     * this field again rather than keep an old reference.
     */
    @JvmField var analogsCard = MutableLiveData<Any?>()
    @JvmField var searchSuggests = MutableLiveData<List<Drugs>?>()
    @JvmField var lastQuery = ""
    @JvmField var formsLive = MutableLiveData<DrugAnalogs?>()
    @JvmField var lastRequest = ""
    /**
     * getProduct replaces this holder on every call, and updateProduct edits the product inside
     * whichever holder is current at that moment.
     */
    @JvmField var productLive = MutableLiveData<ProductResponse?>()
    @JvmField val settings = Settings().also { it.enabled = true }

    //============ RUBRIC ===============
    suspend fun fetchRubrics(): Triple<Boolean, List<Rubrics>?, Boolean> {
        // The last-update value is read before suspending and sent as the timestamp parameter; in
        // the returned Triple, first is the success flag, second the rubric list and third is only
        // logged as isUpdate.
        val lastUpdate = AppStorage.lastUpdate()
        return suspendCancellableCoroutine { continuation ->
            val onFailure: (Throwable) -> Unit = { continuation.resumeWithException(it) }
            val onSuccess: (Triple<Boolean, List<Rubrics>?, Boolean>) -> Unit = { continuation.resume(it) }
            val key = "timestamp"
            val params = listOf(Pair(key, lastUpdate))
            // fold sends a success to resume and a failure to resumeWithException, so a network
            // error surfaces as an exception in the suspended caller; the handler must run only
            // once, because resuming a continuation twice throws IllegalStateException.
            val handler: (Result<Triple<Boolean, List<Rubrics>?, Boolean>>) -> Unit = { result ->
                result.fold(onSuccess, onFailure)
            }
            val url = "https://api.pharmacy.example/api32/drugs/getRubrics"
            postRequest(url, params, handler)
        }
    }

    @JvmStatic
    suspend fun refreshRubrics(): Boolean {
        return try {
            val response: Triple<Boolean, List<Rubrics>?, Boolean> = fetchRubrics()
            if (!response.first) {
                val message = "Fail. isUpdate = " + response.third
                if (FileLog.instance != null) AppStorage.writeLog("refreshRubrics", message)
                Logger.getLogger("refreshRubrics").fine(message)
                false
            } else {
                val message = "Success. isUpdate = " + response.third
                if (FileLog.instance != null) AppStorage.writeLog("refreshRubrics", message)
                Logger.getLogger("refreshRubrics").fine(message)
                // A null rubric list counts as empty, so insertAll is then called with an empty
                // list and the method still returns true.
                val responseRubrics: List<Rubrics> = response.second ?: emptyList()
                val rubrics: MutableList<Rubric> = ArrayList(responseRubrics.size)
                for (responseRubric: Rubrics in responseRubrics) {
                    val rubric = Rubric(
                        rubricId = responseRubric.id.toLong(),
                        rubricName = responseRubric.name
                    )
                    rubrics.add(rubric)
                }
                // initDatabase is called right before every access to AppStorage.database in this
                // object.
                AppStorage.initDatabase()
                AppStorage.database.target.getRubricDao().insertAll(rubrics)
                true
            }
        } catch (e: Exception) {
            // A missing connection is logged as an empty message instead of a stack trace
            var cause: Throwable? = e
            // Walks the cause chain until it finds an UnknownHostException or runs out; for
            // example, an exception wrapping an UnknownHostException ends with cause set and an
            // empty message, while any other chain ends with null and the full stack trace is
            // logged.
            while (cause != null && cause !is UnknownHostException) {
                cause = cause.cause
            }
            val message = if (cause == null) {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                e.printStackTrace(printWriter)
                printWriter.flush()
                writer.toString()
            } else {
                ""
            }
            Logger.getLogger("refreshRubrics").severe(message)
            if (FileLog.instance != null) AppStorage.writeLog("refreshRubrics", message)
            false
        }
    }

    //============ END RUBRIC ===============
    //============ NAMES ===============
    suspend fun fetchNames(): Pair<Boolean, List<Any?>> {
        // In the returned Pair, first is the success flag and second is the raw name list that
        // refreshSearchSuggests hands to saveNames.
        val lastUpdate = AppStorage.lastUpdate()
        return suspendCancellableCoroutine { continuation ->
            val onFailure: (Throwable) -> Unit = { continuation.resumeWithException(it) }
            val onSuccess: (Pair<Boolean, List<Any?>>) -> Unit = { continuation.resume(it) }
            val key = "timestamp"
            val params = listOf(Pair(key, lastUpdate))
            val handler: (Result<Pair<Boolean, List<Any?>>>) -> Unit = { result ->
                result.fold(onSuccess, onFailure)
            }
            val url = "https://api.pharmacy.example/api32/drugs/getNames"
            postRequest(url, params, handler)
        }
    }

    @JvmStatic
    suspend fun refreshSearchSuggests(): Boolean {
        return try {
            val response = fetchNames()
            // Names are stored when the request succeeded or nothing has been loaded yet
            if (response.first || AppStorage.lastUpdate() == 0L) {
                AppStorage.saveNames(response.second)
            }
            AppStorage.updateLastUpdate()
            val message = "fetchGetSearchSuggestion success."
            if (FileLog.instance != null) AppStorage.writeLog("Repository", message)
            Logger.getLogger("Repository").fine(message)
            true
        } catch (e: Exception) {
            var cause: Throwable? = e
            while (cause != null && cause !is UnknownHostException) {
                cause = cause.cause
            }
            val message = if (cause == null) {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                e.printStackTrace(printWriter)
                printWriter.flush()
                writer.toString()
            } else {
                ""
            }
            Logger.getLogger("refreshSearchSuggests").severe(message)
            if (FileLog.instance != null) AppStorage.writeLog("refreshSearchSuggests", message)
            false
        }
    }

    //============ END NAMES ===============
    //============ PRODUCT ===============
    suspend fun fetchProductAfterSearch(
        nameId: Long, formId: Long, ratingCardValue: Float
    ): ProductResponse? {
        // Whether the product is already saved is read before the request and packed into the
        // result with the form id.
        val isProductSaved = AppStorage.isProductSaved(nameId, formId)
        return suspendCancellableCoroutine { continuation ->
            val onFailure: (Throwable) -> Unit = { continuation.resume(null) }
            val onSuccess: (Product) -> Unit = { product ->
                product.maxCost = ratingCardValue
                continuation.resume(ProductResponse(product, formId, isProductSaved))
            }
            val params = listOf(Pair("name_id", nameId), Pair("form_id", formId))
            val handler: (Result<Product>) -> Unit = { result ->
                result.fold(onSuccess, onFailure)
            }
            val url = "https://api.pharmacy.example/api32/drugs/getProductAfterSearch"
            postRequest(url, params, handler)
        }
    }

    /**
     * A request is sent only while analogsCard.value is null. The holder is replaced before sending,
     * so callers that kept an earlier holder never receive this result. Failures are dropped.
     */
    fun getAnalogsCard(): MutableLiveData<Any?> {
        if (analogsCard.value == null) {
            analogsCard = MutableLiveData()
            // The callback reads the analogsCard field when it runs, not the holder created above,
            // so if the field has been replaced in the meantime the value goes into the newer
            // holder.
            val onSuccess: (Any?) -> Unit = { analogsCard.value = it }
            val onFailure: (Throwable) -> Unit = { }
            val handler: (Result<Any?>) -> Unit = { result ->
                result.fold(onSuccess, onFailure)
            }
            val url = "https://api.pharmacy.example/api32/drugs/getAnalogsCard"
            postRequest(url, emptyList<Pair<String, Any?>>(), handler)
        }
        return analogsCard
    }

    /**
     * Returns true at once when nothing needs loading; if the forms load fails it returns whether
     * everything is already present; otherwise isAppLoaded runs, the three loads complete and
     * refreshFormsForced is checked again, and any exception from the parallel part gives false.
     */
    suspend fun getMainData(progressCallback: (Int, Int) -> Unit, isAppLoaded: () -> Unit): Boolean {
        if (!refreshFormsForced()) {
            return true
        }

        // fetchAllForms reports stored forms on failure, so true here can also mean cached forms
        // rather than fresh ones.
        val fullLoaded = fetchAllForms()
        val loadedMessage = "getMainData: refreshFormsForced -> $fullLoaded"
        if (FileLog.instance != null) AppStorage.writeLog("Repository", loadedMessage)
        Logger.getLogger("Repository").fine(loadedMessage)
        if (!fullLoaded) {
            return !refreshFormsForced()
        }

        isAppLoaded.invoke()

        // The counter is a local shared by the three children below; step numbers follow the order
        // in which they finish, not the order of launch, and progressCallback receives (3, 1), (3,
        // 2), (3, 3).
        var countDataLoadingStep = 0

        fun logStep() {
            countDataLoadingStep++
            progressCallback.invoke(3, countDataLoadingStep)
            val message = "getMainData: step $countDataLoadingStep/3"
            if (FileLog.instance != null) AppStorage.writeLog("Repository", message)
            Logger.getLogger("Repository").fine(message)
        }

        return try {
            // coroutineScope returns only after all three children finish; an exception in one
            // cancels the others and is rethrown into the catch below, though refreshRubrics and
            // refreshSearchSuggests catch their own exceptions.
            coroutineScope {
                launch {
                    refreshRubrics()
                    logStep()
                }
                launch {
                    refreshSearchSuggests()
                    logStep()
                }
                launch {
                    // The request is awaited, so this step counts as done once its result is
                    // delivered. Failures are dropped.
                    if (analogsCard.value == null) {
                        // Unlike getAnalogsCard, this keeps the current holder, so existing
                        // observers receive the card, and the continuation is resumed after the
                        // fold whether the request succeeded or not.
                        suspendCancellableCoroutine<Unit> { continuation ->
                            val handler: (Result<Any?>) -> Unit = { result ->
                                result.fold({ analogsCard.value = it }, { })
                                continuation.resume(Unit)
                            }
                            val url = "https://api.pharmacy.example/api32/drugs/getAnalogsCard"
                            postRequest(url, emptyList<Pair<String, Any?>>(), handler)
                        }
                    }
                    logStep()
                }
            }
            // The final result is the recheck made after all loads; it is true only if forms
            // exist, names are stored and the analogs card is set.
            !refreshFormsForced()
        } catch (e: Exception) {
            var cause: Throwable? = e
            while (cause != null && cause !is UnknownHostException) {
                cause = cause.cause
            }
            val message = if (cause == null) {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                e.printStackTrace(printWriter)
                printWriter.flush()
                writer.toString()
            } else {
                ""
            }
            Logger.getLogger("Repository: getMainData failed").severe(message)
            if (FileLog.instance != null) AppStorage.writeLog("Repository: getMainData failed", message)
            false
        }
    }

    /**
     * productLive is replaced first, so observers of the previous holder never see this product.
     */
    suspend fun getProduct(nameId: Long, formId: Long, ratingCardValue: Float): ProductResponse? {
        val message = "nameId: $nameId, formID: $formId"
        if (FileLog.instance != null) AppStorage.writeLog("Repository", message)
        Logger.getLogger("Repository").fine(message)
        productLive = MutableLiveData()
        // The storage lookup runs on the IO dispatcher; a stored product wins and no request is
        // sent.
        val localProduct: ProductResponse? = withContext(Dispatchers.IO) {
            AppStorage.getProduct(nameId, formId)
        }
        val localMessage = "localProduct: $localProduct"
        if (FileLog.instance != null) AppStorage.writeLog("Repository", localMessage)
        Logger.getLogger("Repository").fine(localMessage)

        if (localProduct != null) {
            productLive.value = localProduct
            return localProduct
        }

        // This returns null on any request failure instead of throwing.
        val remoteProduct: ProductResponse? = fetchProductAfterSearch(
            nameId,
            formId,
            ratingCardValue
        )
        val remoteMessage = "remoteProduct: $remoteProduct"
        if (FileLog.instance != null) AppStorage.writeLog("Repository", remoteMessage)
        Logger.getLogger("Repository").fine(remoteMessage)
        if (remoteProduct != null) {
            productLive.value = remoteProduct
            val liveMessage = "remoteProduct: " + productLive.value
            if (FileLog.instance != null) AppStorage.writeLog("Repository", liveMessage)
            Logger.getLogger("Repository").fine(liveMessage)
            // Only products kept in the first-aid kit are written to storage.
            if (remoteProduct.finished) {
                withContext(Dispatchers.IO) {
                    AppStorage.saveProduct(nameId, formId, remoteProduct)
                }
            }
            return remoteProduct
        }

        // Reached only when storage was empty at the start and the request gave null, so this
        // repeats the first lookup and its result, possibly null, is still posted and returned.
        val initProduct: ProductResponse? = withContext(Dispatchers.IO) {
            AppStorage.getProduct(nameId, formId)
        }
        val fallbackMessage = "fallback: $initProduct"
        if (FileLog.instance != null) AppStorage.writeLog("Repository", fallbackMessage)
        Logger.getLogger("Repository").fine(fallbackMessage)
        productLive.value = initProduct
        return initProduct
    }

    // True when forms, the local drug data or the analogs card still have to be loaded
    suspend fun refreshFormsForced(): Boolean {
        // The forms check runs before initDatabase, while the names check needs the database; for
        // example, stored forms and names with a null analogs card still give true.
        val check1 = !AppStorage.hasForms()
        AppStorage.initDatabase()
        val check2 = AppStorage.database.target.getNamesDao().hasData()
        val check3 = analogsCard.value == null
        return check1 || !check2 || check3
    }

    /**
     * Keys are form ids as strings and values are form names; a failed request is rethrown to the
     * caller.
     */
    suspend fun getAllForms(): Map<String, String> = suspendCancellableCoroutine { continuation ->
        val onFailure: (Throwable) -> Unit = { continuation.resumeWithException(it) }
        val onSuccess: (Map<String, String>) -> Unit = { continuation.resume(it) }
        val handler: (Result<Map<String, String>>) -> Unit = { result ->
            result.fold(onSuccess, onFailure)
        }
        val url = "https://api.pharmacy.example/api32/drugs/get_all_forms"
        postRequest(url, emptyList<Pair<String, Any?>>(), handler)
    }

    /**
     * Returns true after the forms table has been fully replaced; on failure it returns whether
     * stored forms exist.
     */
    suspend fun fetchAllForms(): Boolean {
        return try {
            val allForms = getAllForms()
            val array: MutableList<Forms> = ArrayList(allForms.size)
            // For example, an entry with key 5 and a name becomes Forms(5, name); a key that
            // toLong cannot parse throws here, before the delete, so the stored forms stay as they
            // were.
            for ((formId, name) in allForms) {
                val forms = Forms(
                    formId.toLong(),
                    name
                )
                array.add(forms)
            }
            AppStorage.initDatabase()
            // The table is cleared and then refilled, so forms missing from the new response do
            // not remain in storage.
            AppStorage.database.target.getFormsDao().deleteAll()
            AppStorage.initDatabase()
            AppStorage.database.target.getFormsDao().insertAll(array)
            val message = "fetchGetAllForms success."
            if (FileLog.instance != null) AppStorage.writeLog("Repository", message)
            Logger.getLogger("Repository").fine(message)
            true
        } catch (e: Exception) {
            var cause: Throwable? = e
            while (cause != null && cause !is UnknownHostException) {
                cause = cause.cause
            }
            val message = if (cause == null) {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                e.printStackTrace(printWriter)
                printWriter.flush()
                writer.toString()
            } else {
                ""
            }
            Logger.getLogger("refreshFormsForced").severe(message)
            if (FileLog.instance != null) AppStorage.writeLog("refreshFormsForced", message)
            // Without fresh forms the cached ones decide the result
            AppStorage.hasForms()
        }
    }

    fun updateProduct(response: ProductResponse) {
        val product = response.product
        // When productLive.value or its product is null, nothing is updated. Only the picture and
        // the certificates are copied from the response.
        productLive.value?.product?.picture = product.picture
        productLive.value?.product?.certificates = product.certificates
    }
}
