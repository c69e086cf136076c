/*
 * Suspend members return an ApiResult whose failure type is either ApiErrorCode or a reason type
 * of that call. Plain members answer without suspending, and time checks take the current time
 * from the caller.
 */
package cn

import app.data.auth.SessionRepository
import app.result.ApiErrorCode
import app.result.ApiResult
import app.webview.AidWebViewModel
import en.DeleteUserReason
import en.DialogUrlType
import en.EmailChangeReason
import en.ForbiddenReason
import en.PhoneNumberViewReason
import jp.co.lorrefen.kifutown.data.user.dto.AddressInfoDTO
import jp.co.lorrefen.kifutown.data.user.dto.UserDTO
import java.time.LocalDateTime

/** The user's account on the app API: profile, address lookup, push binding and AID web-view URLs. */
interface UserRepository {
    suspend fun fetchUser(): ApiResult<UserDTO, ApiErrorCode>
    /**
     * A successful lookup may still carry null, so callers must treat a missing address apart from
     * a failed call.
     */
    suspend fun getAddressInfo(postalCode: String): ApiResult<AddressInfoDTO?, ApiErrorCode>
    suspend fun bindPushNotification(deviceId: String?, token: String?): ApiResult<Unit, ApiErrorCode>
    suspend fun unbindPushNotification(sessionRepository: SessionRepository): ApiResult<Unit, ApiErrorCode>
    suspend fun deleteUser(): ApiResult<Unit, DeleteUserReason>
    /**
     * Each URL getter fails with its own reason type instead of ApiErrorCode.
     */
    suspend fun getPasswordChangeUrl(): ApiResult<AidWebViewModel, DialogUrlType>
    suspend fun getInformationEditUrl(): ApiResult<AidWebViewModel, ForbiddenReason>
    suspend fun getEmailChangeUrl(): ApiResult<AidWebViewModel, EmailChangeReason>
    suspend fun getPhoneNumberViewUrl(): ApiResult<AidWebViewModel, PhoneNumberViewReason>
    fun getUserId(): String?
    fun isLoggedIn(): Boolean
    fun isEmailVerified(): Boolean
    fun getEmail(): String?
    fun isOnboardingDone(): Boolean
    fun isTokenExpired(currentTime: LocalDateTime): Boolean
    fun isInCooldown(currentTime: LocalDateTime): Boolean
    fun getFirstDialogEmailAppeal(): LocalDateTime?
    fun isAppealDialogShown(): Boolean
    /**
     * Takes no argument, so through this interface the flag can only be set, never cleared.
     */
    fun setAppealDialogShown()
}
