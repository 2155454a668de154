package ru.weltedex.network

import http.HttpMethod

/**
 * Posts form parameters to url; handler gets the http.Response on the main thread, once
 * (see app.network.ApiClient).
 */
object ApiClient {
    fun post(url: String, params: List<*>, handler: (Any?) -> Any?) {
        app.network.ApiClient.send(HttpMethod.POST, url, params, handler)
    }
}
