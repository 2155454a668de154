package pb

import app.network.ApiClient
import http.HttpMethod
import http.Response
import wa.ErrorCallback
import wa.SuccessCallback

/** The analogs request of the liked drugs migration: the api32 search by drug name. */
object DrugsApi {
    fun loadAnalogs(name: String?, formId: Long, onSuccess: SuccessCallback, onError: ErrorCallback) {
        val params = listOf(Pair("query", name ?: ""), Pair("form_id", formId))
        ApiClient.send(HttpMethod.POST, "https://api2.drug-catalog.example/api32/drugs/search", params) { response ->
            val reply = response as? Response
            if (reply != null && reply.error == null && reply.statusCode == 200) {
                onSuccess(reply.body)
            } else {
                onError(reply?.error?.message ?: "no reply")
            }
        }
    }
}
