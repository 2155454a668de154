/*
 * Room entity for table rated, pairing a product id with an optional rating.
 */
package ru.weltedex.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null rating means the row holds no score.
 */
@Entity(tableName = "rated")
data class RatedProducts(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "product_id") val productId: Long,
    @ColumnInfo(name = "rating") val rating: Int?
)
