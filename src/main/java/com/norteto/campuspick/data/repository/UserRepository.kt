/*
 * Loads the current user from UserService inside setResult and returns only the user nested in the
 * response's result.
 */
package com.norteto.campuspick.data.repository

import com.norteto.campuspick.data.model.User
import com.norteto.campuspick.data.service.UserService
import com.norteto.data.core.Result
import com.norteto.data.core.setResult

class UserRepository(
    private val userService: UserService
) {
    /**
     * 사용자 정보를 조회합니다.
     */
    suspend fun findUser(): Result<User> = setResult {
        return@setResult userService.findUser().result.user
    }
}
