package cn

import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.user.dto.UserDTO
import java.time.LocalDateTime

/** The user's account on the app API: profile, address lookup, push binding and AID web-view URLs. */
interface UserRepository {
    fun isLoggedIn(): Boolean
    fun isEmailVerified(): Boolean
    fun getEmail(): String?
    fun isOnboardingDone(): Boolean
    suspend fun getUser(): ApiResult<UserDTO, ApiErrorCode>
    fun isTokenExpired(currentTime: LocalDateTime): Boolean
    fun getUserId(): String?
}
