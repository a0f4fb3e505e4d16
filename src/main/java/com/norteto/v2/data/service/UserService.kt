/*
 * Current-user endpoints on v2 paths: the two finds send no body and return their model inside
 * BaseResponse, and the picture calls send a typed request body and return CompleteResponse.
 */
package com.norteto.v2.data.service

import com.norteto.data.auth.AuthToken
import com.norteto.shared.data.response.BaseResponse
import com.norteto.shared.data.response.CompleteResponse
import com.norteto.v2.data.model.User
import com.norteto.v2.data.request.RemoveUserProfileRequest
import com.norteto.v2.data.request.UpdateUserPictureRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {
    @POST("/v2/find/user")
    suspend fun getUser(): BaseResponse<User>

    /**
     * The token comes back as an AuthToken inside BaseResponse.
     */
    @POST("/v2/find/user/campuspickToken")
    suspend fun getUserCampuspickToken(): BaseResponse<AuthToken>

    @POST("/v2/remove/user/picture")
    suspend fun removeUserPicture(@Body request: RemoveUserProfileRequest): CompleteResponse

    @POST("/v2/update/user/picture")
    suspend fun updateUserPicture(@Body request: UpdateUserPictureRequest): CompleteResponse
}
