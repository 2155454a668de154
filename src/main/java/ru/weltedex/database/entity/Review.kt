/*
 * Room entity for rows of reviews_table, holding the review text, author name and email and a date
 * string. Its Kotlin property names differ from the stored column names for reviewText and date.
 */
package ru.weltedex.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each unique index allows at most one review per drugId, per nameId and per formId; SQLite unique
 * indexes still accept many rows where that column is null.
 */
@Entity(
    tableName = "reviews_table",
    indices = [
        Index(value = ["drugId"], name = "index_one_review_with_drug_id", unique = true),
        Index(value = ["nameId"], name = "index_one_review_with_name_id", unique = true),
        Index(value = ["formId"], name = "index_one_review_with_form_id", unique = true)]
)
data class Review(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "revText")
    val reviewText: String,
    @ColumnInfo("userName")
    val userName: String,
    @ColumnInfo("userEmail")
    val userEmail: String,
    @ColumnInfo("apiDate")
    val date: String,
    var drugId: Long?,
    val nameId: Long?,
    val formId: Long?
)
