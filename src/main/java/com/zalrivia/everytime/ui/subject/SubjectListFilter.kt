/*
 * Holds the filter state for a subject list and lets it travel between Android components as a
 * Parcelable. It stores a campus id, an array of categories and a sort key, and keeps each other
 * filter part as a raw JSON string. The accessor methods parse those strings with Gson on every
 * call, and the reset methods null one part and return the same filter so calls can be chained.
 * writeToParcel and the nested creator move the fields in one fixed sequence.
 */
package com.zalrivia.everytime.ui.subject

import android.os.Parcel
import android.os.Parcelable
import com.zalrivia.everytime.data.model.SubjectCampusSpec
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * writeToParcel and createFromParcel must handle fields in the same order; adding a field means
 * changing both.
 */
class SubjectListFilter() : Parcelable {
    var campusId: Int = 0
    var categories: Array<SubjectCampusSpec.Categories.Category> = emptyArray()
    var keywordJson: String? = null
    var sortKey: String? = null
    var timesJson: String? = null
    var grade: String? = null
    var type: String? = null
    var credit: String? = null
    private var rateJson: String? = null
    private var professorJson: String? = null
    private var reviewJson: String? = null

    /**
     * With several categories set, the last element wins, so [A, B] gives B.
     */
    fun category(): SubjectCampusSpec.Categories.Category? {
        // Returns null when no category is set.
        return categories.lastOrNull { true }
    }

    // Each filter part is stored as a JSON array string; null means the part is not restricted.
    val timeFilter: String? get() = timesJson
    val gradeFilter: String? get() = grade
    val typeFilter: String? get() = type
    val creditFilter: String? get() = credit

    /**
     * A null string gives null without parsing. Otherwise a new Gson parses the string on each
     * call, so edits to the returned array never reach the stored string.
     */
    private fun array(json: String?): JsonArray? = json?.let { Gson().fromJson(it, JsonArray::class.java) }
    /**
     * The pairs time/timesJsonArray, grade/values, type/typesJsonArray and credit/credits each
     * read the same field and return equal arrays.
     */
    fun time(): JsonArray? = array(timesJson)
    fun timesJsonArray(): JsonArray? = array(timesJson)
    fun grade(): JsonArray? = array(grade)
    fun values(): JsonArray? = array(grade)
    fun type(): JsonArray? = array(type)
    fun typesJsonArray(): JsonArray? = array(type)
    fun credit(): JsonArray? = array(credit)
    val credits: JsonArray? get() = array(credit)

    /**
     * rateJson, professorJson and reviewJson are private and are assigned only in
     * createFromParcel.
     */
    fun getRateJson(): JsonArray? = array(rateJson)

    fun getProfessorJson(): JsonArray? = array(professorJson)

    fun getReviewJson(): JsonArray? = array(reviewJson)

    /**
     * Each reset returns this through apply, as in filter.resetGrade().resetTime(). campusId,
     * sortKey and the rate, professor and review parts have no reset here.
     */
    fun resetKeyword() = apply { keywordJson = null }
    fun resetCategory() = apply { categories = emptyArray() }
    fun resetGrade() = apply { grade = null }
    fun resetCredit() = apply { credit = null }
    fun resetTime() = apply { timesJson = null }
    fun resetType() = apply { type = null }

    /**
     * Null when no keyword has been set.
     */
    fun keyword(): Pair<String, String>? {
            // keywordJson must be an object whose "type" and "keyword" members are strings. For
            // example, {"type":"name","keyword":"math"} gives Pair("name", "math").
            val json = Gson().fromJson(keywordJson ?: return null, JsonObject::class.java)
            return Pair(json.get("type").asString, json.get("keyword").asString)
        }

    fun keywordPair(): Pair<String, String>? = keyword()

    fun setSortOrder(which: Int) {
        // Only 1 to 8 map to a sort key. Any other value, 0 included, clears the sort order to
        // null.
        sortKey = when (which) {
            // For example, setSortOrder(3) stores "rateDesc" and setSortOrder(9) stores null.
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
        parcel.writeInt(campusId)
        // Each category is written by its own Parcelable code, and createFromParcel reads it back
        // with Category.CREATOR.
        parcel.writeTypedArray(categories, flags)
        parcel.writeString(keywordJson)
        parcel.writeString(sortKey)
        parcel.writeString(timesJson)
        parcel.writeString(grade)
        parcel.writeString(type)
        parcel.writeString(credit)
        parcel.writeString(rateJson)
        parcel.writeString(professorJson)
        parcel.writeString(reviewJson)
    }

    override fun describeContents(): Int {
        // 0 marks that the parcel holds no file descriptors.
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
                campusId = parcel.readInt()
                // A null array from the parcel becomes an empty one, so categories is never null.
                categories = parcel.createTypedArray(SubjectCampusSpec.Categories.Category.CREATOR) ?: emptyArray()
                keywordJson = parcel.readString()
                sortKey = parcel.readString()
                timesJson = parcel.readString()
                grade = parcel.readString()
                type = parcel.readString()
                credit = parcel.readString()
                rateJson = parcel.readString()
                professorJson = parcel.readString()
                reviewJson = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<SubjectListFilter?> {
            // Android fills the null slots itself when it unparcels a whole array of filters.
            return arrayOfNulls(size)
        }
    }
}
