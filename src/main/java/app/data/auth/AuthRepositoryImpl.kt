/*
 * Implements the AID sign-in calls by sending each request through AuthApi and turning the reply
 * into an ApiResult. Each call first stores the reply's auth status and user id in responseCache.
 * It then checks the reply in a fixed order: system or unknown message, invalid user, missing
 * data, then a message that maps to a known error code under HttpStatus.Ok. Thrown exceptions are
 * logged and mapped: HTTP errors go through toApiErrorFromHttp, which reads the error body and
 * lets the caller pick the specific code, I/O failures become network errors, and cancellation is
 * rethrown. successWebAuth also writes the returned session token into ConfigPrefStore.
 */
package app.data.auth

import app.result.ApiResult
import app.result.ExceptionMapper
import config.ConfigPrefStore
import el.AuthApi
import fl.AidErrorCode
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.auth.dto.RedirectUrlDTO
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.image.responseCache
import kotlin.coroutines.cancellation.CancellationException
import ol.ApiErrorCode
import retrofit2.HttpException
import timber.log.Timber
import wl.ApiJson

class AuthRepositoryImpl(
    private val api: AuthApi,
    private val configPrefStore: ConfigPrefStore,
) : AuthRepository {

    override suspend fun authAid(
        username: String,
        password: String,
    ): ApiResult<Unit, AidErrorCode> {
        val result = try {
            val res = api.authAid(
                username = username,
                password = password,
            )
            // Both puts happen before any check, so the cache holds this reply's status and user
            // id even when the method then returns an error; a reply with no myUserId passes null
            // as the value.
            responseCache.put(res.authStatus, AidAuthStatusDTO::class.java.name)
            responseCache.put(res.myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            // Only SYSTEM_ERROR and UNKNOWN are handled here; any other non-success message falls
            // through to the checks below.
            if (!res.message.isSuccess()) {
                if (res.message == ApiMessageDTO.SYSTEM_ERROR)
                    return ApiResult.error(AppError.SystemError)
                if (res.message == ApiMessageDTO.UNKNOWN)
                    return ApiResult.error(
                        AppError.UnknownError(IllegalStateException("message is UNKNOWN"))
                    )
            }
            // Checked before the data check, so an invalid user is reported as InvalidUserError
            // even when responseData is absent.
            if (res.authStatus == AidAuthStatusDTO.INVALID_USER)
                return ApiResult.error(AppError.InvalidUserError)
            val body = res.responseData
                ?: return ApiResult.error(
                    AppError.UnknownError(EmptyResponseException)
                )
            // A reply can be HTTP 200 and still carry a failure message: if an AidErrorCode has
            // code HttpStatus.Ok and the same message, that code is returned as SpecificError.
            AidErrorCode.values()
                .find { it.code == HttpStatus.Ok && it.message == res.message }
                ?.let { return ApiResult.error(AppError.SpecificError(it)) }
            // The second argument records whether the server sent a user id; it is kept when the
            // body is swapped for Unit below.
            ApiResult.Success(body, res.myUserId != null)
        } catch (e: Exception) {
            // Cancellation must propagate so the calling coroutine stops; catching it here would
            // turn it into an error result.
            if (e is CancellationException) throw e
            Timber.e(e)
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // any I/O failure maps to NetworkConnectionError; anything else goes to
            // ExceptionMapper.
            when (e) {
                is HttpException -> ApiResult.error(
                    e.toApiErrorFromHttp { status, message ->
                        AidErrorCode.values()
                            .find { it.code == status && it.message == message }
                            ?.let { AppError.SpecificError(it) }
                    }
                )

                is UnknownHostException,
                is IOException,
                is SocketTimeoutException,
                    -> ApiResult.error(AppError.NetworkConnectionError)

                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
        // レスポンスdataは使わないためUnitに置き換える
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(Unit, result.hasUserId)
            is ApiResult.Error -> result
        }
    }

    override suspend fun getAidLoginUrl(): ApiResult<RedirectUrlDTO, ApiErrorCode> =
        try {
            val res = api.getAidLoginUrl()
            responseCache.put(res.authStatus, AidAuthStatusDTO::class.java.name)
            responseCache.put(res.myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            if (!res.message.isSuccess()) {
                if (res.message == ApiMessageDTO.SYSTEM_ERROR)
                    return ApiResult.error(AppError.SystemError)
                if (res.message == ApiMessageDTO.UNKNOWN)
                    return ApiResult.error(
                        AppError.UnknownError(IllegalStateException("message is UNKNOWN"))
                    )
            }
            if (res.authStatus == AidAuthStatusDTO.INVALID_USER)
                return ApiResult.error(AppError.InvalidUserError)
            val body = res.responseData
                ?: return ApiResult.error(
                    AppError.UnknownError(EmptyResponseException)
                )
            // Same 200-with-error-message rule as in authAid, but matched against ApiErrorCode.
            ApiErrorCode.values()
                .find { it.code == HttpStatus.Ok && it.message == res.message }
                ?.let { return ApiResult.error(AppError.SpecificError(it)) }
            ApiResult.Success(body, res.myUserId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> ApiResult.error(
                    e.toApiErrorFromHttp { status, message ->
                        ApiErrorCode.values()
                            .find { it.code == status && it.message == message }
                            ?.let { AppError.SpecificError(it) }
                    }
                )

                is UnknownHostException,
                is IOException,
                is SocketTimeoutException,
                    -> ApiResult.error(AppError.NetworkConnectionError)

                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }

    /**
     * Same checks in the same order as getAidLoginUrl. The session the callback opens is kept for the
     * app API's bearer token; the reply's session itself is not handed on.
     */
    override suspend fun successWebAuth(code: String, state: String): ApiResult<Unit, ApiErrorCode> =
        try {
            val res = api.successWebAuth(code, state)
            responseCache.put(res.authStatus, AidAuthStatusDTO::class.java.name)
            responseCache.put(res.myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            // Unlike the other two methods, these message checks are not gated on isSuccess.
            if (res.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.error(AppError.SystemError)
            if (res.message == ApiMessageDTO.UNKNOWN) {
                return ApiResult.error(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
            }
            if (res.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.error(AppError.InvalidUserError)
            val session = res.responseData ?: return ApiResult.error(AppError.UnknownError(EmptyResponseException))
            ApiErrorCode.values()
                .find { it.code == HttpStatus.Ok && it.message == res.message }
                ?.let { return ApiResult.error(AppError.SpecificError(it)) }
            // The token is stored only after every check has passed, so a failed callback leaves
            // the stored token as it was.
            configPrefStore.sessionToken = session.sessionToken
            ApiResult.Success(Unit, res.myUserId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> ApiResult.error(
                    e.toApiErrorFromHttp { status, message ->
                        ApiErrorCode.values()
                            .find { it.code == status && it.message == message }
                            ?.let { AppError.SpecificError(it) }
                    }
                )
                is IOException -> ApiResult.error(AppError.NetworkConnectionError)
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
}

// HTTPステータスコードとエラーレスポンスからAppErrorに変換する
fun <E> HttpException.toApiErrorFromHttp(
    findSpecificError: (HttpStatus, ApiMessageDTO) -> AppError<out E>?,
): AppError<out E> =
    runCatching {
        // Because runCatching is inline, these returns leave toApiErrorFromHttp itself: 401, 500
        // and 503 map straight to fixed errors without reading the body. 400 and any other code
        // become a status for the specific-error lookup; a 404, for example, gives
        // OtherHttpStatus(404).
        val status = when (code()) {
            400 -> HttpStatus.Http400
            401 -> return AppError.UnAuthorizedError
            500 -> return AppError.SystemError
            503 -> return AppError.MaintenanceError
            else -> HttpStatus.OtherHttpStatus(code())
        }
        // A missing error body yields UnknownError wrapping this HttpException.
        val errorBody = response()?.errorBody()?.string()
            ?: return AppError.UnknownError(IllegalStateException(this))
        // If decoding fails, runCatching catches the exception and getOrElse turns it into
        // UnknownError.
        val dto = ApiJson.decodeFromString(ApiResultErrorDTO.serializer(), errorBody)
        // An INVALID_USER auth status wins over the message; otherwise the caller's lookup
        // decides, and a null from it falls to the final elvis and becomes UnknownError.
        if (dto.authStatus == AidAuthStatusDTO.INVALID_USER) AppError.InvalidUserError
        else findSpecificError(status, dto.message)
    }.getOrElse {
        AppError.UnknownError(IllegalStateException(it))
    } ?: AppError.UnknownError(IllegalStateException(this))
