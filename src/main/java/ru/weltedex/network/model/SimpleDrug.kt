package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

/**
 * One drug of a rubric (getRubricById); SimpleDrugJsonAdapter builds it. id is the drug's name id.
 */
@JsonClass(generateAdapter = true)
data class SimpleDrug(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val maxCost: Int,
    @JvmField val minCost: Int,
    @JvmField val formId: Int,
    @JvmField val rating: Int
)
