/*
 * Wraps the timetable web service and the local app store: each method either turns caller values
 * into the string and JSON forms the service takes, or reads and writes cached preferences around
 * a fetch. Sync calls send stored "updated at" stamps so the server can skip unchanged parts, then
 * save what came back with the response's own time. Friend favourites and the bottom sheet state
 * live only in preferences. Most network calls return their outcome through setResult, while the
 * sync and cache methods build their Success or Error by hand.
 */
package com.norteto.v2.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.AllTimetable
import com.norteto.v2.data.model.Friends
import com.norteto.v2.data.model.SubjectDetails
import com.norteto.v2.data.model.SubjectFilterSpec
import com.norteto.v2.data.model.SubjectSpecs
import com.norteto.v2.data.service.TimetableService
import com.norteto.v2.domain.model.SubjectTimePlace
import com.norteto.v2.domain.model.TimetableModel
import com.norteto.v2.domain.model.FavoriteFriend
import com.norteto.v2.service.SubjectNotificationBroadCastReceiver
import com.norteto.v2.util.NameTokenizer

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own: network work goes through timetableService, and every cache, stamp
 * and preference goes through appInfo.
 */
class TimetableRepository(
    private val timetableService: TimetableService,
    private val appInfo: EverytimeAppInfo
) {

    suspend fun addCustomSubject(
        timetable: TimetableModel,
        name: String,
        professor: String,
        data: List<SubjectTimePlace>,
        subjectIds: List<Long>?,
    ): Result<ValueResponse> {
        return setResult {
            // The path is name/year/semester/id followed by any subject ids, so name "A", year
            // "Y", semester "S", id 42 and subjects [7, 9] give "A/Y/S/42/7/9".
            val info = mutableListOf(
                timetable.item.name,
                timetable.item.year,
                timetable.item.semester,
                timetable.item.id.toString()
            )

            if (subjectIds != null) {
                info.addAll(subjectIds.map { d -> d.toString() })
            }

            val sub = JSONObject()
            sub.put("name", name)
            sub.put("professor", professor)
            val tp = JSONArray()
            for (d in data) {
                val td = JSONObject()
                // day index in the numbering the server expects
                td.put("day", (d.day + 7) % 8)
                td.put("starttime", d.startTime)
                td.put("endtime", d.endTime)
                td.put("place", d.place)
                tp.put(td)
            }
            sub.put("time_place", tp)

            // The subject goes as a JSON string and the timetable info as the slash-joined path.
            timetableService.addCustomSubject(sub.toString(), info.joinToString("/"))
        }
    }

    suspend fun deleteTimetable(id: Long) =
        setResult { timetableService.deleteTimetable(id.toString()) }

    /**
     * Any exception, from the fetch or from a save, ends in Result.Error, and the steps after it
     * do not run.
     */
    suspend fun getAllTimetable(timetableOnly: Boolean): Result<AllTimetable> {
        return try {
            // A missing stamp is sent as an empty string.
            val timetableUpdated = appInfo.preferences.getString("timetables_updated_at_2") ?: ""
            val todoUpdated = if (timetableOnly) "NO" else appInfo.preferences.getString("todo_updated_at") ?: ""
            val subjectDetailsUpdated =
                if (timetableOnly) "NO" else appInfo.preferences.getString("subjectdetails_updated_at") ?: ""
            val friendUpdated = appInfo.preferences.getString("friend_updated_at") ?: ""
            val response = timetableService.getAllTimetable(
                timetableUpdated,
                todoUpdated,
                subjectDetailsUpdated,
                friendUpdated
            )

            response.todo?.let {
                if (!it.todolists.isNullOrEmpty()) {
                    appInfo.saveTodo(it, response.now)
                }
            }

            response.subjectDetails?.let {
                if (!it.detailses.isNullOrEmpty()) {
                    appInfo.saveSubjectDetails(it, response.now)
                }
            }

            // Friends and their stamp are stored only when the server sent them and did not mark
            // them with "1" as not needing an update.
            if (response.friends != null && response.friends.notNeedToUpdate != "1") {
                val now = response.now
                val friend = response.friends
                appInfo.preferences.putSerializable("friends", friend)
                appInfo.preferences.putString("friend_updated_at", now)
            }

            if (response.calculator != null) {
                appInfo.preferences.putSerializable("calculator", response.calculator)
            }

            if (response.timetables != null) {
                // Semesters come at the top level of the response, so they are copied onto the
                // timetables before those are saved.
                response.timetables.semesters = response.semesters
            }

            appInfo.saveTimetables(response.timetables, response.now)

            // Alarm scheduling runs only after every save above has finished.
            val semester = appInfo.findSemester(true)
            SubjectNotificationBroadCastReceiver.scheduleSubjectAlarm(
                appInfo.context,
                appInfo.findTimetable(semester),
            )
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getBottomSheetState() = flow {
        emit(appInfo.preferences.getBoolean("friend_bottom_sheet_state"))
    }

    /**
     * Reads cached friends, marks the favourites, and attaches tokens from each name.
     */
    suspend fun getFriendList() = flow {
        val data = appInfo.preferences.getSerializable("friends", Friends::class.java)
        val favorite = appInfo.preferences.getStringSet("friends_favorite") ?: setOf()

        val tmpFavorite = mutableListOf<String>()
        // Only identifiers still in the friend list are collected, so stored favourites {a, b}
        // with friends a and c become {a}.
        val result = data?.friends?.map {
            val isFav = favorite.contains(it.identifier)
            FavoriteFriend(it, isFav, NameTokenizer.tokenize(it.name)).let { d ->
                if (d.isFavorite) tmpFavorite.add(it.identifier)
                d
            }
        } ?: emptyList()

        // Writes the pruned set back; with no cached friends this stores an empty set.
        appInfo.preferences.putStringSet("friends_favorite", tmpFavorite.toSet())
        emit(result)
    }

    suspend fun getFriendTimetableList(identifier: String, isFriend: Boolean) =
        setResult {
            // The flag is sent as "true" or left out as null.
            timetableService.getFriendTimetableList(identifier, if (isFriend) "true" else null)
        }

    suspend fun getSubjectDetails(updatedAt: String?): Result<SubjectDetails> {
        return try {
            val response = timetableService.getSubjectDetails(updatedAt)
            // Saves when details came back, or when nothing is held yet, so the first call stores
            // even an empty response.
            if (!response.detailses.isNullOrEmpty() || appInfo.subjectDetails == null) {
                appInfo.saveSubjectDetails(response, response.now)
            }
            return Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Uses the cached spec only when the semester's updatedAt is strictly earlier than the time
     * the cache was saved.
     */
    suspend fun getSubjectFilterSpec(year: Int, semester: String): Result<SubjectFilterSpec> {
        val table = appInfo.findSemesterByYearAndSemester(year.toString(), semester)
        val updatedAt: String? = table?.updatedAt

        val cachedUpdatedAt = appInfo.preferences.getString("subject_filter_cached_at_${year}_$semester")
        var cachedValid = false
        val serializable = "subject_filter_${year}_$semester"
        // Both stamps must be present; otherwise the cache counts as stale.
        if (!cachedUpdatedAt.isNullOrEmpty() && !updatedAt.isNullOrEmpty()) {
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val cacheDate = dateFormat.parse(updatedAt!!)
                val cachedDate = dateFormat.parse(cachedUpdatedAt)

                // Semester updated at 10:00 and cache saved at 11:00 means the cache is valid;
                // equal times mean a refetch.
                if (cacheDate != null && cacheDate.before(cachedDate)) {
                    cachedValid = true
                }
            } catch (e: ParseException) {
                // do nothing
            }
        }

        val cache =
            appInfo.preferences.getSerializable(serializable, SubjectFilterSpec::class.java)
        // A null cache also forces a fetch, so the final return only runs with a non-null spec.
        if (!cachedValid || cache == null) {
            return try {
                val spec =
                    timetableService.getSubjectFilterSpec(year.toString(), semester)
                // The stored list filter is set to null before the new spec is saved, with the
                // spec's own time as its stamp.
                appInfo.saveSubjectListFilter(
                    year.toString(),
                    semester,
                    null
                )
                appInfo.saveSubjectFilter(
                    year.toString(),
                    semester,
                    spec,
                    spec.now
                )
                Result.Success(spec)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

        return Result.Success(cache)
    }

    suspend fun getSubjectList(
        year: Int,
        semester: String,
        campusId: Int,
        limitNum: Int,
        startNum: Int,
        categoryId: Int,
        keyword: String?,
        order: String?,
        time: String?,
        grade: String?,
        type: String?,
        credit: String?,
    ): Result<SubjectSpecs> {
        return setResult {
            timetableService.getSubjectList(
                year = year.toString(),
                semester = semester,
                campusId = campusId.toString(),
                limitNum = limitNum.toString(),
                startNum = startNum.toString(),
                categoryId = if (categoryId == 0) null else categoryId.toString(),
                keyword = keyword,
                order = order,
                time = time,
                grade = grade,
                type = type,
                credit = credit,
            )
        }
    }

    suspend fun getTimetableWizard(year: String, semester: String) =
        setResult { timetableService.getTimetableWizard(year, semester) }

    suspend fun renameTimetable(id: Long, timetableName: String) = setResult {
        // Id 5 and name "Main" give "5/Main".
        val text = "$id/$timetableName"
        timetableService.renameTimetable(text).value
    }

    suspend fun saveTimetable(
        id: Long,
        timetableName: String,
        year: String,
        semester: String,
        subjectIds: List<Long>?,
        customSubjectId: Long?,
    ) = setResult {
        val info = mutableListOf(
            timetableName,
            year,
            semester,
            id.toString()
        )

        if (subjectIds != null) {
            info.addAll(subjectIds.map { it.toString() })
        }

        // A missing custom subject id is passed as null, not as a string.
        timetableService.saveTimetable(customSubjectId?.toString(), info.joinToString("/")).value
    }

    suspend fun setBottomSheetState(isCollapsed: Boolean) {
        // The preference write runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            appInfo.preferences.putBoolean(
                "friend_bottom_sheet_state",
                isCollapsed
            )
        }
    }

    suspend fun setFavoriteFriendList(data: List<FavoriteFriend>) {
        withContext(Dispatchers.IO) {
            // Only entries flagged as favourite are kept, and they are stored by identifier, so
            // the whole stored set is replaced.
            val identifiers = data.filter { it.isFavorite }.map { it.friend.identifier }
            appInfo.preferences.putStringSet(
                "friends_favorite",
                identifiers.toSet()
            )
        }
    }

    suspend fun setPrimaryTimetable(id: Long) =
        setResult { timetableService.setPrimaryTimetable(id.toString()) }

    suspend fun setTimetablePriv(id: Long, priv: Int) = setResult {
        // The privacy level goes to the service as a string, and the result is taken from the
        // response value.
        timetableService.setTimetablePriv(id.toString(), priv.toString()).value
    }

    /**
     * Builds the same time_place JSON as addCustomSubject, but the timetable id goes inside the
     * JSON and the subject id is passed on its own.
     */
    suspend fun updateCustomSubject(
        timetableId: Long,
        subjectId: Long,
        name: String,
        professor: String,
        data: List<SubjectTimePlace>,
    ) = setResult {
        val sub = JSONObject()
        sub.put("name", name)
        sub.put("professor", professor)
        val tp = JSONArray()
        for (d in data) {
            val td = JSONObject()
            // day index in the numbering the server expects
            td.put("day", (d.day + 7) % 8)
            td.put("starttime", d.startTime)
            td.put("endtime", d.endTime)
            td.put("place", d.place)
            tp.put(td)
        }
        sub.put("time_place", tp)
        sub.put("timetable_id", timetableId.toString())
        timetableService.updateCustomSubject(sub.toString(), subjectId.toString())
    }

    suspend fun updateSubjectDetails(
        subjectId: Long,
        memo: String,
        name: String?,
    ) = setResult {
        val response = timetableService.updateSubjectDetails(subjectId.toString(), memo, name)
        // The result is the response value, not the whole response.
        response.value
    }

    suspend fun updateTimetableWizard(
        year: String,
        semester: String,
        group: String,
    ) = setResult {
        // The service response is passed through setResult without change.
        timetableService.updateTimetableWizard(year, semester, group)
    }
}
