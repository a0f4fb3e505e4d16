/*
 * Wraps timetable, subject, friend and filter requests to TimetableService and keeps their
 * responses in appInfo.preferences, so most reads can reuse stored data. getAllTimetable sends the
 * stored "updated at" stamps, saves only the parts the response carries, merges returned
 * timetables into the stored set by id, advances the timetable stamp and then reschedules subject
 * notifications. The friend methods read the stored friends and the "friends_favorite" identifier
 * set and write that set back. getSubjectFilterSpec serves a stored filter only while its cache
 * stamp is later than the semester's own update stamp, otherwise it fetches and stores a new one.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Friends
import com.zalrivia.everytime.data.model.SubjectFilterSpec
import com.zalrivia.everytime.data.service.TimetableService
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.everytime.model.SubjectTimePlace
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.service.SubjectNotificationScheduler
import com.zalrivia.everytime.util.HangulDecomposer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * All stored state goes through appInfo and its preferences, so these methods share keys such as
 * "timetables", "friends", "friends_favorite" and the per-semester filter keys.
 */
class TimetableRepository(
    private val timetableService: TimetableService,
    private val appInfo: EverytimeAppInfo,
    private val subjectNotificationManager: SubjectNotificationScheduler,
) {
    suspend fun deleteTimetable(id: Long) = setResult {
        timetableService.deleteTimetable(id.toString())
    }

    suspend fun getAllTimetable(timetableOnly: Boolean) = setResult {
        val allTimetablesUpdatedAt = appInfo.preferences.getString(
            "timetables_updated_at_2"
        ) ?: ""
        val todoUpdatedAt = if (timetableOnly) {
            "NO"
        } else appInfo.preferences.getString(
            "todo_updated_at"
        ) ?: ""
        val subjectDetailesUpdatedAt = if (timetableOnly) {
            "NO"
        } else appInfo.preferences.getString(
            "subjectdetails_updated_at"
        ) ?: ""
        val friendUpdatedAt = appInfo.preferences.getString("friend_updated_at") ?: ""
        timetableService.getAllTimetable(
            allTimetablesUpdatedAt,
            todoUpdatedAt,
            subjectDetailesUpdatedAt,
            friendUpdatedAt
        ).also { allTimetable ->
            allTimetable.todo?.todolists?.let {
                if (it.isNotEmpty()) {
                    appInfo.saveTodo(allTimetable.todo, allTimetable.now)
                }
            }
            allTimetable.subjectDetails?.detailses?.let {
                if (it.isNotEmpty()) {
                    appInfo.saveSubjectDetails(allTimetable.subjectDetails, allTimetable.now)
                }
            }
            allTimetable.friends?.let {
                // Friends and their stamp are stored together unless the response marks
                // notNeedToUpdate as "1", in which case both keep their old values.
                if (it.notNeedToUpdate != "1") {
                    val now = allTimetable.now
                    appInfo.preferences.apply {
                        putSerializable("friends", it)
                        putString("friend_updated_at", now)
                    }
                }
            }
            allTimetable.calculator?.let {
                appInfo.preferences.putSerializable("calculator", it)
            }
            // The top-level semesters are copied into the timetables object first, because both
            // storage branches below write that object and read its semesters.
            allTimetable.timetables?.semesters = allTimetable.semesters
            val now = allTimetable.now
            val timetables = appInfo.timetables
            // With no stored timetables, the server list minus deleted entries becomes the stored
            // set as is.
            if (timetables == null) {
                allTimetable.timetables?.timetables = ArrayList(
                    allTimetable.timetables?.timetables?.filterNot { it.isDeleted } ?: emptyList()
                )
                appInfo.preferences.apply {
                    putSerializable("timetables", allTimetable.timetables)
                }
            } else {
                // Merge by id, for example stored ids [1, 2] and server ids [2, 3] give [1, 2
                // (server copy), 3]. Deleted entries are dropped only after merging, so a server
                // copy marked deleted removes the stored one.
                if (allTimetable.timetables?.timetables?.isNotEmpty() == true) {
                    val serverTimetables = allTimetable.timetables.timetables
                    val storedTimetables = timetables.timetables
                    // Replace the first stored timetable with the same id, otherwise append it
                    serverTimetables?.forEach { timetable ->
                        storedTimetables.forEachIndexed { index, it ->
                            if (timetable.id == it.id) {
                                storedTimetables[index] = timetable
                                return@forEach
                            }
                        }
                        storedTimetables.add(timetable)
                    }
                    // This is the semesters value assigned just above from allTimetable.semesters.
                    timetables.semesters = allTimetable.timetables.semesters
                    timetables.timetables = ArrayList(storedTimetables.filterNot { it.isDeleted })
                    appInfo.preferences.apply {
                        putSerializable("timetables", timetables)
                    }
                } else {
                    // An empty or absent server list keeps every stored timetable and refreshes
                    // only the semesters.
                    timetables.semesters = allTimetable.timetables?.semesters
                    appInfo.preferences.apply {
                        putSerializable("timetables", timetables)
                    }
                }
            }
            // A null now leaves the previous stamp in place, so the next call sends the same stamp
            // again.
            if (now != null) {
                appInfo.preferences.putString("timetables_updated_at_2", now)
            }
            // Runs after the timetables are stored, so the scheduler sees the merged set.
            subjectNotificationManager.scheduleSubjectNotification(context = appInfo.context)
        }
    }

    suspend fun renameTimetable(id: Long, timetableName: String) = setResult {
        // Id and name are joined into one path value, for example id 5 and name "Fall" give
        // "5/Fall".
        timetableService.renameTimetable("$id/$timetableName").value
    }

    suspend fun setTimetablePriv(id: Long, priv: Int) = setResult {
        timetableService.setTimetablePriv(id.toString(), priv.toString()).value
    }

    suspend fun setPrimaryTimetable(id: Long) = setResult {
        timetableService.setPrimaryTimetable(id.toString())
    }

    suspend fun getTimetableWizard(year: String, semester: String) = setResult {
        timetableService.getTimetableWizard(year, semester)
    }

    suspend fun updateTimetableWizard(
        year: String,
        semester: String,
        group: String
    ) = setResult {
        timetableService.updateTimetableWizard(year, semester, group)
    }

    /**
     * Emits one list. The favorites set is written back holding only identifiers of friends still
     * present. For example, stored {a, b} with friends [a, c] marks a as favorite and stores {a}.
     * With no stored friends the emitted list and the stored set are both empty.
     */
    suspend fun getFriendList() = flow {
        val friendsData = appInfo.preferences.getSerializable(
            "friends",
            Friends::class.java
        )
        val favoriteStringSet = appInfo.preferences.getStringSet(
            "friends_favorite"
        ) ?: emptySet()
        val favoriteFriends = mutableListOf<String>()
        val friendList = friendsData?.friends?.map {
            var favorite = false
            if (favoriteStringSet.contains(it.identifier)) {
                favorite = true
                favoriteFriends.add(it.identifier)
            }
            FriendModel(
                friend = it,
                favorite = favorite,
                hangugToEngName = HangulDecomposer.decomposeHangul(it.name)
            )
        } ?: emptyList()
        favoriteFriends.toSet().let { appInfo.preferences.putStringSet("friends_favorite", it) }
        emit(friendList)
    }

    suspend fun getBottomSheetState() = flow {
        // Emits the stored boolean once per collection; nothing here updates it later.
        emit(appInfo.preferences.getBoolean("friend_bottom_sheet_state"))
    }

    suspend fun setBottomSheetState(isCollapsed: Boolean) {
        withContext(Dispatchers.IO) {
            appInfo.preferences.putBoolean("friend_bottom_sheet_state", isCollapsed)
        }
    }

    suspend fun setFavoriteFriendList(data: List<FriendModel>) {
        withContext(Dispatchers.IO) {
            // The whole favorites set is replaced, so any friend missing from data loses its
            // favorite mark.
            data.filter { it.favorite }.map { it.friend.identifier }.toSet().let {
                appInfo.preferences.putStringSet("friends_favorite", it)
            }
        }
    }

    /**
     * The path holds name, year, semester and timetable id, then any subject ids, joined by "/".
     * For example "A", "2024", "1", 7 and [10, 11] give "A/2024/1/7/10/11".
     */
    suspend fun addCustomSubject(
        timetable: TimetableModel,
        name: String,
        professor: String,
        data: List<SubjectTimePlace>,
        subjectIds: List<Long>?
    ) = setResult {
        val params = arrayListOf(
            timetable.timetableListItem.name,
            timetable.timetableListItem.year,
            timetable.timetableListItem.semester,
            timetable.timetableListItem.id.toString()
        )
        subjectIds?.let {
            params.addAll(it.map { id -> id.toString() })
        }
        val sendDic = JSONObject()
        val timePlacesJsonArray = JSONArray()
        sendDic.put("name", name)
        sendDic.put("professor", professor)
        data.forEach {
            val timeplace_dic = JSONObject()
            // (dayOfWeek + 7) % 8 maps 1→0, 2→1 … 7→6, and 0→7.
            timeplace_dic.put("day", (it.dayOfWeek + 7) % 8)
            timeplace_dic.put("starttime", it.startTime)
            timeplace_dic.put("endtime", it.endTime)
            timeplace_dic.put("place", it.place)
            timePlacesJsonArray.put(timeplace_dic)
        }
        sendDic.put("time_place", timePlacesJsonArray)
        val urlParams = params.joinToString("/")
        timetableService.addCustomSubject(sendDic.toString(), urlParams)
    }

    /**
     * Builds its Result directly instead of using setResult, so a fresh cache returns without any
     * request.
     */
    suspend fun getSubjectFilterSpec(year: Int, semester: String): Result<SubjectFilterSpec> {
        val semesterDetails = appInfo.findSemester(
            year = year.toString(), semester = semester
        )
        val filterCachedAt = appInfo.preferences.getString(
            "subject_filter_cached_at_" + year.toString() + "_" + semester
        )
        val semesterUpdatedAt = semesterDetails?.updatedAt
        // The cached filter is usable only if it was stored after the semester was last updated
        val isRecent = if (filterCachedAt.isNullOrEmpty() || semesterUpdatedAt.isNullOrEmpty()) {
            false
        } else {
            try {
                // Both stamps must match "yyyy-MM-dd HH:mm:ss". parse stops at the first match and
                // ignores extra trailing text.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val updatedTime = dateFormat.parse(semesterUpdatedAt)
                val cachedTime = dateFormat.parse(filterCachedAt)
                updatedTime?.before(cachedTime) ?: false
            } catch (e: ParseException) {
                false
            }
        }

        val cachedFilterData = appInfo.preferences.getSerializable(
            "subject_filter_" + year.toString() + "_" + semester, SubjectFilterSpec::class.java
        )

        // A recent stamp alone is not enough: a missing stored spec under the same year and
        // semester key also triggers a fetch.
        if (isRecent && cachedFilterData != null) {
            return Result.Success(cachedFilterData)
        }

        return try {
            val subjectFilterSpec = timetableService.getSubjectFilterSpec(
                year = year.toString(), semester = semester
            )
            // Passes null as the list filter for this year and semester before storing the new
            // spec stamped with the response's now.
            appInfo.saveSubjectListFilter(year = year.toString(), semester = semester, null)
            val now = subjectFilterSpec.now
            appInfo.saveSubjectFilter(
                year = year.toString(),
                semester = semester,
                filterSpec = subjectFilterSpec,
                updatedAt = now
            )
            Result.Success(subjectFilterSpec)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun getSubjectList(
        year: Int,
        semester: String,
        campusId: Int,
        limitNum: Int,
        startNum: Int,
        categoryId: Int,
        keyword: String,
        order: String,
        time: String,
        grade: String,
        type: String,
        credit: String
    ) = setResult {
        timetableService.getSubjectList(
            year.toString(),
            semester,
            campusId.toString(),
            limitNum.toString(),
            startNum.toString(),
            if (categoryId == 0) null else categoryId.toString(),
            keyword,
            order,
            time,
            grade,
            type,
            credit
        )
    }

    suspend fun getSubjectDetails(updatedAt: String?) = setResult {
        timetableService.getSubjectDetails(updatedAt).also {
            // Saves when the response has details or when nothing is stored yet, so an empty
            // response never replaces stored details.
            if (!it.detailses.isNullOrEmpty() || appInfo.subjectDetails == null) {
                appInfo.saveSubjectDetails(it, it.now)
            }
        }
    }

    suspend fun saveTimetable(
        id: Long,
        timetableName: String,
        year: String,
        semester: String,
        subjectIds: List<Long>?,
        customSubjectId: Long?
    ) = setResult {
        // Path is name/year/semester/id followed by any subject ids. The single custom subject id
        // goes as a separate argument, null when absent.
        val params = arrayListOf(timetableName, year, semester, id.toString())
        subjectIds?.let {
            params.addAll(it.map { id -> id.toString() })
        }
        val customSubjectIdsStr = customSubjectId?.toString()
        timetableService.saveTimetable(customSubjectIdsStr, params.joinToString("/")).value
    }

    suspend fun updateCustomSubject(
        timetableId: Long,
        subjectId: Long,
        name: String,
        professor: String,
        data: List<SubjectTimePlace>
    ) = setResult {
        // Same JSON body and day mapping as addCustomSubject, plus timetable_id as a string. The
        // subject id goes as the path argument instead.
        val sendDic = JSONObject()
        val timePlacesJsonArray = JSONArray()
        sendDic.put("name", name)
        sendDic.put("professor", professor)
        data.forEach {
            val timeplace_dic = JSONObject()
            timeplace_dic.put("day", (it.dayOfWeek + 7) % 8)
            timeplace_dic.put("starttime", it.startTime)
            timeplace_dic.put("endtime", it.endTime)
            timeplace_dic.put("place", it.place)
            timePlacesJsonArray.put(timeplace_dic)
        }
        sendDic.put("time_place", timePlacesJsonArray)
        sendDic.put("timetable_id", timetableId.toString())
        timetableService.updateCustomSubject(sendDic.toString(), subjectId.toString())
    }

    suspend fun updateSubjectDetails(
        subjectId: Long,
        memo: String?,
        name: String?
    ) = setResult {
        timetableService.updateSubjectDetails(
            subjectId.toString(),
            memo,
            name,
        ).value
    }

    suspend fun getFriendTimetableList(
        identifier: String,
        isFriend: Boolean
    ) = setResult {
        timetableService.getFriendTimetableList(
            identifier,
            if (isFriend) "true" else null
        )
    }
}
