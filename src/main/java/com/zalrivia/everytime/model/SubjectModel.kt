/*
 * Holds one course subject with its list of meeting slots and moves it between Android components
 * as a Parcelable. toSubjects expands the slots into timetable subject entries. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and the slot list is
 * stored as a count followed by each slot inline.
 */
package com.zalrivia.everytime.model

import android.os.Parcel
import android.os.Parcelable
import com.zalrivia.everytime.data.model.Timetables

data class SubjectModel(
    val id: Long,
    val name: String,
    val professor: String,
    val displayTime: String?,
    val displayPlace: String?,
    val grade: String?,
    val type: String?,
    val credit: Float,
    val internalCode: String?,
    val timePlaces: List<SubjectTimePlace>
): Parcelable {

    /**
     * Produces one entry per time place, so a subject with no time places yields an empty list;
     * subject-level fields such as id and name repeat in every entry.
     */
    fun toSubjects(): ArrayList<Timetables.Timetable.Subject> {
        return timePlaces.mapTo(ArrayList(timePlaces.size)) {
            Timetables.Timetable.Subject(
                it.startTime,
                it.endTime,
                id,
                it.time,
                name,
                professor,
                it.place,
                internalCode,
                displayTime,
                displayPlace,
                true
            )
        }
    }

    /**
     * Must mirror writeToParcel field for field; name and professor are asserted non-null because
     * writeToParcel writes them from non-null properties.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readFloat(),
        source.readString(),
        ArrayList<SubjectTimePlace>().apply {
            repeat(source.readInt()) { add(SubjectTimePlace.CREATOR.createFromParcel(source)) }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(professor)
        out.writeString(displayTime)
        out.writeString(displayPlace)
        out.writeString(grade)
        out.writeString(type)
        out.writeFloat(credit)
        out.writeString(internalCode)
        // The count tells the Parcel constructor how many slots to read back.
        out.writeInt(timePlaces.size)
        for (timePlace in timePlaces) {
            timePlace.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectModel> = object : Parcelable.Creator<SubjectModel> {
            override fun newArray(size: Int): Array<SubjectModel?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): SubjectModel = SubjectModel(source)
        }
    }
}
