package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

/**
 * A missing isUpdate reads as false; status and names are required.
 */
@JsonClass(generateAdapter = true)
data class ResponseDrugNames(
    val status: Int,
    val isUpdate: Boolean = false,
    val names: List<String>
)
