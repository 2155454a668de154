package ru.weltedex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only status is required; a missing byForms field reads as null.
 */
@JsonClass(generateAdapter = true)
data class ResponseForms(
    @JvmField val status: Int,
    @param:Json(name = "byForms") @JvmField val forms: Map<String, List<Drugs>>? = null
)
