/*
 * Reads and updates the signed-in user through v2 endpoints. Body-less POSTs read the user and a
 * campuspick token, while picture changes post a request object as the body and return
 * CompleteResponse.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.Body
import retrofit2.http.POST

import com.norteto.data.auth.model.AuthToken
import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.request.RemoveUserProfileRequest
import com.zalrivia.everytime.data.request.UpdateUserPictureRequest

interface UserService {
    @POST("/v2/find/user")
    suspend fun getUser(): BaseResponse<User>

    /**
     * v2 counterpart of /find/user/campuspickToken in XmlUserService, decoded into AuthToken
     * inside BaseResponse.
     */
    @POST("/v2/find/user/campuspickToken")
    suspend fun getUserCampuspickToken(): BaseResponse<AuthToken>

    @POST("/v2/remove/user/picture")
    suspend fun removeUserPicture(@Body request: RemoveUserProfileRequest): CompleteResponse

    @POST("/v2/update/user/picture")
    suspend fun updateUserPicture(@Body request: UpdateUserPictureRequest): CompleteResponse

}
