/*
 * Moshi-built product record whose constructor puts a drug-name entry at the head of content;
 * maxCost takes cost when no value is given.
 */
package ru.weltedex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Product(
    @JvmField val productId: Long,
    @JvmField val name: String,
    @JvmField val nameId: Long,
    @JvmField val product: String,
    @JvmField var content: Map<String, String>,
    @JvmField var picture: String,
    @JvmField val cost: Float,
    @JvmField var maxCost: Float = cost,
    @JvmField val activeName: String?,
    @JvmField val activeId: Long,
    @JvmField var certificates: List<String>,
    @JvmField val brandName: String?,
    @JvmField val brandId: Long,
    @JvmField val rating: Int,
    @JvmField val reviews: List<Reviews>,
    @JvmField val partnerLink: String? = null,
){
    init {
        // The drug name always comes first in the content map
        val startDict = mapOf(
            "Название препарата" to this.name
        )
        // plus copies startDict and then adds content, so a content entry with the same key
        // replaces the name but keeps first place.
        content = startDict.plus(this.content)
    }
}
