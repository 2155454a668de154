/*
 * Room entity for table timestamp; the caller must supply the id, and the time value may be null.
 */
package ru.weltedex.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "timestamp")
data class Timestamp(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "timestamp") val timestamp: Long?
)
