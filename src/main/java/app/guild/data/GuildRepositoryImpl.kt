/*
 * Implements the guild repository: four suspend calls go to the remote data source, and each
 * response goes through the same steps before it is wrapped in ApiResult. Those steps record the
 * auth status and user id in ResponseCheckers.store. They turn SYSTEM_ERROR and UNKNOWN messages,
 * an INVALID_USER status, a missing body and any 200-level message listed in that call's
 * error-code enum into AppError values. Otherwise the data is returned with a flag saying whether
 * a user id came back. Thrown exceptions are mapped from the HTTP status and the decoded error
 * body, or to network or unknown errors. Survey answers wait in an in-memory map between
 * cacheCampaign and entryCampaign.
 */
package app.guild.data

import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.result.ApiResult
import dm.RemoteDataSource
import em.CampaignErrorCode
import em.CommonErrorCode as ErrorCode
import em.GuildDetailErrorCode
import em.GuildErrorCode
import gm.SurveyAnswer
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.guild.api.request.EntryGuildCampaignRequest
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildScholarshipDTO
import jp.co.lorrefen.kifutown.data.guild.dto.SurveyId
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.JsonArray
import network.ResponseCheckers
import retrofit2.HttpException
import timber.log.Timber
import wl.ApiJson
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Its only state is campaignCache. Every network method repeats the same validation and exception
 * mapping. They differ only in the error-code enum searched, and in agreeScholarShip and
 * entryCampaign, which drop the response body.
 */
class GuildRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
) : GuildRepository {
    /**
     * Answers cached per campaign id and read by entryCampaign to build its request body. An entry
     * stays until cacheCampaign overwrites it for the same id or clearCache removes all entries.
     */
    private val campaignCache: MutableMap<GuildCampaignId, List<SurveyAnswer>> = mutableMapOf()

    override suspend fun getGuildDetail(
        guildId: String,
    ): ApiResult<GuildDetailDTO, GuildDetailErrorCode> {
        return try {
            val response = remoteDataSource.getGuildDetail(guildId)
            // The auth status is stored before any message or data check, so it is recorded even
            // when this call ends in an error. The store key is the DTO class name.
            ResponseCheckers.store.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            val userId = response.userId
            // When the response has no user id, put is called with null rather than skipped.
            ResponseCheckers.store.put(
                userId?.let {
                    MyUserIdDTO(
                        it,
                    )
                },
                MyUserIdDTO::class.java.name,
            )
            val message = response.message
            // Only these two non-success messages end the call here. Any other non-success message
            // falls through to the checks below, where it may match an error-code entry.
            if (!message.isSuccess()) {
                if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    return ApiResult.error(AppError.SystemError)
                }
                if (message == ApiMessageDTO.UNKNOWN) {
                    return ApiResult.error(
                        AppError.UnknownError(IllegalStateException("message is UNKNOWN")),
                    )
                }
            }
            val data = response.data
            // This check comes after the message checks, so a SYSTEM_ERROR message wins over
            // INVALID_USER. It comes before the data check, so an invalid user with a null body
            // still gets InvalidUserError.
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.error(AppError.InvalidUserError)
            }
            // This check runs before the error-code lookup. A response whose message maps to an
            // error code but whose data is null is therefore reported as EMPTY, not as the
            // specific error.
            if (data == null) {
                return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))
            }
            // A successful response may still carry a message that maps to a known error code
            val errorCode = GuildDetailErrorCode.values().firstOrNull {
                // An entry matches only if its code is Http200 and its message equals the response
                // message. If no entry lists the message, the lookup gives null and the data is
                // returned.
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorCode != null) {
                return ApiResult.error(AppError.SpecificError(errorCode))
            }
            // The flag goes into the success result so the caller knows whether this response
            // carried a user id.
            val hasMyUserId = userId != null
            ApiResult.success(data, hasMyUserId)
        } catch (e: Exception) {
            // Every caught exception goes through Timber.e before it is classified.
            Timber.e(e)
            // Rethrowing keeps coroutine cancellation working instead of turning it into an
            // UnknownError result. Here it is logged first; the other methods check for it before
            // logging.
            if (e is CancellationException) throw e
            when (e) {
                is HttpException -> {
                    // runCatching covers reading and decoding the error body. A malformed body
                    // makes getOrElse wrap the decode exception in UnknownError.
                    val error: AppError<out GuildDetailErrorCode> = runCatching {
                        // 401, 500 and 503 map to fixed errors without reading the body. Any other
                        // code is looked up in the enum.
                        when (e.code()) {
                            401 -> {
                                AppError.UnAuthorizedError
                            }

                            500 -> {
                                AppError.SystemError
                            }

                            503 -> {
                                AppError.MaintenanceError
                            }

                            else -> {
                                // Only 400 has its own HttpStatus value; any other code is
                                // wrapped. For example, a 404 becomes OtherHttpStatus(404) and
                                // matches only enum entries declared with that status.
                                val statusCode = if (e.code() == 400) {
                                    HttpStatus.Http400
                                } else {
                                    HttpStatus.OtherHttpStatus(e.code())
                                }
                                // The error body is read once here as a string. A missing response
                                // or body leads to the UnknownError in the else branch.
                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    val value = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorBody)
                                    // An INVALID_USER status inside the error body takes
                                    // precedence over any error-code match.
                                    if (value.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                        // If no entry has both this status and this message, the
                                        // let gives null. The elvis after getOrElse then supplies
                                        // UnknownError wrapping the HttpException.
                                        GuildDetailErrorCode.values().firstOrNull {
                                            it.code == statusCode && it.message == value.message
                                        }?.let {
                                            AppError.SpecificError(it)
                                        }
                                    } else {
                                        AppError.InvalidUserError
                                    }
                                } else {
                                    AppError.UnknownError(IllegalStateException(e))
                                }
                            }
                        }
                    }.getOrElse {
                        // Here it is the exception thrown inside runCatching, such as a decode
                        // failure, not the original HttpException.
                        AppError.UnknownError(
                            IllegalStateException(it),
                        )
                    } ?: AppError.UnknownError(IllegalStateException(e))
                    ApiResult.error(error)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    // UnknownHostException and SocketTimeoutException are both IOException
                    // subclasses, so this branch catches every IOException, for example a
                    // connection dropped mid-read.
                    ApiResult.error(AppError.NetworkConnectionError)
                }
                else -> {
                    // Any other exception becomes UnknownError carrying the original exception.
                    ApiResult.error(AppError.UnknownError(e))
                }
            }
        }
    }

    /**
     * The raw id is wrapped in GuildCampaignId so the lookup uses the key type cacheCampaign
     * stores under. Returns null when nothing is cached for it.
     */
    override fun getCachedCampaign(guildCampaignId: String): List<SurveyAnswer>? {
        return campaignCache[GuildCampaignId(guildCampaignId)]
    }

    /**
     * Runs the same steps as getGuildDetail but searches GuildErrorCode for both the 200-level and
     * the HTTP-error matches.
     */
    override suspend fun getScholarShip(
        guildId: String,
    ): ApiResult<GuildScholarshipDTO, GuildErrorCode> {
        return try {
            val response = remoteDataSource.getScholarShip(guildId)
            ResponseCheckers.store.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            val userId = response.userId
            ResponseCheckers.store.put(
                userId?.let {
                    MyUserIdDTO(
                        it,
                    )
                },
                MyUserIdDTO::class.java.name,
            )
            val message = response.message
            if (!message.isSuccess()) {
                if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    return ApiResult.error(AppError.SystemError)
                }
                if (message == ApiMessageDTO.UNKNOWN) {
                    return ApiResult.error(
                        AppError.UnknownError(IllegalStateException("message is UNKNOWN")),
                    )
                }
            }
            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.error(AppError.InvalidUserError)
            }
            if (data == null) {
                return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))
            }
            // Same 200-with-message lookup as in getGuildDetail, against GuildErrorCode.
            val errorCode = GuildErrorCode.values().firstOrNull {
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorCode != null) {
                return ApiResult.error(AppError.SpecificError(errorCode))
            }
            val hasMyUserId = userId != null
            ApiResult.success(data, hasMyUserId)
        } catch (e: Exception) {
            // Cancellation is rethrown before Timber.e, so it is not logged in this method.
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val error: AppError<out GuildErrorCode> = runCatching {
                        when (e.code()) {
                            401 -> {
                                AppError.UnAuthorizedError
                            }

                            500 -> {
                                AppError.SystemError
                            }

                            503 -> {
                                AppError.MaintenanceError
                            }

                            else -> {
                                // Same status mapping as getGuildDetail: a 409, for instance,
                                // becomes OtherHttpStatus(409) before the enum lookup.
                                val statusCode = if (e.code() == 400) {
                                    HttpStatus.Http400
                                } else {
                                    HttpStatus.OtherHttpStatus(e.code())
                                }
                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    val value = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorBody)
                                    if (value.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                        GuildErrorCode.values().firstOrNull {
                                            it.code == statusCode && it.message == value.message
                                        }?.let {
                                            AppError.SpecificError(it)
                                        }
                                    } else {
                                        AppError.InvalidUserError
                                    }
                                } else {
                                    AppError.UnknownError(IllegalStateException(e))
                                }
                            }
                        }
                    }.getOrElse {
                        AppError.UnknownError(
                            IllegalStateException(it),
                        )
                    } ?: AppError.UnknownError(IllegalStateException(e))
                    ApiResult.error(error)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    ApiResult.error(AppError.NetworkConnectionError)
                }
                else -> {
                    ApiResult.error(AppError.UnknownError(e))
                }
            }
        }
    }

    /**
     * Runs the shared checks on a JsonArray body, then keeps only the success and the user-id
     * flag. Error results are returned as they are.
     */
    override suspend fun agreeScholarShip(
        guildId: String,
    ): ApiResult<Unit, ErrorCode> {
        // The early returns inside this try leave the whole function and skip the conversion at
        // its end. Only the success value and the catch mapping reach that conversion.
        val result: ApiResult<JsonArray, ErrorCode> = try {
            val response = remoteDataSource.agreeScholarShip(guildId)
            ResponseCheckers.store.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            val userId = response.userId
            ResponseCheckers.store.put(
                userId?.let {
                    MyUserIdDTO(
                        it,
                    )
                },
                MyUserIdDTO::class.java.name,
            )
            val message = response.message
            if (!message.isSuccess()) {
                if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    return ApiResult.error(AppError.SystemError)
                }
                if (message == ApiMessageDTO.UNKNOWN) {
                    return ApiResult.error(
                        AppError.UnknownError(IllegalStateException("message is UNKNOWN")),
                    )
                }
            }
            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.error(AppError.InvalidUserError)
            }
            if (data == null) {
                return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))
            }
            // ErrorCode here is CommonErrorCode, imported under that alias.
            val errorCode = ErrorCode.values().firstOrNull {
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorCode != null) {
                return ApiResult.error(AppError.SpecificError(errorCode))
            }
            val hasMyUserId = userId != null
            ApiResult.success(data, hasMyUserId)
        } catch (e: Exception) {
            // As in getScholarShip, cancellation is rethrown without being logged.
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val error: AppError<out ErrorCode> = runCatching {
                        when (e.code()) {
                            401 -> {
                                AppError.UnAuthorizedError
                            }

                            500 -> {
                                AppError.SystemError
                            }

                            503 -> {
                                AppError.MaintenanceError
                            }

                            else -> {
                                val statusCode = if (e.code() == 400) {
                                    HttpStatus.Http400
                                } else {
                                    HttpStatus.OtherHttpStatus(e.code())
                                }
                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    val value = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorBody)
                                    if (value.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                        ErrorCode.values().firstOrNull {
                                            it.code == statusCode && it.message == value.message
                                        }?.let {
                                            AppError.SpecificError(it)
                                        }
                                    } else {
                                        AppError.InvalidUserError
                                    }
                                } else {
                                    AppError.UnknownError(IllegalStateException(e))
                                }
                            }
                        }
                    }.getOrElse {
                        AppError.UnknownError(
                            IllegalStateException(it),
                        )
                    } ?: AppError.UnknownError(IllegalStateException(e))
                    ApiResult.error(error)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    ApiResult.error(AppError.NetworkConnectionError)
                }
                else -> {
                    ApiResult.error(AppError.UnknownError(e))
                }
            }
        }
        // The response body is not needed; only the success flag is passed on
        return when (result) {
            is ApiResult.ApiResultSuccess -> ApiResult.success(Unit, result.hasUserId)
            is ApiResult.ApiResultError -> result
        }
    }

    /**
     * Replaces any answers already cached for this id. The list is stored by reference, so later
     * changes to it are seen by entryCampaign.
     */
    override fun cacheCampaign(guildCampaignId: String, answers: ArrayList<SurveyAnswer>) {
        val id = GuildCampaignId(guildCampaignId)
        campaignCache[id] = answers
    }

    /**
     * Empties the cache for every campaign. After this, entryCampaign returns SystemError until
     * answers are cached again.
     */
    override fun clearCache() {
        campaignCache.clear()
    }

    /**
     * Requires cacheCampaign to have been called for the same id first. It posts the cached
     * answers with the survey id and does not clear the cache afterwards, so a repeat call resends
     * the same answers.
     */
    override suspend fun entryCampaign(
        guildCampaignId: String,
        surveyId: String,
    ): ApiResult<Unit, CampaignErrorCode> {
        // A missing cache entry returns SystemError before any network request is made.
        val answers = getCachedCampaign(guildCampaignId)
            ?: return ApiResult.error(AppError.SystemError)
        val result: ApiResult<JsonArray, CampaignErrorCode> = try {
            // associate keeps the last answer for each questionId. Answers q1 -> a then q1 -> b
            // send only q1 -> b, and an empty list sends an empty map.
            val postAnswer = answers.associate { it.questionId to it.answer }
            val response = remoteDataSource.entryCampaign(
                id = guildCampaignId,
                request = EntryGuildCampaignRequest(
                    surveyId = SurveyId(surveyId),
                    surveyAnswers = postAnswer,
                ),
            )
            ResponseCheckers.store.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            val userId = response.userId
            ResponseCheckers.store.put(
                userId?.let {
                    MyUserIdDTO(
                        it,
                    )
                },
                MyUserIdDTO::class.java.name,
            )
            val message = response.message
            if (!message.isSuccess()) {
                if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    return ApiResult.error(AppError.SystemError)
                }
                if (message == ApiMessageDTO.UNKNOWN) {
                    return ApiResult.error(
                        AppError.UnknownError(IllegalStateException("message is UNKNOWN")),
                    )
                }
            }
            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.error(AppError.InvalidUserError)
            }
            if (data == null) {
                return ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))
            }
            // Campaign responses are matched against CampaignErrorCode, using the same Http200 and
            // message rule as the other calls.
            val errorCode = CampaignErrorCode.values().firstOrNull {
                it.code == HttpStatus.Http200 && it.message == message
            }
            if (errorCode != null) {
                return ApiResult.error(AppError.SpecificError(errorCode))
            }
            val hasMyUserId = userId != null
            ApiResult.success(data, hasMyUserId)
        } catch (e: Exception) {
            // As in the other methods apart from getGuildDetail, cancellation is rethrown before
            // logging.
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val error: AppError<out CampaignErrorCode> = runCatching {
                        when (e.code()) {
                            401 -> {
                                AppError.UnAuthorizedError
                            }

                            500 -> {
                                AppError.SystemError
                            }

                            503 -> {
                                AppError.MaintenanceError
                            }

                            else -> {
                                val statusCode = if (e.code() == 400) {
                                    HttpStatus.Http400
                                } else {
                                    HttpStatus.OtherHttpStatus(e.code())
                                }
                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    val value = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorBody)
                                    if (value.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                        // For a non-fixed status, the campaign error code is
                                        // chosen by status and by the message decoded from the
                                        // error body.
                                        CampaignErrorCode.values().firstOrNull {
                                            it.code == statusCode && it.message == value.message
                                        }?.let {
                                            AppError.SpecificError(it)
                                        }
                                    } else {
                                        AppError.InvalidUserError
                                    }
                                } else {
                                    AppError.UnknownError(IllegalStateException(e))
                                }
                            }
                        }
                    }.getOrElse {
                        AppError.UnknownError(
                            IllegalStateException(it),
                        )
                    } ?: AppError.UnknownError(IllegalStateException(e))
                    ApiResult.error(error)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException -> {
                    // Network failures map to NetworkConnectionError here too, and the early cache
                    // check above never reaches this catch.
                    ApiResult.error(AppError.NetworkConnectionError)
                }
                else -> {
                    ApiResult.error(AppError.UnknownError(e))
                }
            }
        }
        // The response body is not needed; only the success flag is passed on
        return when (result) {
            is ApiResult.ApiResultSuccess -> ApiResult.success(Unit, result.hasUserId)
            is ApiResult.ApiResultError -> result
        }
    }
}
