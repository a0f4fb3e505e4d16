package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.Todo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TodoService {
    @FormUrlEncoded
    @POST("/save/todo")
    suspend fun createTodo(
        @Field("text") text: String,
        @Field("subject_id") subjectId: String,
        @Field("date") date: String,
        @Field("time") time: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/find/todo/list")
    suspend fun getTodoItem(
        @Field("updated_at") updatedAt: String
    ): Todo

    @FormUrlEncoded
    @POST("/remove/todo")
    suspend fun removeTodo(
        @Field("id") id: String
    ): ValueResponse

    /**
     * Only the id is posted; the request carries no target state, so the new status is left to the
     * server.
     */
    @FormUrlEncoded
    @POST("/update/todo/close")
    suspend fun toggleItemCloseStatus(
        @Field("id") id: String
    ): ValueResponse

    /**
     * Same four fields as createTodo plus the id of the item being replaced, all required.
     */
    @FormUrlEncoded
    @POST("/update/todo")
    suspend fun updateTodo(
        @Field("id") id: String,
        @Field("text") text: String,
        @Field("subject_id") subjectId: String,
        @Field("date") date: String,
        @Field("time") time: String
    ): ValueResponse
}
