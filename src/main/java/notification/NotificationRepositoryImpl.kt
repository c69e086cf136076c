/*
 * Fetches notification details, group and personal notification pages, and the latest
 * notifications from NotificationApi, and turns each call into an ApiResult. Every public method
 * follows one path. It calls the API and passes the response fields to mapResponse. If anything is
 * thrown, it passes the exception to failureResult, which sends HTTP errors on to httpError. Each
 * method supplies an entryFinder lambda that searches its own error enum for an entry whose code
 * and message both match. This lets the same mapping serve ErrorCode, NotificationErrorCode and
 * ApiErrorCode.
 */
package notification

import api.NotificationApi
import apierror.ApiErrorCode
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.image.cacheResponseHandler
import app.result.ExceptionMapper
import errorcode.ErrorCode
import errorcode.NotificationErrorCode
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.notification.dto.LatestNotificationsDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO
import jsonformat.ApiJson
import app.result.ApiResult
import result.resolveResult
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class NotificationRepositoryImpl(
    private val api: NotificationApi,
) : NotificationRepository {
    /**
     * Unlike the other methods, this one stores its result first and then passes it through
     * resolveResult before returning it.
     */
    override suspend fun getNotificationDetail(uid: String): ApiResult<NotificationDTO, ErrorCode> {
        val result: ApiResult<NotificationDTO, ErrorCode> = try {
            val response = api.getNotificationDetail(uid)
            val tail = mapResponse(
                message = response.message,
                authStatus = response.authStatus,
                userId = response.userId,
                data = response.data,
                entryFinder = { status, message ->
                    ErrorCode.values().find { it.code == status && it.message == message }
                }
            )
            tail
        } catch (exception: Exception) {
            failureResult(
                exception = exception,
                entryFinder = { status, message ->
                    ErrorCode.values().find { it.code == status && it.message == message }
                }
            )
        }
        return resolveResult(result)
    }

    /**
     * lastId is passed to the API together with the group id exactly as given, including when it
     * is null.
     */
    override suspend fun getGroupNotifications(
        id: String, lastId: String?
    ): ApiResult<NotificationListDTO, NotificationErrorCode> {
        return try {
            val response = api.getGroupNotifications(id, lastId)
            // Matches are looked up in NotificationErrorCode, so a matching status and message
            // pair yields a SpecificError typed to that enum.
            mapResponse(
                message = response.message,
                authStatus = response.authStatus,
                userId = response.userId,
                data = response.data,
                entryFinder = { status, message ->
                    NotificationErrorCode.values()
                        .find { it.code == status && it.message == message }
                }
            )
        } catch (exception: Exception) {
            failureResult(
                exception = exception,
                entryFinder = { status, message ->
                    NotificationErrorCode.values()
                        .find { it.code == status && it.message == message }
                }
            )
        }
    }

    /**
     * Takes no arguments, and error entries for this call are looked up in ApiErrorCode.
     */
    override suspend fun getLatestNotifications(): ApiResult<LatestNotificationsDTO, ApiErrorCode> {
        return try {
            val response = api.getLatestNotifications()
            mapResponse(
                message = response.message,
                authStatus = response.authStatus,
                userId = response.userId,
                data = response.data,
                entryFinder = { status, message ->
                    ApiErrorCode.values().find { it.code == status && it.message == message }
                }
            )
        } catch (exception: Exception) {
            failureResult(
                exception = exception,
                entryFinder = { status, message ->
                    ApiErrorCode.values().find { it.code == status && it.message == message }
                }
            )
        }
    }

    /**
     * Same flow as getGroupNotifications, but keyed by a user uid rather than a group id, with
     * lastId forwarded unchanged.
     */
    override suspend fun getPersonalNotifications(
        uid: String, lastId: String?
    ): ApiResult<NotificationListDTO, NotificationErrorCode> {
        return try {
            val response = api.getPersonalNotifications(uid, lastId)
            mapResponse(
                message = response.message,
                authStatus = response.authStatus,
                userId = response.userId,
                data = response.data,
                entryFinder = { status, message ->
                    NotificationErrorCode.values()
                        .find { it.code == status && it.message == message }
                }
            )
        } catch (exception: Exception) {
            failureResult(
                exception = exception,
                entryFinder = { status, message ->
                    NotificationErrorCode.values()
                        .find { it.code == status && it.message == message }
                }
            )
        }
    }

    // Caches the auth status and user id, then turns the response into a result.
    private fun <T : Any, E : Any> mapResponse(
        message: ApiMessageDTO,
        authStatus: AidAuthStatusDTO?,
        userId: String?,
        data: T?,
        entryFinder: (HttpStatus, ApiMessageDTO) -> E?
    ): ApiResult<T, E> {
        // Caching happens before any check, so the cache is updated even when the response is
        // later turned into a failure.
        cacheResponseHandler.put(authStatus, AidAuthStatusDTO::class.java.name)
        // A non-null user id is wrapped in MyUserIdDTO before caching, while a null user id is
        // passed to put as null under the same key.
        cacheResponseHandler.put(userId?.let { MyUserIdDTO(userId) }, MyUserIdDTO::class.java.name)
        // Only an unsuccessful message equal to SYSTEM_ERROR or UNKNOWN ends here. Any other
        // unsuccessful message falls through to the checks below.
        when {
            !message.isSuccess &&
                message == ApiMessageDTO.SYSTEM_ERROR ->
                return ApiResult.failure(AppError.SystemError)

            !message.isSuccess &&
                message == ApiMessageDTO.UNKNOWN ->
                return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
        }
        // INVALID_USER is checked before the data, so it returns a failure even when data is
        // present.
        if (authStatus == AidAuthStatusDTO.INVALID_USER) {
            return ApiResult.failure(AppError.InvalidUserError)
        }
        if (data == null) {
            return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
        }
        // The lookup runs with Http200 even though the call succeeded. If an enum entry's code is
        // Http200 and its message equals this message, the non-null data is discarded and a
        // SpecificError is returned instead.
        val dataCode = entryFinder(HttpStatus.Http200, message)
        if (dataCode != null) {
            return ApiResult.failure(AppError.SpecificError(dataCode))
        }
        // The second argument records whether the response carried a user id.
        return ApiResult.success(data, userId != null)
    }

    private fun <T : Any, E : Any> failureResult(
        exception: Exception,
        entryFinder: (HttpStatus, ApiMessageDTO) -> E?
    ): ApiResult<T, E> {
        // Every exception is logged before it is classified.
        Timber.e(exception)
        if (exception is HttpException) {
            return ApiResult.failure(
                httpError(exception = exception, entryFinder = entryFinder)
            )
        }
        // UnknownHostException and SocketTimeoutException are both IOException subtypes, so any
        // IOException ends up here as a network connection error.
        if (exception is UnknownHostException || exception is IOException ||
            exception is SocketTimeoutException
        ) {
            return ApiResult.failure(AppError.NetworkConnectionError)
        }
        // Exceptions that are neither HttpException nor IOException are handed to ExceptionMapper.
        return ExceptionMapper.toFailure(exception, ApiResult.Companion)
    }

    // Maps the HTTP status and error body; any failure while reading the body becomes an unknown error.
    private fun <E : Any> httpError(
        exception: HttpException,
        entryFinder: (HttpStatus, ApiMessageDTO) -> E?
    ): AppError<out E> {
        return runCatching<AppError<out E>?> {
            // 401, 500 and 503 return fixed errors without reading the body. 400 and every other
            // code carry on with a status value; for example, 404 becomes OtherHttpStatus(404).
            val status = when (exception.code()) {
                400 -> HttpStatus.Http400
                401 -> return@runCatching AppError.UnAuthorizedError
                500 -> return@runCatching AppError.SystemError
                503 -> return@runCatching AppError.MaintenanceError
                else -> HttpStatus.OtherHttpStatus(exception.code())
            }
            // A missing response or error body gives an unknown error that wraps the original
            // HttpException.
            val body = exception.response()?.errorBody()?.string() ?: return@runCatching AppError.UnknownError(
                IllegalStateException(exception)
            )
            // If the body fails to decode, the thrown exception is turned by getOrElse into an
            // unknown error that wraps it.
            val errorDto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
            if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return@runCatching AppError.InvalidUserError
            }
            // This yields null when no enum entry matches the status and message. That null
            // reaches the elvis operator below, which produces an unknown error wrapping the
            // HttpException.
            entryFinder(status, errorDto.message)?.let {
                AppError.SpecificError(it)
            }
        }.getOrElse {
            AppError.UnknownError(IllegalStateException(it))
        } ?: AppError.UnknownError(
            IllegalStateException(exception)
        )
    }
}
