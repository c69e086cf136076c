package data

import app.data.auth.SessionRepository
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import cn.UserRepository
import en.DeleteUserReason
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import kotlinx.serialization.Serializable
import retrofit2.http.GET

/** Before leaving: the user's balance, which decides whether they may leave. */
@Serializable
data class LeaveDataDTO(val balance: Int)

interface LeaveApi {
    @GET("user/v1/leave")
    suspend fun getLeaveData(): ApiResponse<LeaveDataDTO>
}

/** The withdrawal: what the user leaves behind, and the leaving itself. */
interface Repository {
    suspend fun fetch(): ApiResult<LeaveDataDTO, ApiErrorCode>
    suspend fun withdraw(): ApiResult<Unit, DeleteUserReason>
}

class RepositoryImpl(
    private val leaveApi: LeaveApi,
    private val userRepository: UserRepository,
    private val sessionRepository: SessionRepository,
) : Repository {
    override suspend fun fetch() = apiCall(ApiErrorCode.entries, { it.code to it.message }) { leaveApi.getLeaveData() }

    /** The account is deleted with its AID; the ended session is then forgotten on the device. */
    override suspend fun withdraw(): ApiResult<Unit, DeleteUserReason> =
        userRepository.deleteUser().also { if (it is ApiResult.ApiResultSuccess) sessionRepository.logOut() }
}
