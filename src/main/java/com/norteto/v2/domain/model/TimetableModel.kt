/*
 * Holds one timetable's list item, its subjects and its nontimes, and writes them to a Parcel that
 * CREATOR reads back in the same order: the list item, a subject count with the subjects, then a
 * nontime count with the nontimes. The id helpers work out which subject and nontime ids the
 * timetable would hold once a changed subject is placed, dropping every other subject whose time
 * places overlap it.
 */
package com.norteto.v2.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.norteto.v2.data.model.Timetables

data class TimetableModel(
    val timetableListItem: TimetableListItem,
    val subjectModels: List<SubjectModel>,
    val nontimes: List<Timetables.Timetable.Nontime>
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel, and each list is preceded by its size so the
     * reader knows how many entries follow.
     */
    override fun writeToParcel(out: Parcel, type: Int) {
        timetableListItem.writeToParcel(out, type)
        out.writeInt(subjectModels.size)
        for (subjectModel in subjectModels) {
            subjectModel.writeToParcel(out, type)
        }
        out.writeInt(nontimes.size)
        for (nontime in nontimes) {
            out.writeParcelable(nontime, type)
        }
    }

    fun getSubjectIds() = ArrayList(subjectModels.map {
        it.id
    })

    fun getNontimeIds() = ArrayList(nontimes.map {
        it.id
    })

    /**
     * Example: subject ids [1, 2, 3] and a changed subject with id 5 that overlaps subject 2 give
     * [1, 3, 5], and the nontime ids are then appended.
     */
    fun getIdsWithSubject(changedSubjectModel: SubjectModel) = ArrayList(getSubjectIds()).apply {
        findOverlappingSubjects(changedSubjectModel).forEach {
            remove(it.id)
        }
        // A negative id is never added, so only the overlapping subjects are removed.
        if (changedSubjectModel.id >= 0L) {
            add(changedSubjectModel.id)
        }
        addAll(getNontimeIds())
    }

    /**
     * A subject matches if any of its time places overlaps any of the changed subject's; the
     * subject with the changed subject's own id is skipped.
     */
    fun findOverlappingSubjects(changedSubjectModel: SubjectModel): ArrayList<SubjectModel> {
        val overlappingSubjects = ArrayList<SubjectModel>()
        for (subjectModel in subjectModels) {
            if (subjectModel.timePlaces.any { place ->
                    changedSubjectModel.timePlaces.any { place.overlaps(it) }
                } && subjectModel.id != changedSubjectModel.id) {
                overlappingSubjects.add(subjectModel)
            }
        }
        return overlappingSubjects
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.norteto.v2.domain.model.TimetableModel> = object :
            Parcelable.Creator<com.norteto.v2.domain.model.TimetableModel> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(
                source: Parcel
            ): com.norteto.v2.domain.model.TimetableModel {
                val timetableListItem = com.norteto.v2.domain.model.TimetableListItem.CREATOR
                    .createFromParcel(source)
                // This size was written just before the subjects, so the loop reads exactly that
                // many.
                val size = source.readInt()
                val subjectModels = ArrayList<com.norteto.v2.domain.model.SubjectModel>(size)
                for (i in 0 until size) {
                    subjectModels.add(
                        com.norteto.v2.domain.model.SubjectModel.CREATOR.createFromParcel(
                            source
                        )
                    )
                }
                val nontimeSize = source.readInt()
                // readParcelable returns a nullable type, so the list is built as nullable and
                // cast to the declared type on return.
                val nontimes =
                    ArrayList<Timetables.Timetable.Nontime?>(nontimeSize)
                for (i in 0 until nontimeSize) {
                    nontimes.add(
                        source.readParcelable<Timetables.Timetable.Nontime>(
                            TimetableModel::class.java.classLoader
                        )
                    )
                }
                return com.norteto.v2.domain.model.TimetableModel(
                    timetableListItem,
                    subjectModels,
                    nontimes as List<Timetables.Timetable.Nontime>
                )
            }

            override fun newArray(
                size: Int
            ): Array<com.norteto.v2.domain.model.TimetableModel?> {
                return arrayOfNulls(size)
            }

        }
    }

}
