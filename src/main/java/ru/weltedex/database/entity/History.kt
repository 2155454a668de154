package ru.weltedex.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of table "history"; leaving id at 0 lets Room assign it on insert.
 */
@Entity(tableName = "history")
data class History (
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val query: String
)
