package app.network

import config.MapperConfig
import http.HttpMethod
import http.Response
import json.JsonMapper
import responses.ResponseBodies
import ru.weltedex.network.model.ResponseAllForms
import ru.weltedex.network.model.ResponseAnalogCards
import ru.weltedex.network.model.ResponseDrugNames
import ru.weltedex.network.model.ResponseProduct
import ru.weltedex.network.model.ResponseRubrics
import com.squareup.moshi.internal.Util

/**
 * Posts params to url and hands handler, on the main thread, the reply parsed with the model of
 * the endpoint (the last part of url): getRubrics gives Triple(true, rubrics, is_update), getNames
 * Pair(update, names), getProductAfterSearch the Product, getAnalogsCard the analog cards,
 * get_all_forms the forms map, any other endpoint the body. A failed request, an unparsable reply
 * or a status other than 1 (where the reply has one that matters) gives a failure.
 */
@Suppress("UNCHECKED_CAST")
fun <T> postRequest(url: String, params: List<Pair<String, Any?>>, handler: (Result<T>) -> Unit) {
    ApiClient.send(HttpMethod.POST, url, params) { response ->
        handler(runCatching { parseReply(url, response as Response) as T })
    }
}

private fun parseReply(url: String, response: Response): Any? {
    val endpoint = url.substringAfterLast('/')
    var body = ResponseBodies.readBody(response) ?: throw RuntimeException("$endpoint failed: $response")
    val type: Class<*> = when (endpoint) {
        "getRubrics" -> ResponseRubrics::class.java
        "getNames" -> ResponseDrugNames::class.java
        "getProductAfterSearch" -> ResponseProduct::class.java
        "getAnalogsCard" -> ResponseAnalogCards::class.java
        "get_all_forms" -> ResponseAllForms::class.java
        else -> return body
    }
    if (type == ResponseProduct::class.java) {
        // an empty array or empty string as content becomes an empty object, as ActionHandler does
        body = body.replace("\"content\":[]", "\"content\":{}").replace("\"content\":\"\"", "\"content\":{}")
    }
    val parsed = JsonMapper(MapperConfig(3)).adapter(type, Util.NO_ANNOTATIONS, null).fromJson(body)
    return when (parsed) {
        is ResponseRubrics -> if (parsed.status == 1) Triple(true, parsed.rubrics, parsed.is_update)
            else throw RuntimeException("fetchGetRubrics status false! error: " + parsed.error)
        is ResponseDrugNames -> if (parsed.status == 1) Pair(parsed.isUpdate, parsed.names)
            else throw RuntimeException("fetchGetSearchSuggestion failed")
        is ResponseProduct -> if (parsed.status == 1) parsed.product else throw RuntimeException("getProductAfterSearch failed")
        is ResponseAnalogCards -> parsed.analogs
        is ResponseAllForms -> parsed.forms
        else -> throw RuntimeException("$endpoint: unparsable reply")
    }
}
