/*
 * Creates, reads, edits and removes to-do items by form post. Each item is tied to a subject id
 * and has an optional date and time, and nullable fields are dropped from the form when null.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.data.model.Todo

interface TodoService {

    /**
     * 투두리스트 생성
     */
    @FormUrlEncoded
    @POST("/save/todo")
    suspend fun createTodo(
        @Field("text") text: String,
        @Field("subject_id") subjectId: String,
        @Field("date") date: String?,
        @Field("time") time: String?
    ): ValueResponse


    /**
     * Fetches the to-do list, passing the last updated_at stamp the caller holds.
     */
    @FormUrlEncoded
    @POST("/find/todo/list")
    suspend fun getTodoItem(
        @Field("updated_at") updatedAt: String
    ): Todo


    /**
     * 투두리스트 삭제
     */
    @FormUrlEncoded
    @POST("/remove/todo")
    suspend fun removeTodo(
        @Field("id") id: String
    ): ValueResponse

    /**
     * Sends only the id and no target state, so the resulting state is decided by the server.
     */
    @FormUrlEncoded
    @POST("/update/todo/close")
    suspend fun toggleItemCloseStatus(
        @Field("id") id: String
    ): ValueResponse

    /**
     * Unlike createTodo, subject_id may be null here, in which case it is not sent.
     */
    @FormUrlEncoded
    @POST("/update/todo")
    suspend fun updateTodo(
        @Field("id") id: String,
        @Field("text") text: String,
        @Field("subject_id") subjectId: String?,
        @Field("date") date: String?,
        @Field("time") time: String?
    ): ValueResponse
}
