package api

import app.network.ApiClient
import app.network.ApiResponseParser
import http.HttpMethod

/** The request for one drug form and its analogues (the search endpoint, asked with the form). */
object DrugApi {
    private const val URL = "https://api2.drug-catalog.example/api32/drugs/search"

    /**
     * Posts the drug name and form id. A reply with status 1 hands its form, drugs and analogues
     * to onSuccess in that order; no reply, an unreadable one or another status calls onFailure.
     */
    @JvmStatic
    fun fetchDrug(name: String, formId: Long, onFailure: () -> Unit, onSuccess: (Any?, Any?, Any?) -> Any?) {
        val reorder: (Any?, Any?, Any?) -> Any? = { drugs, analogs, form -> onSuccess(form, drugs, analogs) }
        val parser = ApiResponseParser(onFailure, reorder, onFailure, 3)
        ApiClient.send(HttpMethod.POST, URL, listOf(Pair("query", name), Pair("form_id", formId))) { response -> parser.invoke(response) }
    }
}
