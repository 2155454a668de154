package ru.weltedex.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each rubricId and each rubricName may appear once, so inserting a duplicate of either conflicts;
 * NULL values may repeat.
 */
@Entity(
    tableName = "rubrics_table",
    indices = [
        Index(value = ["rubricId"], name = "index_one_rubric_with_id", unique = true),
        Index(value = ["rubricName"], name = "index_one_rubric_with_name", unique = true)]
)
data class Rubric(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo("rubricId")
    val rubricId: Long?,
    @ColumnInfo("rubricName")
    val rubricName: String?
)
