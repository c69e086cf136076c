/*
 * Turns each donation call of DonationsApi into an ApiResult that holds either the response data
 * or an AppError tied to an error-code enum for that endpoint. All four methods take one path.
 * They call the API, then write authStatus and a MyUserIdDTO into the shared cacheStore. They then
 * check the response message, the invalid-user status, missing data and a message-to-error-code
 * lookup, in that order, before returning success. Thrown HTTP errors are mapped by status code
 * and, where needed, by decoding the error body; I/O failures become a network error and coroutine
 * cancellation is rethrown. executeDonation also replaces its payload with Unit and keeps the
 * user-id flag.
 */
package donations

import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import network.ResponseCheckers.store as cacheStore
import app.result.ApiResult
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.donations.api.request.CreateDonationsRequest
import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsCreationDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsDetailDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsReferenceDTO
import retrofit2.HttpException
import timber.log.Timber as Logger
import wl.ApiJson
import api.DonationsApi
import errorcode.DonationsDetailErrorCode
import errorcode.DonationsCreationError as ErrorCode
import errorcode.ExecuteErrorCode
import errorcode.ReferErrorCode
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Keeps no state besides the API client; the only shared state it touches is cacheStore, which is
 * written for every response that arrives without an exception.
 */
class DonationsRepositoryImpl(
    private val api: DonationsApi,
) : DonationsRepository {
    /**
     * Loads one donation's detail by id. Example: data present, authStatus not INVALID_USER, and a
     * message that no Http200 entry of DonationsDetailErrorCode matches, gives
     * ApiResultSuccess(data, hasUserId).
     */
    override suspend fun getDonationsDetail(id: String): ApiResult<DonationsDetailDTO, DonationsDetailErrorCode> =
        try {
            val result = api.getDonationsDetail(id)
            // Caching runs before any check, so the auth status and user id are stored even when
            // this call later returns an error.
            cacheStore.put(result.authStatus, AidAuthStatusDTO::class.java.name)

            // messageのエラーを先に処理する
            val msg = result.message
            // A missing userId is passed as null rather than wrapped; the same nullness sets the
            // success flag at the end.
            cacheStore.put(result.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            // Only SYSTEM_ERROR and UNKNOWN end the call here; any other unsuccessful message
            // falls through to the error-code table lookup below.
            if (!msg.isSuccess()) {
                when (msg) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.error(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.error(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> {}
                }
            }
            val data = result.data

            val nullableAuthStatus = result.authStatus
            // The invalid-user check runs before the empty-data check, so it wins even when data
            // is null.
            nullableAuthStatus?.let { authStatus ->
                if (authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.error(AppError.InvalidUserError)
            }

            if (data == null) return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))

            // Matches on both status Http200 and the response message; the first enum entry that
            // matches is used.
            val msgErrorCode = DonationsDetailErrorCode.values().firstOrNull {
                    error -> error.code == HttpStatus.Http200 && error.message == msg
            }
            if (msgErrorCode != null) return ApiResult.error(AppError.SpecificError(msgErrorCode))

            // The flag is true only when the response carried a userId.
            ApiResult.ApiResultSuccess(data,result.userId != null)
        } catch (e: Exception) {
            // Rethrowing lets coroutine cancellation propagate; without it, a cancelled job would
            // come back as an UnknownError result.
            if (e is CancellationException) throw e
            Logger.e(e)
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // all three branches give NetworkConnectionError; any other non-HTTP exception becomes
            // UnknownError around the original.
            when(e) {
                is HttpException -> {
                    // エラーボディを解析し，解析に失敗した場合は不明なエラーとする
                    val appError = runCatching<AppError<out DonationsDetailErrorCode>?> {
                        // 401, 500 and 503 leave the block at once without reading the body; for
                        // example, 503 gives MaintenanceError. 400 and any other code keep their
                        // status for the body lookup.
                        val status = when(e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return@runCatching AppError.UnAuthorizedError
                            500 -> return@runCatching AppError.SystemError
                            503 -> return@runCatching AppError.MaintenanceError
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }

                        // A missing response or a null error body leads to UnknownError below.
                        val string = e.response()?.errorBody()?.string()
                        if(string != null) {
                            // A body that cannot be decoded as ApiResultErrorDTO throws here;
                            // runCatching catches it and getOrElse turns it into UnknownError.
                            val apiError = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), string)
                            if (apiError.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                // Needs both the HTTP status and the body message to match; e.g. a
                                // 404 whose message no entry pairs with OtherHttpStatus(404) gives
                                // null.
                                val errorCode = DonationsDetailErrorCode.values().firstOrNull {
                                    error -> error.code == status && error.message == apiError.message
                                }

                                // A null result here does not count as a failure of the block; the
                                // last line of this branch replaces it with UnknownError.
                                errorCode?.let {
                                    AppError.SpecificError(it)
                                }
                            } else {
                                AppError.InvalidUserError
                            }

                        } else{
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                    ApiResult.error(appError ?: AppError.UnknownError(IllegalStateException(e)))
                }

                is UnknownHostException,
                is IOException,
                is SocketTimeoutException -> ApiResult.error(AppError.NetworkConnectionError)
                else -> ApiResult.error(AppError.UnknownError(e))
            }
        }

    /**
     * Reads reference data for one donation. Apart from the payload type and the ReferErrorCode
     * table, its checks and error mapping run in the same order as getDonationsDetail.
     */
    override suspend fun referDonations(id: String): ApiResult<DonationsReferenceDTO, ReferErrorCode> =
        try {
            val result = api.referDonations(id)
            // Written before any check, so an error result still updates the cached auth status.
            cacheStore.put(result.authStatus, AidAuthStatusDTO::class.java.name)

            // messageのエラーを先に処理する
            val msg = result.message
            cacheStore.put(result.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            // As in the detail call, only SYSTEM_ERROR and UNKNOWN return early; other failure
            // messages are left for the ReferErrorCode lookup.
            if (!msg.isSuccess()) {
                when (msg) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.error(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.error(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> {}
                }
            }
            val data = result.data

            val nullableAuthStatus = result.authStatus
            nullableAuthStatus?.let { authStatus ->
                if (authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.error(AppError.InvalidUserError)
            }

            // Checked after the invalid-user test, so a missing body with INVALID_USER still
            // reports InvalidUserError.
            if (data == null) return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))

            // A 200 response can still fail if its message pairs with an Http200 entry of
            // ReferErrorCode.
            val msgErrorCode = ReferErrorCode.values().firstOrNull {
                error -> error.code == HttpStatus.Http200 && error.message == msg
            }
            if (msgErrorCode != null) return ApiResult.error(AppError.SpecificError(msgErrorCode))

            ApiResult.ApiResultSuccess(data,result.userId != null)
        } catch (e: Exception) {
            // Cancellation must not be logged or wrapped, so it is rethrown before anything else.
            if (e is CancellationException) throw e
            Logger.e(e)
            when (e) {
                is HttpException -> {
                    // エラーボディを解析し，解析に失敗した場合は不明なエラーとする
                    val appError = runCatching<AppError<out ReferErrorCode>?> {
                        // Only 400 is mapped to Http400; every code with no branch of its own is
                        // kept as OtherHttpStatus for the lookup.
                        val status = when(e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return@runCatching AppError.UnAuthorizedError
                            500 -> return@runCatching AppError.SystemError
                            503 -> return@runCatching AppError.MaintenanceError
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }

                        val string = e.response()?.errorBody()?.string()
                        if(string != null) {
                            // Decoding errors thrown here are caught by the surrounding
                            // runCatching, not by the outer catch.
                            val apiError = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), string)
                            // When the error body reports INVALID_USER, it takes priority over any
                            // matching ReferErrorCode.
                            if (apiError.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                val errorCode = ReferErrorCode.values().firstOrNull {
                                        error -> error.code == status && error.message == apiError.message
                                }

                                errorCode?.let {
                                    AppError.SpecificError(it)
                                }
                            } else {
                                AppError.InvalidUserError
                            }

                        } else{
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                    // When the lookup found no entry, the HttpException itself is wrapped in
                    // UnknownError.
                    ApiResult.error(appError ?: AppError.UnknownError(IllegalStateException(e)))
                }

                is UnknownHostException,
                is IOException,
                is SocketTimeoutException -> ApiResult.error(AppError.NetworkConnectionError)
                else -> ApiResult.error(AppError.UnknownError(e))
            }
        }

    /**
     * Runs a donation by id and reports only success or failure. The response data must be present
     * but is then dropped.
     */
    override suspend fun executeDonation(id: String): ApiResult<Unit, ExecuteErrorCode> {
        // 最終的な返り値
        val result =  try {
            val result = api.executeDonation(id)

            // authStatus をキャッシュ
            cacheStore.put(result.authStatus, AidAuthStatusDTO::class.java.name)

            // messageのエラーを先に処理する
            val msg = result.message
            // Cached in the same order as the other methods, before the message is examined.
            cacheStore.put(result.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            // Works like the if/when of the other methods: only SYSTEM_ERROR and UNKNOWN produce
            // an early result; any other message, successful or not, gives null and processing
            // continues.
            val responseError = when {
                    msg.isSuccess() -> null
                    msg == ApiMessageDTO.SYSTEM_ERROR -> ApiResult.error(AppError.SystemError)
                    msg == ApiMessageDTO.UNKNOWN -> ApiResult.error(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> null
            }

            // This return leaves executeDonation itself, so the final when that maps success to
            // Unit is skipped for these errors.
            if (responseError != null) {
                return responseError
            }

            val data = result.data

            val nullableAuthStatus = result.authStatus
            nullableAuthStatus?.let { authStatus ->
                if (authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.error(AppError.InvalidUserError)
            }

            // Although the payload is discarded later, null data is still reported as an
            // empty-response error.
            if (data == null) return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))

            // A 200 response whose message matches an Http200 entry of ExecuteErrorCode becomes a
            // specific error rather than success.
            val msgErrorCode = ExecuteErrorCode.values().firstOrNull {
                error -> error.code == HttpStatus.Http200 && error.message == msg
            }
            if (msgErrorCode != null) return ApiResult.error(AppError.SpecificError(msgErrorCode))

            // This success still holds the response data; the when after the try swaps it for Unit
            // and keeps hasUserId.
            ApiResult.ApiResultSuccess(data,result.userId != null)
        } catch (e: Exception) {
            // Rethrown so that cancelling the calling coroutine is not turned into an error
            // result.
            if (e is CancellationException) throw e
            Logger.e(e)
            when (e) {
                is HttpException -> {
                    // エラーボディを解析し，解析に失敗した場合は不明なエラーとする
                    val appError = runCatching<AppError<out ExecuteErrorCode>?> {
                        // 401 gives UnAuthorizedError and 500 gives SystemError without reading
                        // the body; other codes continue to body parsing.
                        val status = when(e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return@runCatching AppError.UnAuthorizedError
                            500 -> return@runCatching AppError.SystemError
                            503 -> return@runCatching AppError.MaintenanceError
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }

                        // A missing body gives UnknownError wrapping the HttpException.
                        val string = e.response()?.errorBody()?.string()
                        if(string != null) {
                            val apiError = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), string)
                            if (apiError.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                val errorCode = ExecuteErrorCode.values().firstOrNull {
                                        error -> error.code == status && error.message == apiError.message
                                }

                                errorCode?.let {
                                    AppError.SpecificError(it)
                                }
                            } else {
                                AppError.InvalidUserError
                            }

                        } else{
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                    // Error results from this branch pass through the final when unchanged.
                    ApiResult.error(appError ?: AppError.UnknownError(IllegalStateException(e)))
                }
                is UnknownHostException,
                is IOException,
                is SocketTimeoutException -> ApiResult.error(AppError.NetworkConnectionError)
                else -> ApiResult.error(AppError.UnknownError(e))
            }
        }
        //ToDo この書き方は美しくないから何かで書き直す
        return when (result) {
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(Unit,result.hasUserId)
            is ApiResult.ApiResultError -> result
        }
    }

    /**
     * Creates a donation for a content id. The id is wrapped in DonationsDetailContentId inside a
     * CreateDonationsRequest and passed to api.createDonation.
     */
    override suspend fun createDonation(contentId: String): ApiResult<DonationsCreationDTO, ErrorCode> {
        return try {
            val request = CreateDonationsRequest(DonationsDetailContentId(contentId))
            val result = api.createDonation(request)

            cacheStore.put(result.authStatus, AidAuthStatusDTO::class.java.name)

            // messageのエラーを先に処理する
            val msg = result.message
            // Stores the user id only when present; the same presence decides the hasUserId flag
            // of a success.
            cacheStore.put(result.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            // Only the two generic failure messages end the call here; other failure messages are
            // matched against ErrorCode below.
            if (!msg.isSuccess()) {
                when (msg) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.error(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.error(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> {}
                }
            }

            val data = result.data
            val nullableAuthStatus = result.authStatus
            // INVALID_USER is reported before the data check, even when the body is empty.
            nullableAuthStatus?.let { authStatus ->
                if (authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.error(AppError.InvalidUserError)
            }

            if (data == null) return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))

            // ErrorCode is the import alias of DonationsCreationError; its Http200 entries map
            // messages on a 200 response to specific errors.
            val msgErrorCode = ErrorCode.values().firstOrNull {
                error -> error.code == HttpStatus.Http200 && error.message == msg
            }
            if (msgErrorCode != null) return ApiResult.error(AppError.SpecificError(msgErrorCode))

            // Success is returned only after all four checks have passed.
            ApiResult.ApiResultSuccess(data,result.userId != null)
        } catch (e: Exception) {
            // Cancellation is rethrown before logging, so it is not recorded as an error.
            if (e is CancellationException) throw e
            Logger.e(e)
            when (e) {
                is HttpException -> {
                    // エラーボディを解析し，解析に失敗した場合は不明なエラーとする
                    val appError = runCatching<AppError<out ErrorCode>?> {
                        // For example, a 400 whose body message matches a DonationsCreationError
                        // entry with Http400 yields SpecificError of that entry.
                        val status = when(e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return@runCatching AppError.UnAuthorizedError
                            500 -> return@runCatching AppError.SystemError
                            503 -> return@runCatching AppError.MaintenanceError
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val string = e.response()?.errorBody()?.string()
                        if(string != null) {
                            // Invalid JSON throws here and is turned into UnknownError by
                            // getOrElse.
                            val apiError = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), string)
                            if (apiError.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                val errorCode = ErrorCode.values().firstOrNull {
                                        error -> error.code == status && error.message == apiError.message
                                }

                                // Gives null when no entry matches the status and message pair.
                                errorCode?.let {
                                    AppError.SpecificError(it)
                                }
                            } else {
                                AppError.InvalidUserError
                            }

                        } else{
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                    // Returns the mapped error, or UnknownError wrapping the HttpException when
                    // nothing matched.
                    ApiResult.error(appError ?: AppError.UnknownError(IllegalStateException(e)))
                }

                is UnknownHostException,
                is IOException,
                is SocketTimeoutException -> ApiResult.error(AppError.NetworkConnectionError)
                else -> ApiResult.error(AppError.UnknownError(e))
            }
        }
    }

}
