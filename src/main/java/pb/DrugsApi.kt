package pb

import app.network.ApiClient
import com.squareup.moshi.internal.Util
import config.MapperConfig
import http.HttpMethod
import http.Response
import json.JsonMapper
import ru.weltedex.network.model.Drugs
import ru.weltedex.network.model.ResponseSecondSearch
import wa.ErrorCallback
import wa.SuccessCallback

/**
 * The analogs request of the liked drugs migration: the api32 search by drug name in one form. The
 * reply's drug of that name and form goes to onSuccess (null when the reply lists none).
 */
object DrugsApi {
    fun loadAnalogs(name: String?, formId: Long, onSuccess: SuccessCallback, onError: ErrorCallback) {
        val params = listOf(Pair("query", name ?: ""), Pair("form_id", formId))
        ApiClient.send(HttpMethod.POST, "https://api2.drug-catalog.example/api32/drugs/search", params) { response ->
            val reply = response as? Response
            if (reply != null && reply.error == null && reply.statusCode == 200) {
                val search = runCatching {
                    JsonMapper(MapperConfig(3)).adapter(ResponseSecondSearch::class.java, Util.NO_ANNOTATIONS, null)
                        .fromJson(reply.body) as ResponseSecondSearch
                }.getOrNull()
                if (search != null) {
                    onSuccess(search.drugs.filterIsInstance<Drugs>().firstOrNull { it.name == name && it.formId == formId })
                } else {
                    onError("unparsable reply")
                }
            } else {
                onError(reply?.error?.message ?: "no reply")
            }
        }
    }
}
