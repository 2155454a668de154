package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

/**
 * Only status is required; a missing forms field reads as null.
 */
@JsonClass(generateAdapter = true)
data class ResponseForms(
    val status: Int,
    val forms: Map<String, String>? = null
)
