package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Product(
    val product_id: Long,
    val name: String,
    val name_id: Long,
    val product: String,
    var content: Map<String, String>,
    var picture: String,
    val cost: Float,
    var maxCost: Float = cost,
    val active_name: String?,
    val active_id: Long,
    var certificates: List<String>,
    val brand_name: String?,
    val brand_id: Long,
    val rating: Int,
    val reviews: List<String>,
    val partner_link: String? = null,
){
    init {
        // The drug name always comes first in the content map
        val startDict = mapOf(
            "Название препарата" to this.name
        )
        // If content already has this key, its value wins, but the key stays in first position.
        content = startDict.plus(this.content)
    }
}
