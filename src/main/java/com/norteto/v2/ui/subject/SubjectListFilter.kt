package com.norteto.v2.ui.subject

import android.os.Parcel
import android.os.Parcelable
import android.util.Pair
import com.norteto.v2.data.model.SubjectCampusSpec
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * writeToParcel and createFromParcel must handle fields in the same order; adding a field means
 * changing both.
 */
class SubjectListFilter() : Parcelable {
    var campusIndex: Int = 0
    private var categories: Array<SubjectCampusSpec.Categories.Category> = emptyArray()
    var keywordJson: String? = null
    private var sortOrder: String? = null
    private var gradeJson: String? = null
    private var rateJson: String? = null
    private var professorJson: String? = null
    private var reviewJson: String? = null

    fun getLastCategory(): SubjectCampusSpec.Categories.Category? {
        // Returns null when no category is set.
        return categories.lastOrNull { true }
    }

    fun getGradeJson(): com.google.gson.e_2? {
        return gradeJson?.let { Gson().c(com.google.gson.e_2::class.java, it) as com.google.gson.e_2? }
    }

    fun getRateJson(): com.google.gson.e_2? {
        return rateJson?.let { Gson().c(com.google.gson.e_2::class.java, it) as com.google.gson.e_2? }
    }

    fun getProfessorJson(): com.google.gson.e_2? {
        return professorJson?.let { Gson().c(com.google.gson.e_2::class.java, it) as com.google.gson.e_2? }
    }

    fun getReviewJson(): com.google.gson.e_2? {
        return reviewJson?.let { Gson().c(com.google.gson.e_2::class.java, it) as com.google.gson.e_2? }
    }

    /**
     * Null when no keyword has been set.
     */
    val keywordPair: Pair<String?, String?>?
        get() {
            val json = Gson().c(JsonObject::class.java, keywordJson ?: return null) as JsonObject
            return Pair(json.u("type").p(), json.u("keyword").p())
        }

    fun setSortOrder(which: Int) {
        // Only 1 to 8 map to a sort key. Any other value, 0 included, clears the sort order to
        // null.
        sortOrder = when (which) {
            1 -> "code"
            2 -> "name"
            3 -> "rateDesc"
            4 -> "rateAsc"
            5 -> "popularDesc"
            6 -> "popularAsc"
            7 -> "competitionDesc"
            8 -> "competitionAsc"
            else -> null
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(campusIndex)
        parcel.writeTypedArray(categories, flags)
        parcel.writeString(keywordJson)
        parcel.writeString(sortOrder)
        parcel.writeString(gradeJson)
        parcel.writeString(rateJson)
        parcel.writeString(professorJson)
        parcel.writeString(reviewJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class FilterType {
        CAMPUS, CATEGORY, KEYWORD, ORDER, TIME, GRADE, TYPE, CREDIT
    }

    companion object {
        @JvmField
        val CREATOR = SubjectListFilterCreator()
    }

    class SubjectListFilterCreator : Parcelable.Creator<SubjectListFilter> {
        override fun createFromParcel(parcel: Parcel): SubjectListFilter {
            return SubjectListFilter().apply {
                campusIndex = parcel.readInt()
                // A null array from the parcel becomes an empty one, so categories is never null.
                categories = parcel.createTypedArray(SubjectCampusSpec.Categories.Category.CREATOR) ?: emptyArray()
                keywordJson = parcel.readString()
                sortOrder = parcel.readString()
                gradeJson = parcel.readString()
                rateJson = parcel.readString()
                professorJson = parcel.readString()
                reviewJson = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<SubjectListFilter?> {
            return arrayOfNulls(size)
        }
    }
}
