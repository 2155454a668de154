package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Drugs(
    val name: String?,
    val name_id: Long,
    val max_cost: Float,
    val min_cost: Float,
    val form_id: Long = -1L,
    val brand_name: String = "",
    val picture: String = "",
    val brand_id: Int = 0,
    val rating: Int = 0,
    val isHistory: Boolean = false
)

/**
 * Replaces only the two costs; the arguments are positional, so their order must match the Drugs
 * constructor.
 */
fun Drugs.copyWithCosts(maxCost: Float, minCost: Float) = Drugs(
    name,
    name_id,
    maxCost,
    minCost,
    form_id,
    brand_name,
    picture,
    brand_id,
    rating,
    isHistory
)
