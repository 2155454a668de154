/*
 * Moshi-decoded drug entry with cost range and optional fields that fall back to the defaults
 * declared here, including formId -1L.
 */
package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Drugs(
    @JvmField val name: String?,
    @JvmField val nameId: Long,
    @JvmField val maxCost: Float,
    @JvmField val minCost: Float,
    @JvmField val formId: Long = -1L,
    @JvmField val brandName: String = "",
    @JvmField val picture: String = "",
    @JvmField val brandId: Int = 0,
    @JvmField val rating: Int = 0,
    @JvmField val isHistory: Boolean = false
)

/**
 * Builds a new Drugs with only maxCost and minCost replaced; every other field is carried over
 * unchanged.
 */
fun Drugs.copyWithCosts(maxCost: Float, minCost: Float) = Drugs(
    name,
    nameId,
    maxCost,
    minCost,
    formId,
    brandName,
    picture,
    brandId,
    rating,
    isHistory
)
