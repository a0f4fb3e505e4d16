/*
 * Handles the signed-in user's form-post endpoints: tokens, account info, registration ids and
 * settings switches. Settings go as a string in a data field, and setAdAgreement is the only call
 * decoded into MessageResponse.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.norteto.data.core.response.ValueResponse
import com.norteto.v2.data.model.LegacyUser
import com.zalrivia.everytime.data.model.CampuspickToken
import com.zalrivia.everytime.data.model.MessageResponse

interface XmlUserService {

    /**
     * Counterpart of UserService.getUserCampuspickToken, decoded into CampuspickToken without the
     * BaseResponse wrapper; with no fields it is a plain POST.
     */
    @POST("/find/user/campuspickToken")
    suspend fun getUserCampuspickToken(): CampuspickToken

    /** The signed-in user as the account XML tells it: ids, names, school, picture and settings. */
    @POST("/find/user/info")
    suspend fun getLegacyUser(): LegacyUser

    /**
     * Registers the device's registration id together with the app version, and sends deviceType
     * "1" when callers omit it.
     */
    @FormUrlEncoded
    @POST("/update/user/registrationId")
    suspend fun registerRegistrationToken(
        @Field("appVersion") appVersion: String,
        @Field("registrationId") registrationId: String,
        @Field("deviceType") deviceType: String = "1"
    ): ValueResponse

    /**
     * Unregisters by registration id alone, without version or device type.
     */
    @FormUrlEncoded
    @POST("/remove/user/registrationId")
    suspend fun removeRegistrationToken(
        @Field("registrationId") registrationId: String
    ): ValueResponse

    /**
     * isOn goes as a string in data, not a Boolean, so callers choose its text form.
     */
    @FormUrlEncoded
    @POST("/update/user/adAgreement")
    suspend fun setAdAgreement(
        @Field("data") isOn: String
    ): MessageResponse


    /**
     * 메세지 전체 끄기
     */
    @FormUrlEncoded
    @POST("/update/user/messageOff")
    suspend fun setMessageOffStatus(
        @Field("data") isOn: String
    ): ValueResponse


    /**
     * 알림 설정 수정
     */
    @FormUrlEncoded
    @POST("/update/user/notification")
    suspend fun updateUserNotification(
        @Field("data") data: String
    ): ValueResponse

}
