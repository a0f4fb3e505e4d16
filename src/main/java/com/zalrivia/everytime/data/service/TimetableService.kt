package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.data.model.AllTimetable
import com.zalrivia.everytime.data.model.FriendTimetable
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.data.model.SubjectFilterSpec
import com.zalrivia.everytime.data.model.SubjectSpecs
import com.zalrivia.everytime.data.model.TimetableWizard

/**
 * addCustomSubject and saveTimetable both post to /save/timetable/table. The first adds a custom
 * subject through addCustomSubjectData, the second can send delCustomSubjectId, and both carry the
 * table list in data.
 */
interface TimetableService {

    /**
     * 시간표 추가
     */
    @FormUrlEncoded
    @POST("/save/timetable/table")
    suspend fun addCustomSubject(
        @Field("addCustomSubjectData") customSubjectData: String,
        @Field("data") subjectList: String
    ): ValueResponse


    /**
     * 시간표 삭제
     */
    @FormUrlEncoded
    @POST("/remove/timetable/table")
    suspend fun deleteTimetable(
        @Field("id") id: String
    ): ValueResponse


    /**
     * 시간표 전체 조회
     */
    @FormUrlEncoded
    @POST("/find/timetable/table/list")
    suspend fun getAllTimetable(
        @Field("updated_at") updatedAt: String,
        @Field("todo_updated_at") todoUpdatedAt: String,
        @Field("subjectdetails_updated_at") subjectDetailsUpdatedAt: String,
        @Field("friend_updated_at") friendUpdatedAt: String
    ): AllTimetable


    /**
     * 친구 시간표 조회
     */
    @FormUrlEncoded
    @POST("/find/timetable/table/friend")
    suspend fun getFriendTimetableList(
        @Field("identifier") identifier: String,
        @Field("friendInfo") friendInfo: String?
    ): FriendTimetable

    /**
     * A null updatedAt leaves the field out of the form, whereas every stamp in getAllTimetable is
     * required.
     */
    @FormUrlEncoded
    @POST("/find/timetable/subject/details/list")
    suspend fun getSubjectDetails(
        @Field("updated_at") updatedAt: String?
    ): SubjectDetails


    /**
     * 시간표 강의 필터 조회
     */
    @FormUrlEncoded
    @POST("/find/timetable/subject/filter/list")
    suspend fun getSubjectFilterSpec(
        @Field("year") year: String,
        @Field("semester") semester: String
    ): SubjectFilterSpec


    /**
     * 시간표 강의 리스트 조회
     */
    @FormUrlEncoded
    @POST("/find/timetable/subject/list")
    suspend fun getSubjectList(
        @Field("year") year: String,
        @Field("semester") semester: String,
        @Field("campusId") campusId: String,
        @Field("limitNum") limitNum: String,
        @Field("startNum") startNum: String,
        @Field("categoryId") categoryId: String?,
        @Field("keyword") keyword: String,
        @Field("order") order: String,
        @Field("time") time: String,
        @Field("grade") grade: String,
        @Field("type") type: String,
        @Field("credit") credit: String
    ): SubjectSpecs


    /**
     * Reads the wizard state for one year and semester; updateTimetableWizard writes it back under
     * the same pair.
     */
    @FormUrlEncoded
    @POST("/find/timetable/wizard")
    suspend fun getTimetableWizard(
        @Field("year") year: String,
        @Field("semester") semester: String
    ): TimetableWizard

    /**
     * Sends a single data field and no separate id.
     */
    @FormUrlEncoded
    @POST("/update/timetable/table/name")
    suspend fun renameTimetable(
        @Field("data") name: String
    ): ValueResponse

    /**
     * A null customSubjectId leaves delCustomSubjectId out, so only data is sent.
     */
    @FormUrlEncoded
    @POST("/save/timetable/table")
    suspend fun saveTimetable(
        @Field("delCustomSubjectId") customSubjectId: String?,
        @Field("data") timetables: String
    ): ValueResponse

    /**
     * Marks the table with this id as primary.
     */
    @FormUrlEncoded
    @POST("/update/timetable/table/primary")
    suspend fun setPrimaryTimetable(
        @Field("id") id: String
    ): ValueResponse

    /**
     * Sets the privacy of the given table id to the priv string.
     */
    @FormUrlEncoded
    @POST("/update/timetable/table/private")
    suspend fun setTimetablePriv(
        @Field("id") id: String,
        @Field("priv") priv: String
    ): ValueResponse

    /**
     * The edited subject travels serialized in data, alongside the subject_id it belongs to.
     */
    @FormUrlEncoded
    @POST("/update/timetable/subject/custom")
    suspend fun updateCustomSubject(
        @Field("data") data: String,
        @Field("subject_id") subjectId: String
    ): ValueResponse

    /**
     * memo and name are optional, and a null one is dropped from the form, so a call can send
     * either one alone.
     */
    @FormUrlEncoded
    @POST("/update/timetable/subject/details")
    suspend fun updateSubjectDetails(
        @Field("subject_id") subjectId: String,
        @Field("memo") memo: String?,
        @Field("name") name: String?
    ): ValueResponse

    /**
     * Pairs with getTimetableWizard: the group string goes in data for the given year and
     * semester.
     */
    @FormUrlEncoded
    @POST("/update/timetable/wizard")
    suspend fun updateTimetableWizard(
        @Field("year") year: String,
        @Field("semester") semester: String,
        @Field("data") group: String
    ): ValueResponse
}
