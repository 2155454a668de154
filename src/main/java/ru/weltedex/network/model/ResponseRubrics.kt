/*
 * Rubrics reply: rubrics may be null, and a missing error field becomes no_err.
 */
package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseRubrics(
    @JvmField val status: Int,
    @JvmField val is_update: Boolean,
    @JvmField val rubrics: List<Rubrics>?,
    @JvmField val error: String = "no_err"
)
