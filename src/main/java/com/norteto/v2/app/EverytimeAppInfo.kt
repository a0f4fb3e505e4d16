package com.norteto.v2.app

import Q1.AppInfo

import android.content.Context
import android.content.pm.PackageManager
import android.util.Pair

import com.norteto.shared.data.PreferencesProvider
import com.norteto.v2.data.model.Home
import com.norteto.v2.data.model.SubjectDetails
import com.norteto.v2.data.model.SubjectFilterSpec
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.model.Todo
import com.norteto.v2.data.model.common.HtmlString
import com.norteto.v2.data.model.common.HtmlStringDeserializer
import com.norteto.v2.data.model.common.SignedUrl
import com.norteto.v2.data.model.common.SignedUrlDeserializer
import com.norteto.v2.ui.subject.SubjectListFilter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EverytimeAppInfo(
	private val appInfoContext: Context
) : AppInfo {

	override val context: Context
		get() = appInfoContext

	private val preferences = PreferencesProvider(appInfoContext)

	/**
	 * Delegates to the AppInfo interface's default implementation.
	 */
	override val appName: String
		get() = super.appName

	/**
	 * Built on first use of gson. HtmlString and SignedUrl values are parsed through their
	 * registered deserializers.
	 */
	private val gsonLazy: Lazy<Gson> = lazy {
		val gsonBuilder = GsonBuilder()
		gsonBuilder.registerTypeAdapter(HtmlString::class.java, HtmlStringDeserializer)
		gsonBuilder.registerTypeAdapter(SignedUrl::class.java, SignedUrlDeserializer)
		gsonBuilder.create()
	}

	val gson by gsonLazy

	val home: Home?
		get() = preferences.getSerializable("home_6", Home::class.java)

	val todo: Todo?
		get() = preferences.getSerializable("todo", Todo::class.java)

	fun saveTodo(todo: Todo, updatedAt: String?) {
		val existingTodo = this.todo
		if (existingTodo == null) {
			preferences.putSerializable("todo", todo)
		} else {
			val existingTodoItems = existingTodo.todolists?.filterNot { it.isDeleted }?.toMutableList()
				?: mutableListOf()
			todo.todolists?.forEach {
				val index = existingTodoItems.indexOfFirst { existingItem -> existingItem.id == it.id }
				if (index < 0) {
					existingTodoItems += it
				} else {
					existingTodoItems[index] = it
				}
			}

			existingTodo.todolists = existingTodoItems
			preferences.putSerializable("todo", existingTodo)
		}
		// A null updatedAt leaves the previous timestamp in place.
		updatedAt?.let {
			preferences.putString("todo_updated_at", it)
		}
	}

	/**
	 * A missing key, JSON null or any parse failure yields an empty set. Each read parses the
	 * stored string again.
	 */
	val blockedUserIds: HashSet<Long>
		get() {
			val blockedUserIdString = preferences.getString("blocked_user")
			if (blockedUserIdString == null) {
				return hashSetOf()
			} else {
				return try {
					gson.fromJson<HashSet<Long>>(blockedUserIdString, BlockedUserIdsType().type)
						?: hashSetOf()
				} catch (e: Exception) {
					hashSetOf()
				}
			}
		}

	/**
	 * The getter reads storage only while this is null, so every save path must also set it or
	 * later reads stay stale.
	 */
	private var timetablesCache: Timetables? = null
	val timetables: Timetables?
		get() {
			if (timetablesCache == null) {
				timetablesCache = preferences.getSerializable("timetables", Timetables::class.java)
			}
			return timetablesCache
		}

	/**
	 * On a first save, deleted timetables are filtered out of the incoming object before it is
	 * cached and stored.
	 */
	fun saveTimetables(timetables: Timetables?, updatedAt: String?) {
		val existingTimetables = this.timetables
		if (existingTimetables == null) {
			val newTimetables = arrayListOf<Timetables.Timetable>()
			timetables?.timetables?.forEach {
				if (!it.isDeleted) {
					newTimetables += it
				}
			}
			timetables?.timetables = newTimetables
			timetablesCache = timetables
			preferences.putSerializable("timetables", timetables)
		} else {
			// An empty or null incoming list still replaces semesters with the incoming ones,
			// which may be null, and keeps the stored timetables.
			if (timetables?.timetables.isNullOrEmpty()) {
				existingTimetables.semesters = timetables?.semesters
				timetablesCache = existingTimetables
				preferences.putSerializable("timetables", existingTimetables)
			} else {
				// The stored list is updated in place by id. Filtering deleted entries happens
				// after the merge, so an incoming deleted copy removes the stored one.
				val timetableList = existingTimetables.timetables
				timetables?.timetables?.forEach {
					val index = timetableList.indexOfFirst { existingItem -> existingItem.id == it.id }
					if (index >= 0) {
						timetableList[index] = it
					} else {
						timetableList += it
					}
				}
				val newTimetables = arrayListOf<Timetables.Timetable>()
				timetableList.forEach {
					if (!it.isDeleted) {
						newTimetables += it
					}
				}
				existingTimetables.semesters = timetables?.semesters
				existingTimetables.timetables = newTimetables
				timetablesCache = existingTimetables
				preferences.putSerializable("timetables", existingTimetables)
			}
		}
		updatedAt?.let {
			preferences.putString("timetables_updated_at_2", it)
		}
	}

	/**
	 * Primary timetable of the semester findSemester picks with its defaults.
	 */
	val currentTimetable: Timetables.Timetable?
		get() = findTimetable(findSemester())

	/**
	 * Returns the last semester that has not ended yet as of [today].
	 * Semesters whose dates cannot be parsed are skipped.
	 */
	fun findSemester(
		excludesUpcoming: Boolean = false,
		today: Date = Date()
	): Timetables.Semester? {
		// Formatting and reparsing truncates today to midnight, so comparisons are by day. A
		// semester ending today is not yet "ended" because its end equals nowDate. If reparsing
		// fails, the full timestamp is used.
		val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
		val nowString = format.format(today)
		val nowDate = try {
			format.parse(nowString)
		} catch (e: ParseException) {
			today
		}

		val timetables = this.timetables ?: return null
		var lastSemester: Timetables.Semester? = null
		// Walks semesters in stored order and stops at the first one that has ended, returning the
		// one kept before it. With [upcoming, ended] and excludesUpcoming false this returns
		// upcoming. With excludesUpcoming true, upcoming is skipped and the result is null.
		timetables.semesters.forEach {
			val startDate = try {
				format.parse(it.startDate)
			} catch (_: ParseException) { return@forEach }
			if (excludesUpcoming && startDate != null && startDate > nowDate) {
				return@forEach
			}

			val endDate = try {
				format.parse(it.endDate)
			} catch (_: ParseException) { return@forEach }
			if (endDate != null && endDate < nowDate) {
				return lastSemester
			}

			lastSemester = it
		}
		return lastSemester
	}

	fun findSemesterByYearAndSemester(year: String?, semester: String?): Timetables.Semester? {
		val timetables = this.timetables ?: return null
		// Both fields must match exactly, so a null semester matches only a null semester.
		return timetables.semesters.firstOrNull {
			it.year == year && it.semester == semester
		}
	}

	fun findTimetableById(timetableId: Long): Timetables.Timetable? {
		val timetables = this.timetables ?: return null
		return timetables.timetables.firstOrNull {
			it.id == timetableId
		}
	}

	/**
	 * Returns null for a null semester, an empty cache, or a semester with no primary timetable.
	 */
	fun findTimetable(semester: Timetables.Semester?): Timetables.Timetable? {
		if (semester == null) return null

		val timetables = this.timetables ?: return null
		val timetableList = timetables.timetables ?: return null
		return timetableList.firstOrNull {
			it.year == semester.year &&
					it.semester == semester.semester &&
					it.isPrimary
		}
	}

	fun saveSubjectFilter(
		year: String,
		semester: String?,
		value: SubjectFilterSpec,
		updatedAt: String?
	) {
		// Both keys embed year and semester. A null semester becomes the text "null", for example
		// "subject_filter_y_null".
		val key = "subject_filter_${year}_$semester"
		preferences.putSerializable(key, value)

		preferences.putString("subject_filter_cached_at_${year}_$semester", updatedAt)
	}

	fun saveSubjectListFilter(
		year: String,
		semester: String?,
		value: SubjectListFilter?
	) {
		val key = "cached_subject_list_filter_${year}_$semester"
		// A null value deletes the cached filter instead of storing it.
		if (value == null) {
			preferences.remove(key)
		} else {
			preferences.putSerializable(key, value)
		}
	}

	fun saveSubjectDetails(details: SubjectDetails, updatedAt: String?) {
		val cachedSubjectDetails = this.subjectDetails
		if (cachedSubjectDetails == null) {
			preferences.putSerializable("subjectdetails", details)
		} else {
			// A null or empty incoming list writes nothing, though updatedAt is still saved below.
			details.detailses?.let {
				if (it.isEmpty()) {
					return@let
				}

				val oldDetails = cachedSubjectDetails.detailses
				// Merges by subjectId into the cached list in place. If the cached list is null,
				// ?.apply yields null and the incoming entries are not added.
				cachedSubjectDetails.detailses = oldDetails?.apply {
					details.detailses.forEach { detail ->
						val index = indexOfFirst { it.subjectId == detail.subjectId }
						if (index >= 0) {
							this[index] = detail
						} else {
							add(detail)
						}
					}
				}
				preferences.putSerializable("subjectdetails", cachedSubjectDetails)
			}
		}
		updatedAt?.let {
			preferences.putString("subjectdetails_updated_at", it)
		}
	}

	val subjectDetails: SubjectDetails?
		get() = preferences.getSerializable("subjectdetails", SubjectDetails::class.java)

	val cachedSubjectSearchKeywords: List<Pair<String, String>>
		get() {
			val cachedKeywordsString = preferences.getString("cached_subject_search_keyword_list")
			// A missing key gives null from Gson, which becomes an empty list. Unlike
			// blockedUserIds, a malformed string is not caught here.
			val cachedKeywords = gson.fromJson<List<Pair<String, String>>>(
				cachedKeywordsString,
				CachedKeywordsType().type
			)
			return cachedKeywords ?: emptyList()
		}

	/**
	 * These settings fall back to defaults when unset: start hour 9, text size type 3, custom
	 * content type 1, theme 0, widget opacity 255.
	 */
	val timetableStartHour: Int
		get() = preferences.getInt("timetableStartHour", 9)

	val timetableTextSizeType: Int
		get() = preferences.getInt("timetableTextSizeType", 3)

	val timetableCustomContentType: Int
		get() = preferences.getInt("timetableCustomContentType", 1)

	val timetableTheme: Int
		get() = preferences.getInt("timetableTheme1", 0)

	//region widget settings

	val nextLectureWidgetOpacity: Int
		get() = preferences.getInt("next_lecture_widget_bgn_opacity", 255)

	//endregion

	class BlockedUserIdsType : TypeToken<HashSet<Long>>()

	/**
	 * These TypeToken subclasses keep the generic element types so Gson can build HashSet<Long>
	 * and List<Pair<String, String>>.
	 */
	class CachedKeywordsType : TypeToken<List<Pair<String, String>>>()

	val appVersionCode: Int
		get() = try {
			// Looks up this app's own package. NameNotFoundException is rethrown unchecked, so
			// callers get no fallback value.
			context.packageManager.getPackageInfo(context.packageName, 0).versionCode
		} catch (e: PackageManager.NameNotFoundException) {
			throw RuntimeException("Could not get package name: $e")
		}

}
