/*
 * Timetable endpoints that POST form-encoded fields; writes return ValueResponse and lookups
 * return their own models. Every parameter is a non-null String, so each declared field is always
 * present in the form, and structured values such as subject lists must already be encoded as text
 * in a single field. Some calls share paths: addCustomSubject and saveTimetable both post to the
 * table save path, and the data field carries different content per call.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.AllTimetable
import com.norteto.v2.data.model.FriendTimetable
import com.norteto.v2.data.model.SubjectDetails
import com.norteto.v2.data.model.SubjectFilterSpec
import com.norteto.v2.data.model.SubjectSpecs
import com.norteto.v2.data.model.TimetableWizard
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TimetableService {
    /**
     * Sends the new custom subject and the subject list together; saveTimetable reuses this path
     * with delCustomSubjectId in place of addCustomSubjectData.
     */
    @FormUrlEncoded
    @POST("/save/timetable/table")
    suspend fun addCustomSubject(
        @Field("addCustomSubjectData") customSubjectData: String,
        @Field("data") subjectList: String,
    ): ValueResponse

    @FormUrlEncoded
    @POST("/remove/timetable/table")
    suspend fun deleteTimetable(
        @Field("id") id: String
    ): ValueResponse

    /**
     * Posts four separate updated-at stamps in one request; each is required, so callers must
     * supply a value for all four.
     */
    @FormUrlEncoded
    @POST("/find/timetable/table/list")
    suspend fun getAllTimetable(
        @Field("updated_at") updatedAt: String,
        @Field("todo_updated_at") todoUpdatedAt: String,
        @Field("subjectdetails_updated_at") subjectDetailsUpdatedAt: String,
        @Field("friend_updated_at") friendUpdatedAt: String,
    ): AllTimetable

    /**
     * The friend is chosen by identifier, with friendInfo passed as given; the result is a
     * FriendTimetable, not a ValueResponse.
     */
    @FormUrlEncoded
    @POST("/find/timetable/table/friend")
    suspend fun getFriendTimetableList(
        @Field("identifier") identifier: String,
        @Field("friendInfo") friendInfo: String
    ): FriendTimetable

    @FormUrlEncoded
    @POST("/find/timetable/subject/details/list")
    suspend fun getSubjectDetails(
        @Field("updated_at") updatedAt: String,
    ): SubjectDetails

    @FormUrlEncoded
    @POST("/find/timetable/subject/filter/list")
    suspend fun getSubjectFilterSpec(
        @Field("year") year: String,
        @Field("semester") semester: String,
    ): SubjectFilterSpec

    /**
     * Twelve required filter and paging fields; startNum and limitNum are Strings, so numbers are
     * converted by the caller, and every filter is sent even when its value is empty.
     */
    @FormUrlEncoded
    @POST("/find/timetable/subject/list")
    suspend fun getSubjectList(
        @Field("year") year: String,
        @Field("semester") semester: String,
        @Field("campusId") campusId: String,
        @Field("limitNum") limitNum: String,
        @Field("startNum") startNum: String,
        @Field("categoryId") categoryId: String,
        @Field("keyword") keyword: String,
        @Field("order") order: String,
        @Field("time") time: String,
        @Field("grade") grade: String,
        @Field("type") type: String,
        @Field("credit") credit:String,
    ): SubjectSpecs

    @FormUrlEncoded
    @POST("/find/timetable/wizard")
    suspend fun getTimetableWizard(
        @Field("year") year: String,
        @Field("semester") semester: String
    ): TimetableWizard

    /**
     * The new name travels under the data field, not a name field.
     */
    @FormUrlEncoded
    @POST("/update/timetable/table/name")
    suspend fun renameTimetable(
        @Field("data") name: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/save/timetable/table")
    suspend fun saveTimetable(
        @Field("delCustomSubjectId") customSubjectId: String,
        @Field("data") timetables: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/update/timetable/table/primary")
    suspend fun setPrimaryTimetable(
        @Field("id") id: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/update/timetable/table/private")
    suspend fun setTimetablePriv(
        @Field("id") id: String,
        @Field("priv") priv: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/update/timetable/subject/custom")
    suspend fun updateCustomSubject(
        @Field("data") data: String,
        @Field("subject_id") subjectId: String,
    ): ValueResponse

    /**
     * Details are keyed by subject_id, with memo and name both always sent.
     */
    @FormUrlEncoded
    @POST("/update/timetable/subject/details")
    suspend fun updateSubjectDetails(
        @Field("subject_id") subjectId: String,
        @Field("memo") memo: String,
        @Field("name") name: String,
    ): ValueResponse

    /**
     * group is posted as data for the given year and semester, the same two keys
     * getTimetableWizard takes.
     */
    @FormUrlEncoded
    @POST("/update/timetable/wizard")
    suspend fun updateTimetableWizard(
        @Field("year") year: String,
        @Field("semester") semester: String,
        @Field("data") group: String
    ): ValueResponse
}
