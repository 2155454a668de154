package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

/**
 * A missing error field reads as "no_err"; an explicit null fails parsing.
 */
@JsonClass(generateAdapter = true)
data class ResponseRubrics(
    val status: Int,
    val is_update: Boolean,
    val rubrics: List<Rubrics>?,
    val error: String = "no_err"
)
