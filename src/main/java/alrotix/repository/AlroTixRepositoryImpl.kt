/*
 * Keeps two in-memory maps keyed by AlroTixId: campaign codes that callers put, read and remove,
 * and receive info built from campaign detail responses. getAlroTixDetail and inputAlroTixCode
 * call CodeCampaignApi and write the response's auth status and user id into
 * ResponseCheckers.store. They then turn the response, or any thrown exception, into an ApiResult
 * through the same steps: general message, invalid user, missing data, a code matched against the
 * 200 status, and for HTTP failures a decoded error body. getAlroTixReceiveInfo reads the
 * receive-info map first and falls back to getAlroTixDetail, which refills it. inputAlroTixCode
 * only adds its response data to an entry that a detail call has already cached.
 */
package alrotix.repository

import api.CodeCampaignApi
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import alrotix.receive.AlroTixReceiveInfo
import errorcode.ErrorCode
import errorcode.ErrorCodeDetail
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.alroTix.api.request.InputAlroTixCodeRequest
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixDetailDTO
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixInputDTO
import jp.co.lorrefen.kifutown.data.alroTix.model.AlroTixCode
import jp.co.lorrefen.kifutown.data.alroTix.model.AlroTixId
import app.result.ApiResult
import network.ResponseCheckers
import retrofit2.HttpException
import wl.ApiJson
import timber.log.Timber
import cn.UserRepository
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no state besides the two maps, so their contents last only as long as this instance or
 * until clear.
 */
internal class AlroTixRepositoryImpl(
    private val api: CodeCampaignApi,
    private val userRepository: UserRepository
) : AlroTixRepository {
    /**
     * Only putCampaignCode, removeCampaignCode, getCampaignCode and clear touch this map; the
     * network calls take the code as a parameter and never read it.
     */
    private val alroTixCodes = mutableMapOf<AlroTixId, AlroTixCode>()
    /**
     * Receive info cached from the detail call, later completed with the result of
     * inputAlroTixCode.
     */
    private val receiveInfos = mutableMapOf<AlroTixId, AlroTixReceiveInfo>()

    /**
     * A second put for the same id replaces the earlier code.
     */
    override fun putCampaignCode(alroTixId: String, code: String) {
        alroTixCodes[AlroTixId(alroTixId)] = AlroTixCode(code)
    }

    /**
     * Removing an id that has no stored code leaves the map unchanged.
     */
    override fun removeCampaignCode(alroTixId: String) {
        alroTixCodes.remove(AlroTixId(alroTixId))
    }

    /**
     * Returns null when no code is stored. A new AlroTixId is built on every call, so finding an
     * entry depends on AlroTixId comparing by its wrapped string.
     */
    override fun getCampaignCode(alroTixId: String): String? {
        return alroTixCodes[AlroTixId(alroTixId)]?.code
    }

    /**
     * Drops both caches, so the next getAlroTixReceiveInfo has to fetch the detail again.
     */
    override fun clear() {
        alroTixCodes.clear()
        receiveInfos.clear()
    }

    override suspend fun getAlroTixDetail(alroTixId: String): ApiResult<AlroTixDetailDTO, ErrorCode> {
        return try {
            // Any exception from the API call, including a non-2xx response, skips everything
            // below and lands in the catch blocks.
            val detailResponse = api.getAlroTixDetail(alroTixId)
            // Read here but checked only after the message and auth checks, so a failing message
            // wins over missing data.
            val detail = detailResponse.data
            // The entry is evicted before any status check and stored again only once the
            // response passes every check.
            receiveInfos.remove(AlroTixId(alroTixId))

            // Runs before any status check, so error responses also update the shared store. A
            // response without a user id passes null as the value.
            fun save(){
                ResponseCheckers.store.put(
                    detailResponse.authStatus,
                    AidAuthStatusDTO::class.java.name,
                )
                val myUserIdDTO = detailResponse.userId?.let { userId ->
                    MyUserIdDTO(userId)
                }
                ResponseCheckers.store.put(
                    myUserIdDTO,
                    MyUserIdDTO::class.java.name,
                )
            }
            save()

            fun handleGeneralMessages(): ApiResult.ApiResultError<ErrorCode>? {
                // A success message yields no error here. Any other message that is neither
                // SYSTEM_ERROR nor UNKNOWN also yields null and is left to the ErrorCode lookup
                // further down.
                if (detailResponse.message.isSuccess()) {
                    return null
                }
                when (detailResponse.message) {
                    ApiMessageDTO.SYSTEM_ERROR -> {
                        return ApiResult.Companion.error(AppError.SystemError)
                    }
                    ApiMessageDTO.UNKNOWN -> {
                        return ApiResult.Companion.error(
                            AppError.UnknownError(
                                IllegalStateException(
                                    "message is UNKNOWN"
                                )
                            )
                        )
                    }
                    else -> return null
                }
            }

            // `let` is inline, so this return leaves getAlroTixDetail itself with the error.
            handleGeneralMessages()?.let {
                return it
            }

            // Checked before data, so an INVALID_USER response gives InvalidUserError even when it
            // also carries a detail.
            if (detailResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.Companion.error(AppError.InvalidUserError)
            }
            // Because this check comes first, a response with no data whose message matches an
            // ErrorCode is reported as an empty response, not as that ErrorCode.
            if (detail == null) {
                return ApiResult.Companion.error(AppError.UnknownError(EmptyResponseException.EMPTY))
            }

            // A 200 response may still carry a message that maps to a specific error code
            val errorCode = ErrorCode.values().firstOrNull {
                it.code == HttpStatus.Http200 && it.message == detailResponse.message
            }
            if (errorCode != null) {
                return ApiResult.Companion.error(AppError.SpecificError(errorCode))
            }

            // The cache is filled only when every check has passed. The fourth field stays null
            // until inputAlroTixCode fills it.
            receiveInfos[AlroTixId(alroTixId)] = AlroTixReceiveInfo(
                detail.organizer.name,
                detail.organizer.imageFileName,
                detail.title,
                null
            )

            // The flag is true only when this response carried a user id.
            ApiResult.Companion.success(detail, detailResponse.userId != null)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not caught by the general Exception handler
            // below and turned into an error result.
            throw e
        } catch (e: Exception) {
            // Every non-cancellation failure is logged before it is mapped.
            Timber.e(e)
            return when (e) {
                is HttpException -> {
                    (try {
                        // For 401, 500 and 503 the returns leave getAlroTixDetail at once, without
                        // reading the error body. Only 400 and other codes go on to decode the
                        // body.
                        val httpStatus = when (e.code()) {
                            401 -> return ApiResult.Companion.error(AppError.UnAuthorizedError)
                            500 -> return ApiResult.Companion.error(AppError.SystemError)
                            503 -> return ApiResult.Companion.error(AppError.MaintenanceError)
                            400 -> HttpStatus.Http400
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        // A missing error body falls to the elvis at the end and becomes
                        // UnknownError wrapping the HttpException. Example: a 400 whose body has
                        // authStatus INVALID_USER gives InvalidUserError whatever its message.
                        e.response()?.errorBody()?.string()?.let { errorJson ->
                            val error = ApiJson.json.decodeFromString(
                                ApiResultErrorDTO.serializer(),
                                errorJson
                            )
                            if (error.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                // Matches on both the status chosen above and the body's message.
                                // When nothing matches, the elvis below turns the null into
                                // UnknownError.
                                ErrorCode.values().firstOrNull {
                                    it.code == httpStatus && it.message == error.message
                                }?.let {
                                    AppError.SpecificError(it)
                                }
                            }
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    } catch (e: Throwable) {
                        // A failure while reading or decoding the error body also becomes
                        // UnknownError instead of escaping the catch block.
                        AppError.UnknownError(IllegalStateException(e))
                    }
                        ?: AppError.UnknownError(IllegalStateException(e))).let {
                        ApiResult.Companion.error(it)
                    }
                }

                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    // Any IOException, host lookup failures and timeouts included, maps to
                    // NetworkConnectionError. Retrofit's HttpException is not an IOException, so
                    // it is handled only by the branch above.
                    ApiResult.Companion.error(AppError.NetworkConnectionError)
                }

                else -> {
                    // Everything else, such as a failure to parse a successful body, is wrapped as
                    // UnknownError.
                    ApiResult.error(AppError.UnknownError(e))
                }
            }
        }
    }

    /**
     * Follows the same steps as getAlroTixDetail, but maps to ErrorCodeDetail instead of
     * ErrorCode.
     */
    override suspend fun inputAlroTixCode(alroTixId: String, code: String): ApiResult<AlroTixInputDTO, ErrorCodeDetail> {
        return try {
            // The raw code is wrapped in AlroTixCode for the request body; alroTixCodes is not
            // consulted.
            val inputAlroTixCodeResponse = api.inputAlroTixCode(
                alroTixId,
                InputAlroTixCodeRequest(AlroTixCode(code))
            )
            // Only an entry cached by an earlier detail call is updated; none is created. This
            // happens before any check, so the fourth field takes the response data even when the
            // message or auth status later turns the result into an error, and it becomes null
            // when the data is missing.
            receiveInfos[AlroTixId(alroTixId)]?.let {
                receiveInfos[AlroTixId(alroTixId)] = AlroTixReceiveInfo(
                    it.organizerName,
                    it.organizerImageFile,
                    it.title,
                    inputAlroTixCodeResponse.data
                )
            }

            // Same store writes as in getAlroTixDetail, and also made before any status check.
            fun save(){
                ResponseCheckers.store.put(
                    inputAlroTixCodeResponse.authStatus,
                    AidAuthStatusDTO::class.java.name,
                )
                val myUserIdDTO = inputAlroTixCodeResponse.userId?.let { userId ->
                    MyUserIdDTO(userId)
                }
                ResponseCheckers.store.put(
                    myUserIdDTO,
                    MyUserIdDTO::class.java.name,
                )
            }
            save()

            fun handleGeneralMessages(): ApiResult.ApiResultError<ErrorCodeDetail>? {
                if (inputAlroTixCodeResponse.message.isSuccess()) {
                    return null
                }
                when (inputAlroTixCodeResponse.message) {
                    ApiMessageDTO.SYSTEM_ERROR -> {
                        return ApiResult.Companion.error(AppError.SystemError)
                    }
                    ApiMessageDTO.UNKNOWN -> {
                        return ApiResult.Companion.error(
                            AppError.UnknownError(
                                IllegalStateException(
                                    "message is UNKNOWN"
                                )
                            )
                        )
                    }
                    else -> return null
                }
            }

            // Returns from inputAlroTixCode itself through the inline `let`.
            handleGeneralMessages()?.let {
                return it
            }

            val inputAlroTix = inputAlroTixCodeResponse.data

            if (inputAlroTixCodeResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.Companion.error(AppError.InvalidUserError)
            }
            // Placed after the auth check, so an INVALID_USER response without data is reported as
            // InvalidUserError.
            if (inputAlroTix == null) {
                return ApiResult.Companion.error(AppError.UnknownError(EmptyResponseException.EMPTY))
            }

            // A 200 response may still carry a message that maps to a specific error code
            val errorCodeDetail = ErrorCodeDetail.values().firstOrNull {
                // Looked up only for responses that carried data, against ErrorCodeDetail entries
                // tied to the 200 status.
                it.code == HttpStatus.Http200 && it.message == inputAlroTixCodeResponse.message
            }
            if (errorCodeDetail != null) {
                return ApiResult.Companion.error(AppError.SpecificError(errorCodeDetail))
            }

            ApiResult.Companion.success(inputAlroTix, inputAlroTixCodeResponse.userId != null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            // The `when` is the value of the catch block and so becomes the function's result.
            // Only the 401, 500 and 503 branches return early.
            when (e) {
                is HttpException -> {
                    (try {
                        val httpStatus = when (e.code()) {
                            401 -> return ApiResult.Companion.error(AppError.UnAuthorizedError)
                            500 -> return ApiResult.Companion.error(AppError.SystemError)
                            503 -> return ApiResult.Companion.error(AppError.MaintenanceError)
                            400 -> HttpStatus.Http400
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        e.response()?.errorBody()?.string()?.let { errorJson ->
                            val error = ApiJson.json.decodeFromString(
                                ApiResultErrorDTO.serializer(),
                                errorJson
                            )
                            if (error.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                // Same matching as getAlroTixDetail, but against ErrorCodeDetail,
                                // so a message maps to a detail code.
                                ErrorCodeDetail.values().firstOrNull {
                                    it.code == httpStatus && it.message == error.message
                                }?.let {
                                    AppError.SpecificError(it)
                                }
                            }
                        } ?: AppError.UnknownError(IllegalStateException(e))
                    } catch (e: Throwable) {
                        AppError.UnknownError(IllegalStateException(e))
                    }
                        ?: AppError.UnknownError(IllegalStateException(e))).let {
                        ApiResult.Companion.error(it)
                    }
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    ApiResult.Companion.error(AppError.NetworkConnectionError)
                }

                else -> {
                    ApiResult.error(AppError.UnknownError(e))
                }
            }
        }
    }

    /**
     * Serves from the cache when possible; otherwise it calls getAlroTixDetail, which also
     * fills the cache.
     */
    override suspend fun getAlroTixReceiveInfo(alroTixId: String): ApiResult<AlroTixReceiveInfo, ErrorCode> {
        // On a cache hit no request is made, and the flag comes from userRepository.isLoggedIn
        // rather than from a response user id. The cached entry may already carry input data.
        receiveInfos[AlroTixId(alroTixId)]?.let {
            return ApiResult.Companion.success(it, userRepository.isLoggedIn())
        }
        // On a miss, a successful detail call also stores its own copy in receiveInfos, so the
        // next call for the same id is served from the cache.
        return getAlroTixDetail(alroTixId).let { detailResult ->
            when (detailResult) {
                is ApiResult.ApiResultSuccess -> {
                    val alroTixReceiveInfo = detailResult.value
                    // Built from the fresh detail with a null fourth field; the cached copy from
                    // getAlroTixDetail has the same shape.
                    AlroTixReceiveInfo(
                        alroTixReceiveInfo.organizer.name,
                        alroTixReceiveInfo.organizer.imageFileName,
                        alroTixReceiveInfo.title,
                        null
                    ).let {
                        // Passes on the detail call's flag, which is true only when that response
                        // had a user id.
                        ApiResult.Companion.success(it, detailResult.hasUserId)
                    }
                }
                is ApiResult.ApiResultError -> {
                    // Errors from the detail call are returned unchanged, so the caller sees the
                    // same ErrorCode mapping.
                    detailResult
                }
            }
        }
    }
}
