/*
 * Room entity holding one timestamp for a notification in time_table; deleting the parent
 * Notification row cascades and deletes its times. It is also Parcelable by hand, so writeToParcel
 * and Creator must move the fields in the same order.
 */
package ru.weltedex.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "time_table",
    foreignKeys = [
        ForeignKey(
            entity = Notification::class,
            parentColumns = ["id"],
            childColumns = ["notificationId"],
            onDelete = ForeignKey.CASCADE
        )],
    indices = [
        Index(value = ["notificationId"], name = "index_set_of_timestamps_with_one_notification")]
)
data class Time(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val notificationId: Long?,
    var timeInMillis: Long
) : Parcelable {
    /**
     * Folds the 64-bit id into an Int by xoring its high and low 32-bit halves: id 5 gives 5,
     * while id 0x100000001 gives 0x100000000, which truncates to 0, so distinct ids can share a
     * code.
     */
    fun requestCode() = (this.id xor (this.id ushr 32)).toInt()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is id, then the null flag, then notificationId only when present, then
     * timeInMillis.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // a leading 0/1 flag marks whether the nullable id follows
        if (notificationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(notificationId)
        }
        dest.writeLong(timeInMillis)
    }

    class Creator : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            // Arguments are evaluated left to right, so the three reads consume the parcel in the
            // order writeToParcel wrote it.
            return Time(
                parcel.run {
                    readLong()
                },
                parcel.run {
                    if (readInt() == 0) null
                    else readLong()
                },
                parcel.run {
                    readLong()
                }
            )
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Time> = Creator()
    }
}
