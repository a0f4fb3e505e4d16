/*
 * Describes one weekly meeting slot of a subject: a day, a start and an end in 5-minute units, and
 * optional time text and place. overlaps tests two slots for a clash on the same day. compareTo
 * orders slots by day and then by start, while equals and hashCode use all five fields. The Parcel
 * form stores the fields in a different order from the constructor, and createFromParcel restores
 * that order.
 */
package com.zalrivia.everytime.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.Interval
import app.text.TimeFormatter

class SubjectTimePlace(
    val time: String?,
    val startTime: Int, // in 5-minute units
    val endTime: Int,
    val dayOfWeek: Int,
    val place: String?
): Parcelable, Comparable<SubjectTimePlace> {

    /**
     * The start-not-after-end checks come first, so short-circuiting skips building an Interval,
     * which rejects an end before its start. Intervals are half-open, so slots 108–120 and 120–132
     * on the same day only touch at 36,000,000 ms and do not overlap.
     */
    fun overlaps(target: SubjectTimePlace): Boolean {
        return target.startTime <= target.endTime && startTime <= endTime && dayOfWeek == target.dayOfWeek &&
                TimeFormatter.fullFormat.run {
                    // 300000 ms = 5 minutes
                    val interval = Interval((startTime * 300000).toLong(), (endTime * 300000).toLong())
                    interval.overlaps(Interval((target.startTime * 300000).toLong(), (target.endTime * 300000).toLong()))
                }
    }

    /**
     * End time is ignored, so two slots that differ only in end or place compare as 0 while equals
     * returns false.
     */
    override fun compareTo(other: SubjectTimePlace): Int {
        return if (dayOfWeek < other.dayOfWeek) -1
        else if (dayOfWeek > other.dayOfWeek) 1
        else if (startTime < other.startTime) -1
        else if (startTime > other.startTime) 1
        else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubjectTimePlace) return false
        return startTime == other.startTime && endTime == other.endTime && time == other.time &&
                place == other.place && dayOfWeek == other.dayOfWeek
    }

    override fun hashCode(): Int {
        var result = startTime * 31 + endTime
        result = result * 31 + (time?.hashCode() ?: 0)
        result = result * 31 + (place?.hashCode() ?: 0)
        return result * 31 + dayOfWeek
    }

    override fun toString(): String {
        return "SubjectTimePlace(startTime=$startTime, endTime=$endTime, time=$time, place=$place, dayOfWeek=$dayOfWeek)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            writeInt(startTime)
            writeInt(endTime)
            writeString(time)
            writeString(place)
            writeInt(dayOfWeek)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectTimePlace> = object : Parcelable.Creator<SubjectTimePlace> {
            override fun newArray(size: Int): Array<SubjectTimePlace?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): SubjectTimePlace {
                val startTime = source.readInt()
                val endTime = source.readInt()
                val time = source.readString()
                val place = source.readString()
                val dayOfWeek = source.readInt()
                return SubjectTimePlace(time, startTime, endTime, dayOfWeek, place)
            }
        }
    }

}
