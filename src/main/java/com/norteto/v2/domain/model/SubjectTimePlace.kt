/*
 * Holds one weekly time slot for a subject: start and end as counts of 5-minute units, a day of
 * week, and optional time and place text. overlaps2 tests two slots for a clash on the same day.
 * compareTo orders slots by day and then start. Parcel data is written and read in one fixed order
 * that differs from the constructor order, and SubjectModel embeds this layout in its own parcel.
 */
package com.norteto.v2.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.Interval

data class SubjectTimePlace(
    val startTime: Int,
    val endTime: Int,
    val dayOfWeek: Int,
    val time: String?,
    val place: String?,
) : Parcelable, Comparable<SubjectTimePlace> {

    // Times count 5-minute slots; they are turned into milliseconds for the interval check.
    fun overlaps2(target: SubjectTimePlace): Boolean {
        // The start<=end checks come first so the && stops before Interval is built, since Joda's
        // Interval throws when end is before start. Each unit is 300000 ms, so 108 becomes
        // 32400000. Joda intervals are half-open, so 108–120 and 120–132 on one day do not
        // overlap.
        return target.startTime <= target.endTime && startTime <= endTime && dayOfWeek == target.dayOfWeek && Interval(
            (startTime * 5 * 60 * 1000).toLong(), (endTime * 5 * 60 * 1000).toLong()
        ).overlaps(
            Interval(
                (target.startTime * 5 * 60 * 1000).toLong(), (target.endTime * 5 * 60 * 1000).toLong()
            )
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mixes all five fields with factor 31, treating null time or place as 0, so equal slots get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = startTime * 31 + endTime
        result = result * 31 + (time?.hashCode() ?: 0)
        result = result * 31 + (place?.hashCode() ?: 0)
        return result * 31 + dayOfWeek
    }

    override fun toString(): String {
        return "SubjectTimePlace(startTime=" + this.startTime + ", endTime=" + this.endTime + ", time=" + this.time + ", place=" + this.place + ", dayOfWeek=" + this.dayOfWeek + ')'
    }

    // Orders by day of week, then by start time.
    override fun compareTo(other: SubjectTimePlace): Int {
        // Day 2 against day 3 gives -1. On the same day, start 10 against 20 gives -1. Equal day
        // and start give 0 whatever endTime, time or place hold.
        return if (this.dayOfWeek >= other.dayOfWeek) {
            val thisDay = this.dayOfWeek
            val otherDay = other.dayOfWeek
            if (thisDay > otherDay) {
                1
            } else if (this.startTime < other.startTime) {
                -1
            } else if (this.startTime > other.startTime) {
                1
            } else {
                0
            }
        } else {
            -1
        }
    }

    /**
     * dayOfWeek is written last, after the two strings, and createFromParcel must read in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startTime)
        dest.writeInt(endTime)
        dest.writeString(time)
        dest.writeString(place)
        dest.writeInt(dayOfWeek)
    }

    companion object CREATOR : Parcelable.Creator<SubjectTimePlace> {
        override fun createFromParcel(parcel: Parcel): SubjectTimePlace {
            val startTime = parcel.readInt()
            val endTime = parcel.readInt()
            val time = parcel.readString()
            val place = parcel.readString()
            val dayOfWeek = parcel.readInt()
            // dayOfWeek, read last, moves into the third constructor position here.
            return SubjectTimePlace(
                startTime,
                endTime,
                dayOfWeek,
                time,
                place,
            )
        }

        override fun newArray(size: Int): Array<SubjectTimePlace?> {
            return arrayOfNulls(size)
        }
    }
}
