/*
 * Declares suspend calls for user settings: fetching a token, switching ad agreement, message-off
 * and notification flags, and registering or removing a registration id. Every setting update
 * sends its single value under the key "data". Ad agreement returns MessageResponse and the rest
 * return ValueResponse, except the token call, which returns CampuspickToken.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.CampuspickToken
import com.norteto.v2.data.model.MessageResponse
import j8.c_2
import j8.e_2
import j8.o_2

interface XmlUserService {
    @o_2("/find/user/campuspickToken")
    suspend fun getUserCampuspickToken(): CampuspickToken

    /**
     * isOn goes out as a string under "data", the same key setMessageOffStatus and
     * updateUserNotification use.
     */
    @e_2
    @o_2("/update/user/adAgreement")
    suspend fun setAdAgreement(
        @c_2("data") isOn: String
    ): MessageResponse

    @e_2
    @o_2("/update/user/messageOff")
    suspend fun setMessageOffStatus(
        @c_2("data") isOn: String
    ): ValueResponse

    @e_2
    @o_2("/update/user/notification")
    suspend fun updateUserNotification(
        @c_2("data") data: String
    ): ValueResponse

    /**
     * deviceType defaults to "1" when a caller passes only the version and id.
     */
    @e_2
    @o_2("/update/user/registrationId")
    suspend fun registerRegistrationToken(
        @c_2("appVersion") appVersion: String,
        @c_2("registrationId") registrationId: String,
        @c_2("deviceType") deviceType: String = "1",
    ): ValueResponse

    @e_2
    @o_2("/remove/user/registrationId")
    suspend fun removeRegistrationToken(
        @c_2("registrationId") registrationId: String,
    ): ValueResponse
}
