/*
 * Wraps the garnora endpoints of GarnoraApiService, and each method follows one fixed sequence:
 * send the bearer-prefixed token, record the auth status and user id in ResponseCheckers.store,
 * check the response message and auth status, then look the message up in that endpoint's
 * error-code enum before returning the data as a success. Thrown exceptions take a parallel route,
 * where the HTTP status code, a decoded error body or the exception type picks the AppError.
 * fetchHome and play then drop ONCE popups that updatePopupDisplay has already marked in the
 * config preferences. getCurrentPlay only has something to return after a successful play, and it
 * hands that result back a single time.
 */
package garnora.api

import app.result.ApiResult
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.garnora.api.request.GarnoraPlayRequest
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostAdViewClaimsRequest
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostGarnoraActionRequest
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraAchievementsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraDropDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHomeDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraItemsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNewGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNextDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraStatusDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import network.ResponseCheckers
import app.result.ApiErrorCode
import jankenerror.ActionErrorCode
import jankenerror.AdViewErrorCode
import jankenerror.DropErrorCode
import jankenerror.GameErrorCode
import jankenerror.HomeErrorCode
import jankenerror.NewGameErrorCode
import jankenerror.NextErrorCode
import jankenerror.PlayErrorCode
import jankenerror.PopupErrorCode
import retrofit2.HttpException
import config.ConfigPrefStore
import timber.log.Timber
import wl.ApiJson
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Repository for the garnora endpoints. Every call passes the token through
 * LineToken.withBearerPrefix and stores the auth status and user id from each parsed response. It
 * turns server messages, HTTP failures and network errors into ApiResult values typed by that
 * endpoint's own error-code enum. play() also keeps its last mapped result so getCurrentPlay() can
 * pick it up once.
 */
class GarnoraRepositoryImpl(
    private val api: GarnoraApiService,
    private val configPrefService: ConfigPrefStore
) : GarnoraApi {

    // キャッシュ用フィールド
    private var cachedPlay: GarnoraPlayDTO? = null

    /**
     * Decides whether a popup stays in a home or play response. For ONCE it reads the count stored
     * under the raw popup id in the config preferences, with 0 as the default, so a popup never
     * marked gives 0 < 1 and is shown. Once updatePopupDisplay has written 1 for it, 1 < 1 is
     * false and it is dropped. The popup id is the key as it stands, with no prefix added.
     */
    private fun shouldShowPopup(
        popupId: String,
        type: GarnoraPopupDTO.DisplayControlType
    ): Boolean {
        return when (type) {
            GarnoraPopupDTO.DisplayControlType.ALWAYS -> true
            GarnoraPopupDTO.DisplayControlType.ONCE -> {
                val count = configPrefService.preferences.getInt(popupId, 0)
                count < 1
            }
            GarnoraPopupDTO.DisplayControlType.NONE -> true
        }
    }

    // 認証状態とユーザー ID を共有ストアへ保存
    private fun storeAuthStatus(response: ApiResponse<*>) {
        // Both values go into the shared store, keyed by the fully qualified class names of their
        // DTO types, so readers elsewhere must use the same class-name keys to get them back.
        val stateStore = ResponseCheckers.store
        stateStore.put(response.authStatus, AidAuthStatusDTO::class.java.name)
        // A missing user id is not skipped: null is passed to the store under the MyUserIdDTO key,
        // just as a present id is wrapped in MyUserIdDTO.
        stateStore.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
    }

    /**
     * The checks run in a fixed order. A SYSTEM_ERROR or UNKNOWN message wins over an INVALID_USER
     * auth status, which wins over missing data, and only a response that passes all three reaches
     * the error-code lookup. For example, a response with message SYSTEM_ERROR and auth status
     * INVALID_USER yields SystemError, not InvalidUserError. Failures are typed with
     * PopupErrorCode entries.
     */
    override suspend fun fetchStatus(lineToken: String): ApiResult<GarnoraStatusDTO, PopupErrorCode> {
        return try {
            // The raw token is wrapped in LineToken, and the service receives the bearerToken of
            // its prefixed form, not the string the caller passed.
            val response = api.fetchStatus(LineToken(lineToken).withBearerPrefix().bearerToken)
            // Stored before any check, so the store reflects this response even when the method
            // then returns a failure such as InvalidUserError or SystemError.
            storeAuthStatus(response)

            // Only two non-success messages end the call here. Any other non-success message falls
            // through and can still become a specific error in the lookup below, or a success if
            // no enum entry lists it and data is present.
            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            // Checked before data, so an INVALID_USER response fails even when it carries a data
            // body.
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            // Reached only when the message and auth checks have passed. A null data body is then
            // reported as an unknown error, with EmptyResponseException.EMPTY as its cause.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            // An HTTP 200 response can still carry a failure. The message is compared with every
            // PopupErrorCode entry whose code is Http200, and the first match in declaration order
            // becomes a SpecificError. The lookup runs whether or not the message counts as
            // success, so the outcome depends only on which messages the enum lists.
            val specificError = PopupErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            // The boolean records whether this response named a user id. It is taken from the
            // response itself, not read back from the store.
            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            // Cancellation is rethrown before logging or mapping, so the calling coroutine stops
            // instead of receiving an error result.
            if (e is CancellationException) throw e
            // Every other caught exception is logged before it is mapped, including those that end
            // as a plain network error.
            Timber.e(e)
            // UnknownHostException and SocketTimeoutException are both subclasses of IOException,
            // so every IOException maps to NetworkConnectionError. Retrofit's HttpException gets
            // its own branch, and any other exception becomes UnknownError carrying the original
            // exception.
            when (e) {
                is HttpException -> {
                    // runCatching is inline, so the return statements for 401, 500 and 503 leave
                    // fetchStatus at once with a fixed error and never read the body. Any
                    // exception thrown while reading or decoding the body is caught and turned
                    // into an UnknownError by getOrElse.
                    val errorApp = runCatching {
                        val response = e.response()
                        // Only 400 has a named HttpStatus value. Any other code, such as 404,
                        // becomes OtherHttpStatus(404), which the enum lookup below compares with
                        // each entry's code using ==.
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        // A missing response or error body gives null and skips decoding.
                        // ResponseBody.string() reads the whole stream, and the body can only be
                        // consumed once.
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            // An error body that is not valid ApiResultErrorDTO JSON throws here,
                            // and the exception ends up in getOrElse as an UnknownError.
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            // An INVALID_USER auth status in the error body takes precedence over
                            // the status and message lookup, whatever the HTTP code was.
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                // Both the HTTP status and the message must match. For a 400 whose
                                // message no entry declares with Http400, find returns null, and
                                // the elvis operator below turns that into an UnknownError
                                // wrapping the HttpException.
                                PopupErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        // getOrElse handles only exceptions thrown inside the block and wraps them
                        // in IllegalStateException. The elvis operator after it catches the null
                        // left by a failed enum lookup.
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Follows the same sequence as fetchStatus, with HomeErrorCode. The outcome is held in result
     * so that a success can be post-processed. The early return statements inside try leave
     * fetchHome directly and skip the filtering, but only failures take them, and failures carry
     * no popups.
     */
    override suspend fun fetchHome(lineToken: String): ApiResult<GarnoraHomeDTO, HomeErrorCode> {
        val result = try {
            val response = api.fetchHome(LineToken(lineToken).withBearerPrefix().bearerToken)

            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            // Only HomeErrorCode is searched here. A message listed as a specific error for
            // another endpoint's enum passes as success for home if HomeErrorCode does not list
            // it.
            val specificError = HomeErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            // These non-local returns exit fetchHome itself, so 401, 500 and 503
                            // never reach the when block at the bottom.
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                HomeErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }

        // Errors are returned unchanged. A success is rebuilt with its popups filtered, and its
        // hasUserId flag is kept.
        return when (result) {
            is ApiResult.ApiResultSuccess -> {
                // Example: popups A (ALWAYS) and B (ONCE, already stored as 1 in preferences) come
                // back as [A]. missionRewardPopups are copied through without any filtering.
                val data = result.value
                // 表示制御ロジックを適用
                val filteredPopups = data.popups.filter { popup ->
                    shouldShowPopup(popup.popupId, popup.displayControlType)
                }

                // The DTO is rebuilt field by field with only popups replaced. A field later added
                // to GarnoraHomeDTO with a default value would be reset to that default here unless
                // it is listed.
                ApiResult.success(
                    GarnoraHomeDTO(
                        title = data.title,
                        rank = data.rank,
                        level = data.level,
                        startType = data.startType,
                        startButtonText = data.startButtonText,
                        caption = data.caption,
                        backgroundImageFile = data.backgroundImageFile,
                        keyVisualImageFile = data.keyVisualImageFile,
                        achievement = data.achievement,
                        popups = filteredPopups, // フィルタリング済み
                        missionRewardPopups = data.missionRewardPopups,
                        currentTime = data.currentTime
                    ),
                    result.hasUserId
                )
            }
            is ApiResult.ApiResultError -> result
        }
    }

    /**
     * Returns Unit on success, but the data check still applies. A response whose data is null
     * fails with UnknownError even though the caller receives no value either way. Failures are
     * typed with AdViewErrorCode.
     */
    override suspend fun postAdViewClaims(
        lineToken: String,
        request: PostAdViewClaimsRequest
    ): ApiResult<Unit, AdViewErrorCode> {
        return try {
            val response = api.postAdViewClaims(LineToken(lineToken).withBearerPrefix().bearerToken, request)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = AdViewErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            // A 503 returns MaintenanceError before the error body is read, so any
                            // message or auth status in that body is ignored.
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                AdViewErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Uses the general ApiErrorCode instead of an endpoint-specific enum, and both the HTTP 200
     * lookup and the error-body lookup search that enum.
     */
    override suspend fun fetchAchievements(lineToken: String): ApiResult<GarnoraAchievementsDTO, ApiErrorCode> {
        return try {
            val response = api.fetchAchievements(LineToken(lineToken).withBearerPrefix().bearerToken)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = ApiErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            // Example: a 400 whose body decodes with an auth status other than
                            // INVALID_USER, and with a message that ApiErrorCode declares under
                            // Http400, becomes a SpecificError of that entry. The same body sent
                            // with status 500 never gets here and returns SystemError.
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                ApiErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Unlike the other endpoints, every exit from the try block uses return@run instead of return,
     * so each outcome, failures included, reaches the mapping and cache update below. With a plain
     * return, a failure would leave play early, and cachedPlay would keep the previous result for
     * getCurrentPlay.
     */
    override suspend fun play(lineToken: String, gameId: String, request: GarnoraPlayRequest): ApiResult<GarnoraPlayDTO, PlayErrorCode> {
        // The run block produces the raw result. It is filtered and cached afterwards in one place
        // instead of at each exit.
        val result: ApiResult<GarnoraPlayDTO, PlayErrorCode> = run {
            try {
                val response = api.play(LineToken(lineToken).withBearerPrefix().bearerToken, gameId, request)

                storeAuthStatus(response)

                if (!response.message.isSuccess()) {
                    if (response.message == ApiMessageDTO.SYSTEM_ERROR) return@run ApiResult.failure(AppError.SystemError)
                    if (response.message == ApiMessageDTO.UNKNOWN) return@run ApiResult.failure(AppError.UnknownError(
                        IllegalStateException("message is UNKNOWN")
                    ))
                }

                val data = response.data
                if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return@run ApiResult.failure(AppError.InvalidUserError)
                if (data == null) return@run ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

                val specificError = PlayErrorCode.values().find {
                    it.code == HttpStatus.Http200 && it.message == response.message
                }
                if (specificError != null) return@run ApiResult.failure(AppError.SpecificError(specificError))

                ApiResult.success(data, response.userId != null)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.e(e)
                when (e) {
                    is HttpException -> {
                        val errorApp = runCatching {
                            val response = e.response()
                            val httpStatus = when (e.code()) {
                                400 -> HttpStatus.Http400
                                // Here return@run ends only the run block, so a 401 still flows
                                // into the cache update and clears cachedPlay.
                                401 -> return@run ApiResult.failure(AppError.UnAuthorizedError)
                                500 -> return@run ApiResult.failure(AppError.SystemError)
                                503 -> return@run ApiResult.failure(AppError.MaintenanceError)
                                else -> HttpStatus.OtherHttpStatus(e.code())
                            }
                            val errorText = response?.errorBody()?.string()
                            if (errorText != null) {
                                val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                                if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                    AppError.InvalidUserError
                                } else {
                                    PlayErrorCode.values()
                                        .find { it.code == httpStatus && it.message == errorResponse.message }
                                        ?.let { AppError.SpecificError(it) }
                                }
                            } else {
                                AppError.UnknownError(IllegalStateException(e))
                            }
                        }.getOrElse {
                            AppError.UnknownError(IllegalStateException(it))
                        } ?: AppError.UnknownError(IllegalStateException(e))

                        ApiResult.failure(errorApp)
                    }
                    is UnknownHostException, is IOException, is SocketTimeoutException ->
                        ApiResult.failure(AppError.NetworkConnectionError)
                    else -> ApiResult.failure(AppError.UnknownError(e))
                }
            }
        }

        // 成功時に表示制御を適用
        val mapped = when (result) {
            is ApiResult.ApiResultSuccess -> {
                // Popups are filtered with the same preference rule as fetchHome.
                // missionRewardPopups are passed on unchanged.
                val data = result.value

                // 表示制御
                val filteredPopups = data.popups.filter { popup ->
                    shouldShowPopup(popup.popupId, popup.displayControlType)
                }

                // Every field is copied by name. A field added to GarnoraPlayDTO with a default
                // value would be reset to that default here unless it is listed.
                val filteredData = GarnoraPlayDTO(
                    game = data.game,
                    reward = data.reward,
                    result = data.result,
                    restartType = data.restartType,
                    resultText = data.resultText,
                    resultEffects = data.resultEffects,
                    achievement = data.achievement,
                    popups = filteredPopups,
                    missionRewardPopups = data.missionRewardPopups,
                    currentTime = data.currentTime
                )

                // The cached value and the returned value are the same filtered DTO, so
                // getCurrentPlay never shows popups that play itself dropped.
                ApiResult.success(filteredData, result.hasUserId)
            }
            is ApiResult.ApiResultError -> result
        }

        // キャッシュに保存（失敗時は null）
        cachedPlay = (mapped as? ApiResult.ApiResultSuccess)?.value
        // Logs the cached DTO's string form at debug level. After a failed play it logs null,
        // because the cache has just been cleared.
        Timber.d("cached! $cachedPlay")

        return mapped
    }

    /**
     * Only ONCE writes to preferences; other types leave them unchanged, which matches
     * shouldShowPopup reading a count only for ONCE. apply() updates the in-memory preferences at
     * once and writes to disk in the background, so the next fetchHome or play already filters the
     * popup.
     */
    override fun updatePopupDisplay(popupId: String, displayControlType: GarnoraPopupDTO.DisplayControlType) {
        if (displayControlType == GarnoraPopupDTO.DisplayControlType.ONCE) {
            // Writing 1 is enough, because shouldShowPopup only tests count < 1. Calling this
            // again for the same id writes the same value.
            configPrefService.preferences.edit().putInt(popupId, 1).apply()
        }
    }

    /**
     * Returns the last successful play result at most once. The first call after a successful play
     * returns it and clears the field, and later calls return null until play succeeds again. A
     * failed play also leaves the field null.
     */
    override fun getCurrentPlay(): GarnoraPlayDTO? {
        val data = cachedPlay
        return if (data != null) {
            // 取得と同時にキャッシュクリア
            cachedPlay = null
            data
        } else {
            null
        }
    }

    /**
     * Sends the action request and types its failures with ActionErrorCode. As with
     * postAdViewClaims, success carries Unit, but null data still fails.
     */
    override suspend fun postAction(lineToken: String, request: PostGarnoraActionRequest): ApiResult<Unit, ActionErrorCode> {
        return try {
            val response = api.postAction(LineToken(lineToken).withBearerPrefix().bearerToken, request)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = ActionErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                ActionErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            // With no readable error body, the failure is an UnknownError wrapping
                            // the HttpException, so the status code survives only inside that
                            // cause.
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Takes no game id, only the token. Failures are typed with NewGameErrorCode.
     */
    override suspend fun fetchNewGame(lineToken: String): ApiResult<GarnoraNewGameDTO, NewGameErrorCode> {
        return try {
            val response = api.fetchNewGame(LineToken(lineToken).withBearerPrefix().bearerToken)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = NewGameErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            // A 401 is reported as UnAuthorizedError without looking at the body.
                            // That differs from InvalidUserError, which comes only from an auth
                            // status in a parsed response or error body.
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                NewGameErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Like fetchAchievements, this uses the general ApiErrorCode, so the two methods share one set
     * of specific errors.
     */
    override suspend fun fetchItems(lineToken: String): ApiResult<GarnoraItemsDTO, ApiErrorCode> {
        return try {
            val response = api.fetchItems(LineToken(lineToken).withBearerPrefix().bearerToken)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = ApiErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            // Example: a request that times out throws SocketTimeoutException, which is logged and
            // then matched by the network branch, so the caller gets NetworkConnectionError rather
            // than UnknownError.
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                ApiErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * The game id is passed after the bearer value, as the second argument to the service.
     * Failures are typed with NextErrorCode.
     */
    override suspend fun fetchNext(
        lineToken: String,
        gameId: String
    ): ApiResult<GarnoraNextDTO, NextErrorCode> {
        return try {
            val response = api.fetchNext(LineToken(lineToken).withBearerPrefix().bearerToken, gameId)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = NextErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        // An empty result here is not an error: a null body leads to the
                        // UnknownError wrapping the HttpException, not to EmptyResponseException.
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                NextErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Uses named arguments. The service parameter called lineToken receives the prefixed bearer
     * value, not the raw token given to this method. Failures are typed with GameErrorCode.
     */
    override suspend fun fetchGame(
        lineToken: String,
        gameId: String
    ): ApiResult<GarnoraGameDTO, GameErrorCode> {
        return try {
            val response =
                api.fetchGame(lineToken = LineToken(lineToken).withBearerPrefix().bearerToken, gameId = gameId)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = GameErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            val errorResponse = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                GameErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Fetches the drop for a game, with the same named-argument call as fetchGame. Failures are
     * typed with DropErrorCode.
     */
    override suspend fun fetchDrop(
        lineToken: String,
        gameId: String
    ): ApiResult<GarnoraDropDTO, DropErrorCode> {
        return try {
            val response = api.fetchDrop(lineToken = LineToken(lineToken).withBearerPrefix().bearerToken, gameId = gameId)
            storeAuthStatus(response)

            if (!response.message.isSuccess()) {
                if (response.message == ApiMessageDTO.SYSTEM_ERROR) return ApiResult.failure(AppError.SystemError)
                if (response.message == ApiMessageDTO.UNKNOWN) return ApiResult.failure(AppError.UnknownError(
                    IllegalStateException("message is UNKNOWN")
                ))
            }

            val data = response.data
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) return ApiResult.failure(AppError.InvalidUserError)
            // As in every method, a success response without data fails here. That is decided only
            // after the message and INVALID_USER checks have passed.
            if (data == null) return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))

            val specificError = DropErrorCode.values().find {
                it.code == HttpStatus.Http200 && it.message == response.message
            }
            if (specificError != null) return ApiResult.failure(AppError.SpecificError(specificError))

            ApiResult.success(data, response.userId != null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    val errorApp = runCatching {
                        val response = e.response()
                        val httpStatus = when (e.code()) {
                            400 -> HttpStatus.Http400
                            401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                            500 -> return ApiResult.failure(AppError.SystemError)
                            503 -> return ApiResult.failure(AppError.MaintenanceError)
                            else -> HttpStatus.OtherHttpStatus(e.code())
                        }
                        val errorText = response?.errorBody()?.string()
                        if (errorText != null) {
                            // A body that decodes but has an auth status other than INVALID_USER
                            // and a message that DropErrorCode does not declare for this status
                            // yields null, and then an UnknownError.
                            val errorResponse =  ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorText)
                            if (errorResponse.authStatus == AidAuthStatusDTO.INVALID_USER) {
                                AppError.InvalidUserError
                            } else {
                                DropErrorCode.values()
                                    .find { it.code == httpStatus && it.message == errorResponse.message }
                                    ?.let { AppError.SpecificError(it) }
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    }.getOrElse {
                        // A decoding failure is wrapped in IllegalStateException with the original
                        // exception as its cause, and the HttpException itself is not kept in this
                        // case.
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(errorApp)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }
}
