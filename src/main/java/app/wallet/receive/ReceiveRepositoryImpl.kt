/*
 * Turns each receive-side endpoint of WalletApi into an ApiResult, so callers get a success
 * payload or a typed failure instead of an exception. Every method runs one pipeline. It calls the
 * API, records the response's auth status and user id in ResponseCheckers.store, screens the
 * message and auth status, then looks the message up in that method's own error enum. Any
 * exception goes through one shared mapping of HTTP codes, error bodies and IO failures. The
 * methods share no state apart from that store and can be called in any order.
 */
package app.wallet.receive

import app.apierror.ApiErrorCode
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.json.ApiJson
import app.receiveerror.IncomingHandoverError
import app.receiveerror.ReceiveAllError
import app.receiveerror.ReceiveError
import app.receiveerror.ReceiveHandoverError
import app.receiveerror.ReceivedHandoverError
import app.result.ApiResult
import app.result.ExceptionMapper
import app.session.ResponseCheckers
import app.walletapi.WalletApi
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetHandoverPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingSummaryPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetReceivedHandoversPayload
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Holds only the WalletApi it wraps. The six overrides differ only in the API call, the payload
 * type and the error enum they search, so a change to the handling in one of them usually has to
 * be repeated in all six.
 */
class ReceiveRepositoryImpl(private val api: WalletApi) : ReceiveRepository {
    /**
     * Fetches one handover by id. It fails on a SYSTEM_ERROR or UNKNOWN message, an INVALID_USER
     * auth status, missing data, or a message naming a ReceiveHandoverError entry whose code is
     * Http200; otherwise it succeeds with the payload.
     */
    override suspend fun getHandover(handoverId: HandoverId): ApiResult<GetHandoverPayload, ReceiveHandoverError> {
        return try {
            // The id is unwrapped to its raw value for the call; anything the call throws lands in
            // the catch block below.
            val apiResponse = api.getHandover(handoverId.value)
            // Keep the latest auth status and user id for the rest of the app
            ResponseCheckers.store.put(apiResponse.authStatus, AidAuthStatusDTO::class.java.name)
            // Kept in a local so one value decides both what is stored and the flag passed to
            // ApiResult.success at the end.
            val myUserId = apiResponse.userId
            // A missing user id is passed to the store as null rather than wrapped in MyUserIdDTO.
            ResponseCheckers.store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = apiResponse.message
            // Only SYSTEM_ERROR and UNKNOWN stop here. Any other non-ok message falls through the
            // empty else, so the enum lookup below can still report it as a specific error, or it
            // passes as success if no entry matches.
            if (!message.isOk) when (message) {
                // The message checks run before the auth check, so a SYSTEM_ERROR response that
                // also carries INVALID_USER is reported as SYSTEM_ERROR.
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> {}
            }
            val data = apiResponse.data
            // Tested before the null-data check, so an invalid user gets INVALID_USER_ERROR even
            // when the response has no data.
            if (apiResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.INVALID_USER_ERROR)
            }
            // This runs before the enum lookup. A 200 response with a known error message but no
            // data therefore becomes an empty-response UnknownError, not the specific error.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            // A known error can also come with a 200 response
            val errorKey = ReceiveHandoverError.values().firstOrNull {
                // An entry matches only when its code is Http200 and its message equals the
                // response message. firstOrNull means the first declared entry wins if several
                // match.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorKey != null) return ApiResult.failure(AppError.SpecificError(errorKey))
            // The second argument is true only when the response carried a user id.
            ApiResult.success(data, myUserId != null)
        } catch (e: Exception) {
            // Cancellation is rethrown before logging so the coroutine really stops instead of
            // being turned into an error result.
            if (e is CancellationException) throw e
            // Every other exception is logged before it is mapped, HTTP errors included.
            Timber.e(e)
            // HttpException is tested first. UnknownHostException and SocketTimeoutException are
            // IOException subclasses, so every IOException becomes NETWORK_CONNECTION_ERROR.
            // Anything else is handed to ExceptionMapper.
            when (e) {
                is HttpException -> {
                    // runCatching covers reading and decoding the error body. A throwable there
                    // becomes UnknownError wrapping it. A null result (no response, no body, or no
                    // matching entry) becomes UnknownError wrapping the HttpException itself.
                    ApiResult.failure(
                        runCatching {
                            // For example, 400 maps to Http400 and 404 to OtherHttpStatus(404),
                            // and both go on to the body lookup. 401, 500 and 503 never reach the
                            // body.
                            val code = when (e.code()) {
                                400 -> HttpStatus.Http400
                                // runCatching and let are inline, so these returns leave
                                // getHandover directly and skip both getOrElse and the elvis
                                // fallback.
                                401 -> return ApiResult.failure(AppError.UN_AUTHORIZED)
                                500 -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                                503 -> return ApiResult.failure(AppError.MAINTENANCE_ERROR)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            // errorBody().string() consumes the body, so it is read exactly once
                            // here into bodyString.
                            e.response()?.let { errorResponse ->
                                val bodyString = errorResponse.errorBody()?.string()
                                bodyString?.let {
                                    // A body that does not decode as ApiResultErrorDTO throws here
                                    // and ends in the getOrElse branch.
                                    val apiResultErrorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), it)
                                    // An invalid user in the error body outranks both the HTTP
                                    // code and any error entry.
                                    if (apiResultErrorDTO.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                        return ApiResult.failure(AppError.INVALID_USER_ERROR)
                                    } else {
                                        // Entries must match both the mapped code and the body's
                                        // message. A 400 whose body message equals an entry's
                                        // message matches only if that entry's code is Http400.
                                        val errorKey = ReceiveHandoverError.values().firstOrNull { entry ->
                                            entry.code == code && entry.message == apiResultErrorDTO.message
                                        }
                                        // A miss yields null, which the elvis fallback turns into
                                        // UnknownError.
                                        errorKey?.let {
                                            AppError.SpecificError(errorKey)
                                        }
                                    }
                                }
                            }
                        }.getOrElse {
                            // The throwable from the body handling is wrapped so the failure stays
                            // AppError.UnknownError whatever went wrong.
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> ApiResult.failure(
                    AppError.NETWORK_CONNECTION_ERROR
                )
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Lists the incoming handovers of one wallet, with the same checks and exception mapping as
     * getHandover. It searches IncomingHandoverError in both the 200 path and the HTTP error path.
     */
    override suspend fun getIncomingHandovers(walletId: WalletId): ApiResult<GetIncomingHandoversPayload, IncomingHandoverError> {
        return try {
            // The wallet id is passed as its raw value.
            val apiResponse = api.getIncomingHandovers(walletId.value)
            // Keep the latest auth status and user id for the rest of the app
            ResponseCheckers.store.put(apiResponse.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = apiResponse.userId
            ResponseCheckers.store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = apiResponse.message
            // As in getHandover, a non-ok message other than SYSTEM_ERROR or UNKNOWN is not a
            // failure by itself; only a matching IncomingHandoverError entry makes it one.
            if (!message.isOk) when (message) {
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> {}
            }
            val data = apiResponse.data
            // Order matters: message checks, then auth status, then missing data, then the 200
            // error lookup. The first check that fires decides the failure.
            if (apiResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.INVALID_USER_ERROR)
            }
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            // A known error can also come with a 200 response
            val errorKey = IncomingHandoverError.values().firstOrNull {
                // Only entries declared with Http200 can match on this path.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorKey != null) return ApiResult.failure(AppError.SpecificError(errorKey))
            // Reached only when no IncomingHandoverError entry claimed the message.
            ApiResult.success(data, myUserId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    ApiResult.failure(
                        runCatching {
                            // Codes other than 400, 401, 500 and 503 are kept as OtherHttpStatus
                            // so an entry can still be declared for them.
                            val code = when (e.code()) {
                                400 -> HttpStatus.Http400
                                // These three codes return at once from getIncomingHandovers and
                                // ignore the error body.
                                401 -> return ApiResult.failure(AppError.UN_AUTHORIZED)
                                500 -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                                503 -> return ApiResult.failure(AppError.MAINTENANCE_ERROR)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            // A null response or body skips decoding and falls to the UnknownError
                            // that wraps the HttpException.
                            e.response()?.let { errorResponse ->
                                val bodyString = errorResponse.errorBody()?.string()
                                bodyString?.let {
                                    val apiResultErrorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), it)
                                    if (apiResultErrorDTO.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                        return ApiResult.failure(AppError.INVALID_USER_ERROR)
                                    } else {
                                        // Lookup by code plus body message. Without a matching
                                        // IncomingHandoverError entry the result is UnknownError,
                                        // not a network or auth error.
                                        val errorKey = IncomingHandoverError.values().firstOrNull { entry ->
                                            entry.code == code && entry.message == apiResultErrorDTO.message
                                        }
                                        errorKey?.let {
                                            AppError.SpecificError(errorKey)
                                        }
                                    }
                                }
                            }
                        }.getOrElse {
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> ApiResult.failure(
                    AppError.NETWORK_CONNECTION_ERROR
                )
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Fetches the incoming summary without arguments. Errors are looked up in ApiErrorCode, so the
     * entries it can report are those of that enum.
     */
    override suspend fun getIncomingSummary(): ApiResult<GetIncomingSummaryPayload, ApiErrorCode> {
        return try {
            // The call takes no id, so only the session decides what is returned.
            val apiResponse = api.getIncomingSummary()
            // Keep the latest auth status and user id for the rest of the app
            ResponseCheckers.store.put(apiResponse.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = apiResponse.userId
            ResponseCheckers.store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = apiResponse.message
            // SYSTEM_ERROR and UNKNOWN end the call here; other non-ok messages go on to the
            // ApiErrorCode lookup.
            if (!message.isOk) when (message) {
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> {}
            }
            val data = apiResponse.data
            // An INVALID_USER status wins over missing data and over any ApiErrorCode match.
            if (apiResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.INVALID_USER_ERROR)
            }
            // A summary response without data never succeeds, whatever its message.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            // A known error can also come with a 200 response
            val errorKey = ApiErrorCode.values().firstOrNull {
                // Matches ApiErrorCode entries declared with Http200 against the response message.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorKey != null) return ApiResult.failure(AppError.SpecificError(errorKey))
            // The success flag reflects only whether a user id came back, not the payload
            // contents.
            ApiResult.success(data, myUserId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    ApiResult.failure(
                        runCatching {
                            // Same code mapping as the other methods: only 400 gets its own
                            // HttpStatus value; 401, 500 and 503 return fixed AppErrors.
                            val code = when (e.code()) {
                                400 -> HttpStatus.Http400
                                401 -> return ApiResult.failure(AppError.UN_AUTHORIZED)
                                500 -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                                503 -> return ApiResult.failure(AppError.MAINTENANCE_ERROR)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            e.response()?.let { errorResponse ->
                                val bodyString = errorResponse.errorBody()?.string()
                                bodyString?.let {
                                    // Decoding uses the shared ApiJson.json instance, so its
                                    // parsing settings apply to these error bodies too.
                                    val apiResultErrorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), it)
                                    if (apiResultErrorDTO.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                        return ApiResult.failure(AppError.INVALID_USER_ERROR)
                                    } else {
                                        // The body message and mapped code must both match an
                                        // ApiErrorCode entry.
                                        val errorKey = ApiErrorCode.values().firstOrNull { entry ->
                                            entry.code == code && entry.message == apiResultErrorDTO.message
                                        }
                                        errorKey?.let {
                                            AppError.SpecificError(errorKey)
                                        }
                                    }
                                }
                            }
                        }.getOrElse {
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> ApiResult.failure(
                    AppError.NETWORK_CONNECTION_ERROR
                )
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Lists handovers already received by one wallet. It is mapped like getHandover but checked
     * against ReceivedHandoverError.
     */
    override suspend fun getReceivedHandovers(
        walletId: WalletId
    ): ApiResult<GetReceivedHandoversPayload, ReceivedHandoverError> {
        return try {
            // The wallet id is unwrapped to its raw value.
            val apiResponse = api.getReceivedHandovers(walletId.value)
            // Keep the latest auth status and user id for the rest of the app
            ResponseCheckers.store.put(apiResponse.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = apiResponse.userId
            ResponseCheckers.store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = apiResponse.message
            // Non-ok messages outside SYSTEM_ERROR and UNKNOWN continue to the
            // ReceivedHandoverError lookup.
            if (!message.isOk) when (message) {
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> {}
            }
            val data = apiResponse.data
            if (apiResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.INVALID_USER_ERROR)
            }
            // Missing data fails here before any ReceivedHandoverError entry is considered.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            // A known error can also come with a 200 response
            val errorKey = ReceivedHandoverError.values().firstOrNull {
                // The code must be Http200 and the message must be equal; firstOrNull takes the
                // first matching entry.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorKey != null) return ApiResult.failure(AppError.SpecificError(errorKey))
            ApiResult.success(data, myUserId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    ApiResult.failure(
                        runCatching {
                            // The mapped code is compared with entry codes below, so an entry for
                            // some other status has to be declared as OtherHttpStatus with that
                            // number.
                            val code = when (e.code()) {
                                400 -> HttpStatus.Http400
                                401 -> return ApiResult.failure(AppError.UN_AUTHORIZED)
                                500 -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                                503 -> return ApiResult.failure(AppError.MAINTENANCE_ERROR)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            e.response()?.let { errorResponse ->
                                val bodyString = errorResponse.errorBody()?.string()
                                bodyString?.let {
                                    val apiResultErrorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), it)
                                    // The body's auth status is checked before any entry, as in
                                    // the other methods.
                                    if (apiResultErrorDTO.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                        return ApiResult.failure(AppError.INVALID_USER_ERROR)
                                    } else {
                                        // No ReceivedHandoverError match yields null and so
                                        // UnknownError wrapping the HttpException.
                                        val errorKey = ReceivedHandoverError.values().firstOrNull { entry ->
                                            entry.code == code && entry.message == apiResultErrorDTO.message
                                        }
                                        errorKey?.let {
                                            AppError.SpecificError(errorKey)
                                        }
                                    }
                                }
                            }
                        }.getOrElse {
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> ApiResult.failure(
                    AppError.NETWORK_CONNECTION_ERROR
                )
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Executes one receive with the given request and reports ReceiveError failures. Success
     * carries EmptyPayload.
     */
    override suspend fun receive(request: ExecuteReceiveRequest): ApiResult<EmptyPayload, ReceiveError> {
        return try {
            // The request object is passed to the API unchanged.
            val apiResponse = api.receive(request)
            // Keep the latest auth status and user id for the rest of the app
            ResponseCheckers.store.put(apiResponse.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = apiResponse.userId
            ResponseCheckers.store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = apiResponse.message
            // A non-ok message here may still name a ReceiveError entry; only SYSTEM_ERROR and
            // UNKNOWN are handled generically.
            if (!message.isOk) when (message) {
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> {}
            }
            val data = apiResponse.data
            if (apiResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.INVALID_USER_ERROR)
            }
            // Although the payload is EmptyPayload, a response whose data is null still fails with
            // EmptyResponseException.EMPTY, so success needs a data object in the response.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            // A known error can also come with a 200 response
            val errorKey = ReceiveError.values().firstOrNull {
                // Known receive failures reported with a 200 response are caught by this lookup.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorKey != null) return ApiResult.failure(AppError.SpecificError(errorKey))
            ApiResult.success(data, myUserId != null)
        } catch (e: Exception) {
            // Rethrowing keeps a cancelled receive from being reported as a failure result.
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    ApiResult.failure(
                        runCatching {
                            // For example, a 409 becomes OtherHttpStatus(409), and its body
                            // message is then looked up in ReceiveError.
                            val code = when (e.code()) {
                                400 -> HttpStatus.Http400
                                401 -> return ApiResult.failure(AppError.UN_AUTHORIZED)
                                500 -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                                503 -> return ApiResult.failure(AppError.MAINTENANCE_ERROR)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            e.response()?.let { errorResponse ->
                                val bodyString = errorResponse.errorBody()?.string()
                                bodyString?.let {
                                    // A malformed error body makes the receive fail with
                                    // UnknownError wrapping the decoding exception.
                                    val apiResultErrorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), it)
                                    if (apiResultErrorDTO.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                        return ApiResult.failure(AppError.INVALID_USER_ERROR)
                                    } else {
                                        // Both code and message must match a ReceiveError entry to
                                        // give a SpecificError.
                                        val errorKey = ReceiveError.values().firstOrNull { entry ->
                                            entry.code == code && entry.message == apiResultErrorDTO.message
                                        }
                                        errorKey?.let {
                                            AppError.SpecificError(errorKey)
                                        }
                                    }
                                }
                            }
                        }.getOrElse {
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> ApiResult.failure(
                    AppError.NETWORK_CONNECTION_ERROR
                )
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }

    /**
     * Receives everything pending in one call without arguments. It is mapped like receive but
     * checked against ReceiveAllError.
     */
    override suspend fun receiveAll(): ApiResult<EmptyPayload, ReceiveAllError> {
        return try {
            // No request body or id is sent.
            val apiResponse = api.receiveAll()
            // Keep the latest auth status and user id for the rest of the app
            ResponseCheckers.store.put(apiResponse.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = apiResponse.userId
            ResponseCheckers.store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = apiResponse.message
            // SYSTEM_ERROR and UNKNOWN return generic AppErrors; other non-ok messages are left to
            // the ReceiveAllError lookup.
            if (!message.isOk) when (message) {
                ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                else -> {}
            }
            val data = apiResponse.data
            if (apiResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.INVALID_USER_ERROR)
            }
            // As in receive, a null data field fails even though the payload type is EmptyPayload.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            // A known error can also come with a 200 response
            val errorKey = ReceiveAllError.values().firstOrNull {
                // Only ReceiveAllError entries with code Http200 are candidates here.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorKey != null) return ApiResult.failure(AppError.SpecificError(errorKey))
            // Success means the checks above all passed and no ReceiveAllError entry matched the
            // message.
            ApiResult.success(data, myUserId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    ApiResult.failure(
                        runCatching {
                            // 401, 500 and 503 end receiveAll immediately; every other code goes
                            // on to the body lookup.
                            val code = when (e.code()) {
                                400 -> HttpStatus.Http400
                                401 -> return ApiResult.failure(AppError.UN_AUTHORIZED)
                                500 -> return ApiResult.failure(AppError.SYSTEM_ERROR)
                                503 -> return ApiResult.failure(AppError.MAINTENANCE_ERROR)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            e.response()?.let { errorResponse ->
                                val bodyString = errorResponse.errorBody()?.string()
                                bodyString?.let {
                                    val apiResultErrorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), it)
                                    if (apiResultErrorDTO.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                        return ApiResult.failure(AppError.INVALID_USER_ERROR)
                                    } else {
                                        // Matched on the mapped code and body message; a miss
                                        // falls back to UnknownError.
                                        val errorKey = ReceiveAllError.values().firstOrNull { entry ->
                                            entry.code == code && entry.message == apiResultErrorDTO.message
                                        }
                                        errorKey?.let {
                                            AppError.SpecificError(errorKey)
                                        }
                                    }
                                }
                            }
                        }.getOrElse {
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> ApiResult.failure(
                    AppError.NETWORK_CONNECTION_ERROR
                )
                else -> ExceptionMapper.toFailure(e, ApiResult.Companion)
            }
        }
    }
}
