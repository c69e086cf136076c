/*
 * Fetches the reward URL through OfferWallApi and turns the outcome into an ApiResult. A response
 * first hands its auth status and user id to a shared handler. It is then checked in order:
 * failure message, invalid user, missing data, then a matching error code. Thrown errors are
 * mapped by HTTP status, by error-body JSON, by network type, or else by ExceptionMapper.
 */
package app.reward.repository

import app.result.ApiResult
import app.result.ExceptionMapper
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.image.ImageDefaults
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.reward.dto.RewardUrlPayload
import app.errorcode.ApiErrorCode
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import timber.log.Timber
import app.json.ApiJson
import rewards.api.OfferWallApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RewardRepositoryImpl(
    private val api: OfferWallApi,
) : RewardRepository {

    override suspend fun getRewardUrl(): ApiResult<RewardUrlPayload, ApiErrorCode> {
        return try {
            val response = api.fetchRewardUrl()
            val responseHandler = ImageDefaults.cacheResponseHandler
            // Both values reach the handler before any check, so it sees them even for responses
            // that then fail.
            responseHandler.handle(response.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = response.myUserId?.let { userId -> MyUserIdDTO(userId) }
            responseHandler.handle(myUserId, MyUserIdDTO::class.java.name)
            val result = response.message
            // Only SYSTEM_ERROR and UNKNOWN stop here; other non-success messages fall through and
            // may still match an ApiErrorCode below.
            if (!result.isSuccess) {
                if (result == ApiMessageDTO.SYSTEM_ERROR) {
                    return ApiResult.failure(AppError.SystemError)
                }
                if (result == ApiMessageDTO.UNKNOWN) {
                    return ApiResult.failure(
                        AppError.UnknownError(
                            IllegalStateException("message is UNKNOWN")
                        )
                    )
                }
            }
            val responseValue: RewardUrlPayload? = response.data
            // This is checked before the null-data check, so an invalid user wins over missing
            // data.
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.InvalidUserError)
            }
            if (responseValue == null) {
                return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            }
            // A non-null payload can still fail: a code with HTTP 200 and this exact message turns
            // it into SpecificError.
            val error =
                ApiErrorCode.values().firstOrNull { it.code == HttpStatus.Http200 && it.message == result }
            error?.let { error: ApiErrorCode ->
                return ApiResult.failure(AppError.SpecificError(error))
            }
            // The second argument is true only when the response carried a user id.
            return ApiResult.success(responseValue, (myUserId != null))
        } catch (e: Exception) {
            // Cancellation is rethrown so it is not reported as a failure.
            if (e is CancellationException) throw e
            Timber.e(e)
            if(e is HttpException)
            {
                try {
                            // 401, 500 and 503 return fixed errors at once; 400 and other codes go
                            // on to the error body, so 404 becomes OtherHttpStatus(404).
                            val statusCode = when (e.code()) {
                                400 -> HttpStatus.Http400
                                401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                                500 -> return ApiResult.failure(AppError.SystemError)
                                503 -> return ApiResult.failure(AppError.MaintenanceError)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            val mes = e.response()?.errorBody()?.string()
                            val finalError = if (mes == null) null else
                                ApiJson.json.decodeFromString<ApiResultErrorDTO>(mes)
                                    .run {
                                        // An invalid auth status in the body wins. Otherwise
                                        // status and message must both match a code, and no match
                                        // or a null body ends as UnknownError.
                                        if (authStatus == AidAuthStatusDTO.INVALID_USER) {
                                            AppError.InvalidUserError
                                        } else {
                                            ApiErrorCode.values().firstOrNull { it.code == statusCode && it.message == message }
                                                ?.let { error ->
                                                    AppError.SpecificError(error)
                                                }
                                        }
                                    }
                            return ApiResult.failure(finalError ?: AppError.UnknownError(IllegalStateException(e)))
                        }
                        catch (e: Throwable)
                        {
                            // A body that fails to read or parse also becomes UnknownError instead
                            // of escaping.
                            return ApiResult.failure(
                                AppError.UnknownError(IllegalStateException(e))
                            )
                        }
            }else if(e is UnknownHostException || e is IOException || e is SocketTimeoutException) {
                return ApiResult.failure(AppError.NetworkConnectionError)
            }
            // Any other exception is left to ExceptionMapper, whose result is returned.
            ExceptionMapper.toFailure(e, ApiResult.Companion)
        }
    }
}
