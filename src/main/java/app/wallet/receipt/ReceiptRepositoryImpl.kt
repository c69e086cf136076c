/*
 * Fetches receipt data (one receipt's detail, or a filtered receipt list) from the remote receipt
 * API and turns each response or thrown exception into an ApiResult. Both methods follow the same
 * path. They read the wrapped response, record its auth status and user id in
 * ResponseCheckers.handler, then check the message, the auth status, the payload and a table of
 * known error codes, in that order. Exceptions are sorted into HTTP, network and other failures,
 * and non-fixed HTTP statuses are resolved by decoding the JSON error body. The detail call alone
 * can be redirected to a mock API by a stored preference.
 */
package app.wallet.receipt

import app.api.ApiErrorCode
import app.checker.ResponseCheckers
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.json.ApiJson
import app.pref.ConfigPrefStore
import app.result.ApiResult
import app.wallet.receipt.error.ReceiptDetailErrorCode
import app.wallet.receipt.remote.ReceiptApi
import app.wallet.receipt.remote.ReceiptMockApi
import app.result.ExceptionMapper
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptsPayload
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * ReceiptRepository implementation that holds no mutable state of its own; the only shared state
 * it touches is ResponseCheckers.handler and the preference read on each detail call.
 */
class ReceiptRepositoryImpl(
    private val api: ReceiptApi,
    private val prefService: ConfigPrefStore,      //Mockモード切替に使用
    private val mockApi: ReceiptMockApi,
) : ReceiptRepository {

    /**
     * Returns success only when the message is neither SYSTEM_ERROR nor UNKNOWN, the user is not
     * INVALID_USER, data is present and no ReceiptDetailErrorCode matches (Http200, message).
     */
    override suspend fun getReceiptDetail(receiptId: String): ApiResult<GetReceiptDetailPayload, ReceiptDetailErrorCode> {
        return try {
            // The "is_mock_mode" flag is read on every call, so switching it takes effect on the
            // next request; a missing key means the real API.
            val response: WalletApiResponse<GetReceiptDetailPayload> = if (prefService.prefs.getBoolean("is_mock_mode", false)) {
                //Mockモードの場合
                mockApi.getReceiptDetail(receiptId)
            } else {
                api.getReceiptDetail(receiptId)
            }

            // isMe is derived only from userId being present, not from its value.
            val isMe = response.userId != null
            // Both puts run before any early return, so the auth status and user id are recorded
            // even when this call then reports a failure; a null userId is stored as null.
            ResponseCheckers.handler.put(
                response.authStatus,
                AidAuthStatusDTO::class.java.name
            )
            val message = response.message
            ResponseCheckers.handler.put(
                response.userId?.let { MyUserIdDTO(it) },
                MyUserIdDTO::class.java.name
            )
            // A failed message other than SYSTEM_ERROR or UNKNOWN does not stop here; it can still
            // match an error-code entry further down.
            if (!message.isSuccess && (
                        message == ApiMessageDTO.SYSTEM_ERROR ||
                                message == ApiMessageDTO.UNKNOWN
                        )
            ) {
                return if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    ApiResult.failure(AppError.SystemError)
                } else {
                    ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                }
            }
            val result = response.data
            // INVALID_USER is checked before the null-data check, so an invalid user with no data
            // gets InvalidUserError, not the empty-response error.
            return if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                ApiResult.failure(error = AppError.InvalidUserError)
            } else if (result == null) {
                ApiResult.failure(error = AppError.UnknownError(EmptyResponseException.EMPTY))
            } else {
                val status = HttpStatus.Http200
                // A response with data can still be a failure: for example, a 200 body whose
                // message equals an entry paired with Http200 becomes SpecificError for that
                // entry.
                val error =
                    ReceiptDetailErrorCode.entries
                        .firstOrNull { it.code == status && it.message == message }
                if (error != null) {
                    ApiResult.failure(error = AppError.SpecificError(specificError = error))
                } else {
                    ApiResult.ApiResultSuccess(data = result, isMe = isMe)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation reaches the caller instead of
            // being turned into a result.
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val appError = runCatching {
                        // 401, 500 and 503 map straight to fixed errors without reading the body.
                        when (e.code()) {
                            401 -> AppError.UnAuthorizedError
                            500 -> AppError.SystemError
                            503 -> AppError.MaintenanceError
                            else -> {
                                // Only 400 gets its own constant; for example, 409 becomes
                                // OtherHttpStatus(409), which must equal an entry's code for that
                                // entry to match.
                                val code =
                                    if (e.code() == 400) HttpStatus.Http400 else HttpStatus.OtherHttpStatus(
                                        e.code()
                                    )
                                // With no error body, the labelled return leaves runCatching early
                                // with UnknownError wrapping the HttpException.
                                val bodyString =
                                    e.response()?.errorBody()?.string()
                                        ?: return@runCatching AppError.UnknownError(
                                            IllegalStateException(e)
                                        )
                                // A body that fails to decode throws inside runCatching, and
                                // getOrElse turns it into UnknownError wrapping that throwable.
                                val errorDto = ApiJson.json.decodeFromString(
                                    ApiResultErrorDTO.serializer(),
                                    bodyString
                                )
                                if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                    AppError.InvalidUserError
                                } else {
                                    // When no entry matches both code and message, this yields
                                    // null, which the elvis after getOrElse replaces with
                                    // UnknownError wrapping the original HttpException.
                                    ReceiptDetailErrorCode.entries.firstOrNull {
                                        it.code == code && it.message == errorDto.message
                                    }?.let {
                                        AppError.SpecificError(it)
                                    }
                                }
                            }
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                        ?: AppError.UnknownError(
                            IllegalStateException(e)
                        )
                    ApiResult.failure(appError)
                }

                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    ApiResult.failure(AppError.NetworkConnectionError)
                }

                else -> {
                    // Any other exception is handed to ExceptionMapper to build the failure.
                    ExceptionMapper.toFailure(e, ApiResult.Companion)
                }
            }
        }
    }

    /**
     * Same flow as getReceiptDetail, but it always calls the real API and matches errors against
     * ApiErrorCode instead of ReceiptDetailErrorCode.
     */
    override suspend fun getReceiptList(errorCode: ErrorCode, query: String, startDate: String): ApiResult<GetReceiptsPayload, ApiErrorCode> {
        return try {
            // errorCode is sent as its value, and query and startDate are passed through
            // unchanged.
            val response: WalletApiResponse<GetReceiptsPayload> = api.getReceiptList(errorCode.value, query, startDate)
            val isMe = response.userId != null
            ResponseCheckers.handler.put(
                response.authStatus,
                AidAuthStatusDTO::class.java.name
            )
            val message = response.message
            ResponseCheckers.handler.put(
                response.userId?.let { MyUserIdDTO(it) },
                MyUserIdDTO::class.java.name
            )
            // SYSTEM_ERROR and UNKNOWN end the call here, before the auth status and data are
            // checked.
            if (!message.isSuccess && (
                        message == ApiMessageDTO.SYSTEM_ERROR ||
                                message == ApiMessageDTO.UNKNOWN
                        )
            ) {
                return if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    ApiResult.failure(AppError.SystemError)
                } else {
                    ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                }
            }
            val result = response.data
            // As in the detail call, INVALID_USER wins over missing data.
            return if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                ApiResult.failure(error = AppError.InvalidUserError)
            } else if (result == null) {
                ApiResult.failure(error = AppError.UnknownError(EmptyResponseException.EMPTY))
            } else {
                val status = HttpStatus.Http200
                // A 200 response with data whose message matches an ApiErrorCode paired with
                // Http200 is reported as SpecificError.
                val error =
                    ApiErrorCode.entries
                        .firstOrNull { it.code == status && it.message == message }
                if (error != null) {
                    ApiResult.failure(error = AppError.SpecificError(specificError = error))
                } else {
                    ApiResult.ApiResultSuccess(data = result, isMe = isMe)
                }
            }
        } catch (e: Exception) {
            // Rethrown so cancelling the coroutine still cancels the caller.
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    // Whatever is thrown inside this block, including a decode failure, becomes
                    // UnknownError, so the HTTP branch always returns a failure.
                    val appError = runCatching {
                        when (e.code()) {
                            401 -> AppError.UnAuthorizedError
                            500 -> AppError.SystemError
                            503 -> AppError.MaintenanceError
                            else -> {
                                val code =
                                    if (e.code() == 400) HttpStatus.Http400 else HttpStatus.OtherHttpStatus(
                                        e.code()
                                    )
                                val bodyString =
                                    e.response()?.errorBody()?.string()
                                        ?: return@runCatching AppError.UnknownError(
                                            IllegalStateException(e)
                                        )
                                val errorDto = ApiJson.json.decodeFromString(
                                    ApiResultErrorDTO.serializer(),
                                    bodyString
                                )
                                // An INVALID_USER in the error body takes priority over any
                                // error-code match.
                                if (errorDto.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                    AppError.InvalidUserError
                                } else {
                                    // For example, a 400 whose message matches an entry with code
                                    // Http400 becomes SpecificError; an unmatched message falls
                                    // back to UnknownError.
                                    ApiErrorCode.entries.firstOrNull {
                                        it.code == code && it.message == errorDto.message
                                    }?.let {
                                        AppError.SpecificError(it)
                                    }
                                }
                            }
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                        ?: AppError.UnknownError(IllegalStateException(e))
                    ApiResult.failure(appError)
                }

                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    // A network failure gives the same error whatever the IOException subtype.
                    ApiResult.failure(AppError.NetworkConnectionError)
                }

                else -> {
                    // Other exceptions are left to the shared ExceptionMapper, as in the detail
                    // call.
                    ExceptionMapper.toFailure(e, ApiResult.Companion)
                }
            }
        }
    }
}
