package com.zalrivia.everytime.app

import android.content.Context
import android.content.pm.PackageManager
import android.util.Pair
import app.text.SeoulDateFormats
import com.norteto.data.core.PreferencesProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.data.model.SubjectFilterSpec
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.data.model.Timetables.Semester
import com.zalrivia.everytime.data.model.Timetables.Timetable
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.ui.subject.SubjectListFilter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import appinfo.AppInfo

class EverytimeAppInfo(
    override val context: Context,
    val preferences: PreferencesProvider
) : AppInfo {

    /**
     * Gson is built on the first read of gson, not at construction.
     */
    private val gsonLazy = lazy { Gson() }

    val gson: Gson
        get() = gsonLazy.value

    /**
     * These getters read and deserialize the stored value through preferences on every access;
     * nothing is cached here.
     */
    val home: Home? get() = preferences.getSerializable(
        "home_6",
        Home::class.java,
    )

    val timetables: Timetables? get() = preferences.getSerializable(
        "timetables",
        Timetables::class.java,
    )

    val subjectDetails: SubjectDetails? get() = preferences.getSerializable(
        "subjectdetails",
        SubjectDetails::class.java,
    )

    val todo: Todo? get() = preferences.getSerializable(
        "todo",
        Todo::class.java,
    )

    /**
     * Uses findCurrentSemester with its default arguments, then findTimetable; the result is null
     * if either step finds nothing.
     */
    val currentTimetable: Timetable? get() = findTimetable(findCurrentSemester())

    val customContentType: Int
        get() {
            return preferences.getInt("timetableCustomContentType",
                1)
        }


    val textSizeType: Int get() = preferences.getInt(
        "timetableTextSizeType",
        3,
    )

    fun getTheme(): Int = preferences.getInt(
        "timetableTheme1",
        0,
    )

    /**
     * Falls back to 0xFF, which is 255, when nothing is stored.
     */
    fun getNextLectureWidgetOpacity(): Int {
        return preferences.getInt("next_lecture_widget_bgn_opacity", 0xFF)
    }

    val versionCode: Int
        get() {
            // Looks up the app's own package and rethrows a NameNotFoundException as an unchecked
            // exception.
            return try {
                context.packageManager
                    .getPackageInfo(context.packageName, 0)
                    .versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: $e")
            }
        }

    /**
     * Returns at once while the IO coroutine stores the id, so readers may see the previous value
     * until it finishes. An empty string is stored when ad tracking is limited or the lookup
     * throws.
     */
    fun setAdvertisingId() {
        CoroutineScope(Dispatchers.IO).launch {
            var id: String?
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                id = if (!adInfo.isLimitAdTrackingEnabled) {
                    adInfo.id
                } else {
                    ""
                }
            } catch (ex: Exception) {
                id = ""
            }
            id.also {
                preferences.putString("advertisingId", it)
            }
        }
    }

    /**
     * Today is cut to midnight by formatting and reparsing it as yyyy-MM-dd, so a semester that
     * ends today still counts. The fold walks the semesters in list order and makes each one the
     * candidate unless its dates fail to parse or, with excludeFuture, it starts after today.
     * Because fold is inline, the return at an ended semester leaves the whole method. For
     * example, with [2025-1 ending 2025-06-20, 2024-2 ending 2025-02-20] and today 2025-03-05, the
     * result is 2025-1. An empty list or missing timetables gives null.
     */
    fun findCurrentSemester(excludeFuture: Boolean = false, today: Date = Date()): Semester? {
        val dateformat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var date = try {
            dateformat.parse(dateformat.format(today))
        } catch (e: ParseException) {
            today
        }
        return timetables?.let { timetables ->
            timetables.semesters
                .fold(null) { prev: Semester?, item: Semester ->
                    try {
                        val itemStart = dateformat.parse(item.startDate)
                        if (itemStart != null && excludeFuture && itemStart > date) {
                            return@fold prev
                        }
                        val itemEnd = dateformat.parse(item.endDate)
                        if (itemEnd != null && itemEnd < date) {
                            // The first semester that has already ended stops the search.
                            return prev
                        }
                        return@fold item
                    } catch (e: ParseException) {
                        return@fold prev
                    }
                }
        }
    }

    /**
     * Needs an exact match on both year and semester; a null argument matches only a stored null.
     */
    fun findSemester(year: String?, semester: String?): Semester? {
        return timetables?.let {
            it.semesters.firstOrNull { item ->
                (item.year == year && item.semester == semester)
            }
        }
    }

    /**
     * Of the timetables for that year and semester, returns the first one flagged primary.
     */
    fun findTimetable(semester: Semester?): Timetable? {
        return semester?.let { semester ->
            timetables?.timetables
                ?.firstOrNull {
                    it.year == semester.year && it.semester == semester.semester && it.isPrimary
                }
        }
    }

    fun findTimetableById(id: Long): Timetable? {
        return timetables?.let { timetables ->
            timetables.timetables.firstOrNull {
                (it.id == id)
            }
        }
    }

    /**
     * A null parse result becomes an empty list.
     */
    fun getSubjectSearchKeywords(): List<Pair<String, String>> {
        return gson.fromJson<List<Pair<String, String>>>(
            preferences.getString("cached_subject_search_keyword_list"),
            object : TypeToken<List<Pair<String, String>>>() {}.type,
        ) ?: emptyList()
    }

    /**
     * With nothing stored, newData is written as it is. Otherwise, and only when the new list is
     * non-empty, each new item replaces the stored item with the same subjectId or is appended to
     * the list. return@forEach ends the outer step, so a replaced item is not also appended.
     * updatedAt is stored whenever it is non-null, even if no details changed.
     */
    fun saveSubjectDetails(newData: SubjectDetails, updatedAt: String?) {
        val currentData = this.subjectDetails
        if (currentData == null) {
            preferences.putSerializable(
                "subjectdetails",
                newData,
            )
        } else {
            if (!newData.detailses.isNullOrEmpty()) {
                val newDatailses = newData.detailses
                val items = currentData.detailses
                newDatailses?.forEach { newItem ->
                    items?.forEachIndexed { index, item ->
                        if (item.subjectId == newItem.subjectId) {
                            items[index] = newItem
                            return@forEach
                        }
                    }
                    items?.add(newItem)
                }
                currentData.detailses = items
                preferences.putSerializable(
                    "subjectdetails",
                    currentData,
                )
            }
        }
        updatedAt?.let {
            preferences.putString("subjectdetails_updated_at", it)
        }
    }

    /**
     * A null semester becomes the text "null" in both keys: year "2024" gives
     * "subject_filter_2024_null".
     */
    fun saveSubjectFilter(year: String, semester: String?, filterSpec: SubjectFilterSpec, updatedAt: String?) {
        val key = "subject_filter_" + year + "_" + semester
        preferences.putSerializable(key, filterSpec)
        preferences.putString("subject_filter_cached_at_" + year + "_" + semester, updatedAt)
    }

    /**
     * A null filter deletes the stored entry instead of saving it.
     */
    fun saveSubjectListFilter(year: String, semester: String?, filter: SubjectListFilter?) {
        if (filter == null) {
            preferences.remove("cached_subject_list_filter_" + year + "_" + semester)
        } else {
            preferences.putSerializable("cached_subject_list_filter_" + year + "_" + semester, filter)
        }
    }

    /**
     * With nothing stored, newData is written unchanged. Otherwise, stored items flagged isDeleted
     * are dropped first. Each incoming item then replaces the one with the same id or is appended.
     * For example, stored [1, 2 deleted] and incoming [2, 3] give [1, 2, 3].
     */
    fun saveTodo(newData: Todo, updatedAt: String?) {
        val currentData = this.todo
        if (currentData == null) {
            preferences.putSerializable(
                "todo",
                newData
            )
        } else {
            val todolists = currentData.todolists?.filterNot { it.isDeleted }?.toMutableList() ?: mutableListOf()
            newData.todolists?.forEach { item ->
                val index = todolists.indexOfFirst { it.id == item.id }
                if (index < 0) {
                    todolists.add(item)
                } else {
                    todolists[index] = item
                }
            }
            currentData.todolists = todolists
            preferences.putSerializable(
                "todo",
                currentData
            )
        }
        updatedAt?.let {
            preferences.putString("todo_updated_at", it)
        }
    }

    companion object {
        @JvmField
        val dateFormat: SimpleDateFormat = SeoulDateFormats.createSeoulFormat("yyyy-MM-dd HH:mm:ss")
    }
}
