/*
 * Turns each raffle endpoint call into an ApiResult, so that no non-cancellation exception escapes
 * to the caller. The five public methods all follow the same path. Each calls the API with the
 * bearer-prefixed token and writes the response's auth status and user ID into SharedValues.cache.
 * It then checks the message, the auth status, missing data and the endpoint's error enum, in that
 * order. A thrown HttpException goes to that endpoint's private mapper, which reads the status
 * code and the JSON error body. I/O failures become NetworkConnectionError, and anything else goes
 * to ExceptionMapper.
 */
package app.raffles.data

import api.RafflesApi
import app.result.ExceptionMapper
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import common.SharedValues
import errorcode.DrawCodeErrorCode
import errorcode.HomeErrorCode
import errorcode.ReceivePrizesErrorCode
import errorcode.ResultsErrorCode
import errorcode.StatusErrorCode
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesAmountDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesResultsDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesStatusDTO
import jp.co.lorrefen.kifutown.data.raffles.request.DrawCodeBody
import json.ApiJson
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import timber.log.Timber
import app.result.ApiResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Holds no mutable state of its own; the only shared state it touches is the global
 * SharedValues.cache, written on every response that arrives without an exception.
 */
class RafflesRepositoryImpl(
    private val api: RafflesApi
) : RafflesRepository {
    /**
     * Success carries data plus a flag that is true only when the response had a non-null userId.
     */
    override suspend fun getStatus(
        token: LineToken
    ): ApiResult<RafflesStatusDTO, StatusErrorCode> {
        return try {
            // If this call throws, for example as an HttpException for a non-2xx reply, the cache
            // writes below are skipped and the old cached values stay.
            val response = api.getStatus(token.withBearerPrefix())
            // 認証状態とユーザーIDを共有値として保持する
            SharedValues.cache.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            // A null userId is passed through as null rather than skipped, so the cache entry for
            // MyUserIdDTO is written on every returned response.
            SharedValues.cache.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            val message = response.message
            // Only SYSTEM_ERROR and UNKNOWN stop here. Any other unsuccessful message falls
            // through so it can still be matched against StatusErrorCode. Because this check runs
            // first, a SYSTEM_ERROR message wins even when authStatus is INVALID_USER.
            if (!message.isSuccess()) when (message) {
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SystemError)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> Unit
            }

            val data = response.data
            return when {
                // INVALID_USER is checked before the null-data check and the enum lookup, so it
                // wins over both.
                response.authStatus == AidAuthStatusDTO.INVALID_USER -> ApiResult.failure(AppError.InvalidUserError)
                // A response whose message passed the checks above but has no data is treated as
                // an unknown error.
                data == null -> ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
                else -> {
                    // 正常応答でもメッセージに対応するエラーコードがあれば失敗として扱う
                    val mappedError = StatusErrorCode.values().firstOrNull { it.code == HttpStatus.Http200 && it.message == message }

                    when {
                        // For example, an entry with code Http200 and message M turns a response
                        // carrying M into SpecificError(entry) even though data is present. An
                        // unsuccessful message with no matching entry still reaches Success.
                        mappedError != null -> ApiResult.failure(AppError.SpecificError(mappedError))
                        else -> ApiResult.Success(data, response.userId != null)
                    }
                }
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating instead of being reported as a
            // failure result.
            if (e is CancellationException) throw e
            Timber.e(e)
            when {
                // runCatching turns any throw from the mapper, such as a JSON decoding error on a
                // malformed body, into UnknownError.
                e is HttpException -> ApiResult.failure(runCatching { mapStatusHttpError(e) }.getOrElse { AppError.UnknownError(IllegalStateException(it)) })
                // UnknownHostException and SocketTimeoutException are IOExceptions, so every
                // IOException lands in this branch.
                e is UnknownHostException || e is IOException || e is SocketTimeoutException -> ApiResult.failure(AppError.NetworkConnectionError)
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * e.code() is compared against standard HTTP status codes. 401, 500 and 503 return at once without
     * reading the body. 400 and every other code go on to match the error body. For example, 404
     * becomes OtherHttpStatus(404) and only matches an enum entry whose code equals that status.
     */
    private fun mapStatusHttpError(e: HttpException): AppError<out StatusErrorCode> {
        val status = when (e.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> HttpStatus.Http400
            HttpURLConnection.HTTP_UNAUTHORIZED -> return AppError.UnAuthorizedError
            HttpURLConnection.HTTP_INTERNAL_ERROR -> return AppError.SystemError
            HttpURLConnection.HTTP_UNAVAILABLE -> return AppError.MaintenanceError
            else -> HttpStatus.OtherHttpStatus(e.code())
        }

        // エラーボディが無い場合は原因不明のエラーとする
        val body = e.response()?.errorBody()?.string() ?: return AppError.UnknownError(IllegalStateException(e))
        // A body that is not valid ApiResultErrorDTO JSON throws here; the caller's runCatching
        // turns that into UnknownError.
        val errorDto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
        // An INVALID_USER auth status in the error body wins over any message match, whatever the
        // HTTP status was.
        if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) return AppError.InvalidUserError

        val mappedError = StatusErrorCode.values().firstOrNull { it.code == status && it.message == errorDto.message }
        // When no entry matches, the HttpException is kept as the cause, so its status code is
        // still available to the caller.
        return mappedError?.let { AppError.SpecificError(it) } ?: AppError.UnknownError(IllegalStateException(e))
    }

    /**
     * Follows the same steps and precedence as getStatus, differing only in the API call and the
     * HomeErrorCode enum used for matching.
     */
    override suspend fun getHomeInfo(
        token: LineToken
    ): ApiResult<RafflesHomeDTO, HomeErrorCode> {
        return try {
            val response = api.getHomeInfo(token.withBearerPrefix())
            SharedValues.cache.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            SharedValues.cache.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            val message = response.message
            // SYSTEM_ERROR and UNKNOWN return early; every other unsuccessful message continues to
            // the HomeErrorCode lookup.
            if (!message.isSuccess()) {
                when (message) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> Unit
                }
            }
            val data = response.data
            return when {
                // Same precedence as the other endpoints: INVALID_USER, then null data, then an
                // enum match.
                response.authStatus == AidAuthStatusDTO.INVALID_USER -> ApiResult.failure(AppError.InvalidUserError)
                data == null -> ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
                else -> {
                    // Only entries whose code is Http200 can match here; entries with other codes
                    // are reached only through mapHomeHttpError.
                    val mappedError = HomeErrorCode.values().firstOrNull { it.code == HttpStatus.Http200 && it.message == message }
                    when {
                        mappedError != null -> ApiResult.failure(AppError.SpecificError(mappedError))
                        else -> ApiResult.Success(data, response.userId != null)
                    }
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when {
                // A failure inside mapHomeHttpError, such as a decoding error, is wrapped as
                // UnknownError instead of escaping the catch block.
                e is HttpException -> ApiResult.failure(runCatching { mapHomeHttpError(e) }.getOrElse { AppError.UnknownError(IllegalStateException(it)) })
                e is UnknownHostException || e is IOException || e is SocketTimeoutException -> ApiResult.failure(AppError.NetworkConnectionError)
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * 401, 500 and 503 return shared AppError values at once and never read the body; 400 and
     * every other code go on to the HomeErrorCode match.
     */
    private fun mapHomeHttpError(e: HttpException): AppError<out HomeErrorCode> {
        val status = when (e.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> HttpStatus.Http400
            HttpURLConnection.HTTP_UNAUTHORIZED -> return AppError.UnAuthorizedError
            HttpURLConnection.HTTP_INTERNAL_ERROR -> return AppError.SystemError
            HttpURLConnection.HTTP_UNAVAILABLE -> return AppError.MaintenanceError
            else -> HttpStatus.OtherHttpStatus(e.code())
        }
        // An OkHttp response body can be read only once, so the string taken here is the only copy
        // available for decoding.
        val body = e.response()?.errorBody()?.string() ?: return AppError.UnknownError(IllegalStateException(e))
        val errorDto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
        if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) return AppError.InvalidUserError

        // The message is matched together with the status, so the same message under 400 and under
        // 409 can map to different entries.
        val mappedError = HomeErrorCode.values().firstOrNull { it.code == status && it.message == errorDto.message }
        return mappedError?.let { AppError.SpecificError(it) } ?: AppError.UnknownError(IllegalStateException(e))
    }

    // 抽選結果一覧を取得
    override suspend fun getResults(
        token: LineToken
    ): ApiResult<RafflesResultsDTO, ResultsErrorCode> {
        // Same flow as getStatus, with results matched against ResultsErrorCode.
        return try {
            val response = api.getResults(token.withBearerPrefix())
            SharedValues.cache.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            SharedValues.cache.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            val message = response.message
            if (!message.isSuccess()) {
                when (message) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> Unit
                }
            }

            val data = response.data
            return when {
                response.authStatus == AidAuthStatusDTO.INVALID_USER -> ApiResult.failure(AppError.InvalidUserError)
                data == null -> ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
                else -> {
                    // A 200 response whose message matches a ResultsErrorCode entry is reported as
                    // that specific error even though result data is present.
                    val mappedError = ResultsErrorCode.values().firstOrNull { it.code == HttpStatus.Http200 && it.message == message }

                    when {
                        mappedError != null -> ApiResult.failure(AppError.SpecificError(mappedError))
                        else -> ApiResult.Success(data, response.userId != null)
                    }

                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when {
                // Decoding or mapping failures in mapResultsHttpError become UnknownError here.
                e is HttpException -> ApiResult.failure(runCatching { mapResultsHttpError(e) }.getOrElse { AppError.UnknownError(IllegalStateException(it)) })
                e is UnknownHostException || e is IOException || e is SocketTimeoutException -> ApiResult.failure(AppError.NetworkConnectionError)
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Returns the shared errors for 401, 500 and 503 without reading the body; otherwise decodes
     * the body and looks up a ResultsErrorCode entry by status and message.
     */
    private fun mapResultsHttpError(e: HttpException): AppError<out ResultsErrorCode> {
        val status = when (e.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> HttpStatus.Http400
            HttpURLConnection.HTTP_UNAUTHORIZED -> return AppError.UnAuthorizedError
            HttpURLConnection.HTTP_INTERNAL_ERROR -> return AppError.SystemError
            HttpURLConnection.HTTP_UNAVAILABLE -> return AppError.MaintenanceError
            else -> HttpStatus.OtherHttpStatus(e.code())
        }
        val body = e.response()?.errorBody()?.string() ?: return AppError.UnknownError(IllegalStateException(e))
        val errorDto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
        // An INVALID_USER status in the body short-circuits before the enum lookup.
        if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) return AppError.InvalidUserError

        val mappedError = ResultsErrorCode.values().firstOrNull { it.code == status && it.message == errorDto.message }
        return mappedError?.let { AppError.SpecificError(it) } ?: AppError.UnknownError(IllegalStateException(e))
    }

    /**
     * Sends body to the API unchanged alongside the token; on success the result is the
     * RafflesCodeDTO nested in RafflesHomeDTO.
     */
    override suspend fun drawCode(
        token: LineToken,
        body: DrawCodeBody
    ): ApiResult<RafflesHomeDTO.RafflesCodeDTO, DrawCodeErrorCode> {
        return try {
            // The cache is updated from this response even when the draw ends in a mapped
            // DrawCodeErrorCode failure, as long as the call returned without throwing.
            val response = api.drawCode(token.withBearerPrefix(), body)
            SharedValues.cache.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            SharedValues.cache.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            val message = response.message
            if (!message.isSuccess()) {
                when (message) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> Unit
                }
            }

            val data = response.data
            return when {
                // Same precedence as the other endpoints: INVALID_USER, then null data, then an
                // enum match.
                response.authStatus == AidAuthStatusDTO.INVALID_USER -> ApiResult.failure(AppError.InvalidUserError)
                data == null -> ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
                else -> {
                    // 抽選コード発行: 成功時は RafflesCodeDTO を返す
                    val mappedError = DrawCodeErrorCode.values().firstOrNull { it.code == HttpStatus.Http200 && it.message == message }

                    when {
                        mappedError != null -> ApiResult.failure(AppError.SpecificError(mappedError))
                        else -> ApiResult.Success(data, response.userId != null)
                    }
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when {
                // The mapper runs inside runCatching, so a bad error body yields UnknownError
                // instead of escaping the catch block.
                e is HttpException -> ApiResult.failure(
                    runCatching { mapDrawCodeHttpError(e) }
                        .getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                )

                // Every IOException, including UnknownHostException and SocketTimeoutException, is
                // reported as NetworkConnectionError.
                e is UnknownHostException || e is IOException || e is SocketTimeoutException -> ApiResult.failure(AppError.NetworkConnectionError)
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Maps 401, 500 and 503 straight to shared errors. 400 and every other code are matched
     * against DrawCodeErrorCode by status and body message, falling back to UnknownError.
     */
    private fun mapDrawCodeHttpError(e: HttpException): AppError<out DrawCodeErrorCode> {
        val status = when (e.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> HttpStatus.Http400
            HttpURLConnection.HTTP_UNAUTHORIZED -> return AppError.UnAuthorizedError
            HttpURLConnection.HTTP_INTERNAL_ERROR -> return AppError.SystemError
            HttpURLConnection.HTTP_UNAVAILABLE -> return AppError.MaintenanceError
            else -> HttpStatus.OtherHttpStatus(e.code())
        }
        // A missing error body gives UnknownError before any decoding is tried.
        val body = e.response()?.errorBody()?.string() ?: return AppError.UnknownError(IllegalStateException(e))
        val errorDto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
        if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) return AppError.InvalidUserError

        val mappedError = DrawCodeErrorCode.values().firstOrNull { it.code == status && it.message == errorDto.message }
        return mappedError?.let { AppError.SpecificError(it) } ?: AppError.UnknownError(IllegalStateException(e))
    }

    /**
     * Same flow as getStatus, with no request body and failures matched against
     * ReceivePrizesErrorCode.
     */
    override suspend fun receivePrizes(
        token: LineToken
    ): ApiResult<RafflesAmountDTO, ReceivePrizesErrorCode> {
        return try {
            // The API call and the cache writes come before any result check, so the cached auth
            // status reflects this response even when the result is a failure.
            val response = api.receivePrizes(token.withBearerPrefix())
            SharedValues.cache.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            SharedValues.cache.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            val message = response.message
            if (!message.isSuccess()) {
                when (message) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> Unit
                }
            }

            val data = response.data
            return when {
                response.authStatus == AidAuthStatusDTO.INVALID_USER -> ApiResult.failure(AppError.InvalidUserError)
                data == null -> ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
                else -> {
                    // Only ReceivePrizesErrorCode entries with code Http200 can match on this
                    // success path.
                    val mappedError = ReceivePrizesErrorCode.values().firstOrNull { it.code == HttpStatus.Http200 && it.message == message }

                    when {
                        mappedError != null -> ApiResult.failure(AppError.SpecificError(mappedError))
                        else -> ApiResult.Success(data, response.userId != null)
                    }
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when {
                // Any throw from mapReceivePrizesHttpError is wrapped as UnknownError, so this
                // catch block always returns a failure result.
                e is HttpException -> ApiResult.failure(
                    runCatching { mapReceivePrizesHttpError(e) }
                        .getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                )

                e is UnknownHostException || e is IOException || e is SocketTimeoutException -> ApiResult.failure(AppError.NetworkConnectionError)
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Maps 401, 500 and 503 straight to shared errors. Any other status is matched against
     * ReceivePrizesErrorCode using the decoded body message.
     */
    private fun mapReceivePrizesHttpError(e: HttpException): AppError<out ReceivePrizesErrorCode> {
        val status = when (e.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> HttpStatus.Http400
            HttpURLConnection.HTTP_UNAUTHORIZED -> return AppError.UnAuthorizedError
            HttpURLConnection.HTTP_INTERNAL_ERROR -> return AppError.SystemError
            HttpURLConnection.HTTP_UNAVAILABLE -> return AppError.MaintenanceError
            else -> HttpStatus.OtherHttpStatus(e.code())
        }
        val body = e.response()?.errorBody()?.string() ?: return AppError.UnknownError(IllegalStateException(e))
        val errorDto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
        // INVALID_USER in the body is returned before the enum lookup, even for 400.
        if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) return AppError.InvalidUserError

        val mappedError = ReceivePrizesErrorCode.values().firstOrNull { it.code == status && it.message == errorDto.message }
        // Without a matching entry the HttpException is kept as the cause of UnknownError.
        return mappedError?.let { AppError.SpecificError(it) } ?: AppError.UnknownError(IllegalStateException(e))
    }

}
