/*
 * Bundles a timetable's header, its subjects and its nontime entries, passes them through a Parcel
 * and works out subject clashes. idsAfterAdding builds on overlappingSubjects to list the ids the
 * timetable would hold once a new subject replaces the ones it clashes with.
 */
package com.zalrivia.everytime.model

import android.os.Parcel
import android.os.Parcelable
import com.zalrivia.everytime.data.model.Timetables

data class TimetableModel(
    val timetableListItem: TimetableListItem,
    val subjectModels: List<SubjectModel>,
    val nontimes: List<Timetables.Timetable.Nontime>
): Parcelable {
    /**
     * The header is read with no marker, subjects come inline after a count, and nontimes come
     * through readParcelable, matching writeToParcel's layout.
     */
    constructor(source: Parcel): this(
        TimetableListItem(source),
        ArrayList<SubjectModel>().apply {
            repeat(source.readInt()) { add(SubjectModel.CREATOR.createFromParcel(source)) }
        },
        ArrayList<Timetables.Timetable.Nontime>().apply {
            repeat(source.readInt()) { add(source.readParcelable(TimetableModel::class.java.classLoader)) }
        }
    )


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        timetableListItem.writeToParcel(out, flags)
        out.writeInt(subjectModels.size)
        for (subjectModel in subjectModels) {
            subjectModel.writeToParcel(out, flags)
        }
        out.writeInt(nontimes.size)
        for (nontime in nontimes) {
            out.writeParcelable(nontime, flags)
        }
    }

    // Other subjects having a time place that overlaps one of the target's
    fun overlappingSubjects(target: SubjectModel): List<SubjectModel> {
        // A subject clashes when any of its slots overlaps any slot of the target; the target's
        // own id is left out.
        return subjectModels.filter { subjectModel ->
            subjectModel.timePlaces.any { timePlace ->
                target.timePlaces.any { targetTimePlace -> timePlace.overlaps(targetTimePlace) }
            } && subjectModel.id != target.id
        }
    }

    // Subject ids with the target replacing the subjects it overlaps, followed by the nontime ids
    fun idsAfterAdding(target: SubjectModel): List<Long> {
        // For ids [1, 2, 3], a target 5 clashing with 2, and nontimes [10], the result is [1, 3,
        // 5, 10]; a target already listed moves to the end, and a negative id is never added.
        val ids = subjectIds().toMutableList()
        for (subjectModel in overlappingSubjects(target)) {
            ids.remove(subjectModel.id)
        }
        if (target.id >= 0L) {
            ids.remove(target.id)
            ids.add(target.id)
        }
        ids.addAll(nontimeIds)
        return ids
    }

    val nontimeIds get() = nontimes.mapTo(ArrayList(nontimes.size)) { it.id }

    fun subjectIds(): ArrayList<Long> = subjectModels.mapTo(ArrayList(subjectModels.size)) { it.id }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimetableModel> {
            override fun createFromParcel(source: Parcel) = TimetableModel(source)

            override fun newArray(size: Int) = arrayOfNulls<TimetableModel>(size)
        }
    }
}
