/*
 * Moshi-parsed list of drug names; the JSON key update fills isUpdate, defaulting to false.
 */
package ru.weltedex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDrugNames(
    @JvmField val status: Int,
    @param:Json(name = "update") @JvmField val isUpdate: Boolean = false,
    @JvmField val names: List<String>
)
