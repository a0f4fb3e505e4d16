/*
 * Holds one subject, its display text and its list of SubjectTimePlace slots. It can be sent
 * through a Parcel and expanded into timetable rows. writeToParcel and createFromParcel must keep
 * the same field order. The slot list is stored as a count followed by each slot's own parcel
 * data, so SubjectTimePlace's parcel layout is part of this one. toTimetableSubjects makes one
 * Timetables row per slot, copying the subject-wide fields into each. grade, type and credit are
 * parcelled but not passed to those rows.
 */
package com.norteto.v2.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.norteto.v2.data.model.Timetables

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
) : Parcelable {

    /**
     * The list is presized to the slot count; two slots give two Subjects that share id, name and
     * professor, and no slots give an empty list. dayOfWeek is not passed.
     */
    fun toTimetableSubjects(): ArrayList<Timetables.Timetable.Subject> {
        return timePlaces.mapTo(ArrayList<Timetables.Timetable.Subject>(timePlaces.size)) { timePlace ->
            Timetables.Timetable.Subject(
                timePlace.startTime,
                timePlace.endTime,
                id,
                timePlace.time,
                name,
                professor,
                timePlace.place,
                internalCode,
                displayTime,
                displayPlace,
                true
            )
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(professor)
        dest.writeString(displayTime)
        dest.writeString(displayPlace)
        dest.writeString(grade)
        dest.writeString(type)
        dest.writeFloat(credit)
        dest.writeString(internalCode)
        // The count is written first so the reader knows how many slot records follow.
        dest.writeInt(timePlaces.size)
        timePlaces.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<SubjectModel> {
        override fun createFromParcel(parcel: Parcel): SubjectModel {
            val id = parcel.readLong()
            // name and professor are read with !!, so a null in these positions throws instead of
            // building a model.
            val name = parcel.readString()!!
            val professor = parcel.readString()!!
            val displayTime = parcel.readString()
            val displayPlace = parcel.readString()
            val grade = parcel.readString()
            val type = parcel.readString()
            val credit = parcel.readFloat()
            val internalCode = parcel.readString()
            val timePlacesSize = parcel.readInt()
            // List calls the block once per index in order, so each call reads the next slot
            // record.
            val timePlaces = List(timePlacesSize) {
                SubjectTimePlace.createFromParcel(parcel)
            }

            return SubjectModel(
                id = id,
                name = name,
                professor = professor,
                displayTime = displayTime,
                displayPlace = displayPlace,
                grade = grade,
                type = type,
                credit = credit,
                internalCode = internalCode,
                timePlaces = timePlaces
            )
        }

        override fun newArray(size: Int): Array<SubjectModel?> = arrayOfNulls(size)
    }
}
