/*
 * Implements the user repository by calling the user API, turning each ApiResponse or thrown
 * exception into an ApiResult, and keeping some user flags in ConfigPrefStore preferences. Every
 * network method goes through processResponse or, when the call throws, through mapException.
 * processResponse caches the response's auth status and user ID in ResponseCheckers.store before
 * it judges success. getUserId reads the user ID from the injected cache service under the
 * MyUserIdDTO class name, the same key processResponse writes. Each endpoint passes its own
 * lookup, which turns an HTTP status plus ApiMessageDTO into a SpecificError from one enum, and
 * the e-mail prompt time is kept as epoch seconds under the preference key
 * first_dialog_email_appeal.
 */
package cn

import app.result.ApiResult
import app.result.Result
import bm.TokenProvider
import app.data.auth.SessionRepository
import dn.UserApi
import en.DeleteUserReason
import en.DialogUrlType
import en.EmailChangeReason
import en.ForbiddenReason
import en.PhoneNumberViewReason
import app.webview.AidWebViewConverter
import app.webview.AidWebViewModel
import kotlin.coroutines.cancellation.CancellationException
import network.ResponseCheckers.ResponseStore as CacheService
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.user.api.request.BindPushNotificationRequest
import jp.co.lorrefen.kifutown.data.user.api.request.DeleteUserRequest
import jp.co.lorrefen.kifutown.data.user.dto.AddressInfoDTO
import jp.co.lorrefen.kifutown.data.user.dto.AidWebViewDTO
import jp.co.lorrefen.kifutown.data.user.dto.UserDTO
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus as ErrorCode2
import app.result.ApiErrorCode
import config.ConfigPrefStore
import network.ResponseCheckers
import retrofit2.HttpException
import timber.log.Timber
import wl.ApiJson
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDateTime

/**
 * Keeps no mutable fields of its own; everything it reads and writes lives in configPref, the
 * injected cache service and ResponseCheckers.store.
 */
class UserRepositoryImpl(
    private val userApi: UserApi,
    private val accessTokenProvider: TokenProvider,
    private val cacheService: CacheService,
    configPrefService: ConfigPrefStore,
    private val aidWebViewModelConverter: AidWebViewConverter
) : UserRepository {

    private val configPref: ConfigPrefStore = configPrefService

    /**
     * ユーザー情報取得API
     */
    override suspend fun fetchUser(): ApiResult<UserDTO, ApiErrorCode> {
        // The preference writes run before processResponse judges the response, so emailVerified
        // and email are saved whenever data is non-null, even if the result then becomes an error
        // such as InvalidUserError.
        try {
            val response = this.userApi.getUser()
            val data = response.data
            data?.let {
                // isEmailDialogShown receives the server's emailVerified value, and
                // isEmailVerified later returns it.
                this.configPref.isEmailDialogShown = it.emailVerified
                this.configPref.email = it.email
            }
            // The prompt time is written only when nothing is stored yet and the response carries
            // currentTime, so the cooldown in isInCooldown then starts from the server's time.
            if (this.getFirstDialogEmailAppeal() == null) {
                data?.currentTime?.let {
                    val editor = this.configPref.preferences.edit()
                    editor.putLong("first_dialog_email_appeal", it.toEpochSecond(this.configPref.zoneOffset))
                    editor.apply()
                }
            }
            return this.processResponse(response, this::apiErrorLookup)

        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating; otherwise mapException would
            // wrap it as UnknownError, since CancellationException is neither an HttpException nor
            // an IOException.
            if (e is CancellationException) throw e
            return e.mapException(this::apiErrorLookup)
        }
    }

    /**
     * 住所情報取得API
     */
    override suspend fun getAddressInfo(postalCode: String): ApiResult<AddressInfoDTO?, ApiErrorCode> {
        return when (val result = try {
            val addressInfoList = this.userApi.getAddressInfo(postalCode)
            this.processResponse(addressInfoList, this::apiErrorLookup)

        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.mapException(this::apiErrorLookup)
        }) {
            // 先頭の住所情報を取り出す（空の場合はnull）
            is ApiResult.ApiResultSuccess -> {
                // hasUserId is carried over so callers still learn whether the response named a
                // user.
                ApiResult.ApiResultSuccess(result.value.firstOrNull(), result.hasUserId)
            }

            is ApiResult.ApiResultError -> {
                result
            }
        }
    }

    override suspend fun unbindPushNotification(
        sessionRepository: SessionRepository
    ): ApiResult<Unit, ApiErrorCode> {
        // ユーザーIDを取得
        val userId = getUserId()
        // セッショントークンを取得
        val token = sessionRepository.getSessionToken()
        // ユーザーIDとセッショントークンの存在チェック
        if (userId == null) {
            // Without a cached user ID no request is sent; this check runs before the token check,
            // so a call missing both reports UserIdNotFoundException.
            return ApiResult.error(
                AppError.UnknownError(
                    UserIdNotFoundException
                )
            )
        }
        // A missing session token is reported with DeviceIdNotFoundException inside UnknownError.
        if (token == null) {
            return ApiResult.error(
                AppError.UnknownError(
                    DeviceIdNotFoundException
                )
            )
        }
        return when (val result = try {
            // プッシュ通知情報削除API
            processResponse(
                this.userApi.unbindPushNotification(
                    userId = userId,
                    token,
                ), this::apiErrorLookup
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.mapException(this::apiErrorLookup)
        }) {
            is ApiResult.ApiResultSuccess -> {
                // The response body is dropped; only success and hasUserId reach the caller.
                ApiResult.ApiResultSuccess(Unit, result.hasUserId)
            }

            is ApiResult.ApiResultError -> {
                result
            }
        }
    }

    /**
     * ユーザー削除API
     */
    override suspend fun deleteUser(): ApiResult<Unit, DeleteUserReason> {
        // ユーザーIDを取得
        val userId = getUserId()

        // ユーザーIDの存在チェック
        if (userId == null) {
            // Without a cached user ID the delete request is never sent.
            return ApiResult.error(
                error = AppError.UnknownError(
                    UserIdNotFoundException
                )
            )
        }

        // deleteUserLookup is used both for 200 responses and for HTTP error bodies, so failures
        // come back as DeleteUserReason entries wherever one matches.
        return when (val result = try {
            // ユーザー削除API
            processResponse(
                this.userApi.deleteUser(
                    userId = userId, deleteUserRequest = DeleteUserRequest()
                ), this::deleteUserLookup
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.mapException(this::deleteUserLookup)
        }) {
            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(Unit, result.hasUserId)
            }

            is ApiResult.ApiResultError -> {
                result
            }
        }
    }

    /**
     * 訴求ダイアログが表示済みであることを設定する
     */
    override fun setAppealDialogShown() {
        // Nothing in this class sets the flag back to false.
        this.configPref.isAppealDialogShown = true
    }

    /**
     * 訴求ダイアログが表示済みかを取得する
     *
     * @return true:表示済み false:未表示
     */
    override fun isAppealDialogShown(): Boolean {
        return this.configPref.isAppealDialogShown
    }

    override fun isLoggedIn(): Boolean {
        // Login is judged only by whether a user ID can be read from the cache, with no network
        // call.
        return this.getUserId() != null
    }

    /**
     * 初回のメールアドレスダイアログ表示日時を取得する
     *
     * @return 日付、未設定の場合はnull
     */
    override fun getFirstDialogEmailAppeal(): LocalDateTime? {
        // -1 marks the unset state and any negative value is treated the same; the seconds are
        // read back with the same zoneOffset used when writing, so the stored time round-trips.
        val epochSecond = this.configPref.preferences.getLong("first_dialog_email_appeal", -1L)
        return if (epochSecond < 0) {
            null
        } else {
            LocalDateTime.ofEpochSecond(epochSecond, 0, this.configPref.zoneOffset)
        }
    }

    /**
     * パスワード変更URL取得API
     */
    override suspend fun getPasswordChangeUrl(): ApiResult<AidWebViewModel, DialogUrlType> {
        // Shares fetchWebViewUrl with the other URL getters; only the endpoint and the enum used
        // for error lookup differ.
        return this.fetchWebViewUrl({ this.userApi.getPasswordChangeUrl(it) }, this::dialogUrlLookup)
    }

    /**
     * メールダイアログ表示済みかどうかを取得する
     *
     * @return true:表示済み false:未表示
     */
    override fun isEmailVerified(): Boolean {
        // Returns the flag that fetchUser fills from the server's emailVerified field, so it
        // reflects the last fetchUser response that had data.
        return this.configPref.isEmailDialogShown
    }

    override fun getEmail(): String? = this.configPref.email

    /**
     * ダイアログの再表示間隔のクールタイム内かどうかのチェックを行う
     *
     * @param currentTime システム時刻
     * @return true:クールタイム内 false:クールタイム分時間が経過している
     */
    override fun isInCooldown(currentTime: LocalDateTime): Boolean {
        // When nothing is stored, currentTime is saved as the start and compareTime falls back to
        // it, so the first call returns true. Example: start 10:00, check at 10:29 gives 10:30 >
        // 10:29, true; check at 10:30 gives 10:30 > 10:30, false.
        val appealTime = this.getFirstDialogEmailAppeal()
        // 初回起動時はnullなので、クールタイムを開始させる
        if (appealTime == null) {
            val editor = this.configPref.preferences.edit()
            editor.putLong("first_dialog_email_appeal", currentTime.toEpochSecond(this.configPref.zoneOffset))
            editor.apply()
        }
        val compareTime = appealTime ?: currentTime
        // クールタイムは30分
        return compareTime.plusMinutes(30) > currentTime
    }

    /**
     * Onboarding counts as done when showOnboarding is false.
     */
    override fun isOnboardingDone(): Boolean = !this.configPref.showOnboarding

    /**
     * メール認証の有効期限切れかどうか: the 30-minute window since the first e-mail prompt has passed
     */
    override fun isTokenExpired(currentTime: LocalDateTime): Boolean = !this.isInCooldown(currentTime)

    /**
     * プッシュ通知情報登録API
     */
    override suspend fun bindPushNotification(deviceId: String?, token: String?): ApiResult<Unit, ApiErrorCode> {
        // ユーザーIDを取得
        val userId = getUserId()

        // トークンが渡されていない場合はアクセストークンを取得
        val accessToken = token ?: (this.accessTokenProvider.getAccessToken() as? Result.Success)?.value

        // ユーザーIDの存在チェック
        if (userId == null) {
            // The token fallback above is resolved before these checks, so the provider is asked
            // even when the call then fails for a missing user ID; the checks run user ID, then
            // deviceId, then token.
            return ApiResult.error(
                error = AppError.UnknownError(
                    UserIdNotFoundException
                )
            )
        }

        // deviceIdの存在チェック
        if (deviceId == null) {
            return ApiResult.error(
                error = AppError.UnknownError(
                    DeviceIdNotFoundException
                )
            )
        }

        // トークンの存在チェック
        if (accessToken == null) {
            return ApiResult.error(
                error = AppError.UnknownError(
                    PushTokenNotFoundException
                )
            )
        }

        // deviceId is sent as firebaseUid, and the resolved token (the caller's or the provider's)
        // as registrationToken.
        return when (val result = try {
            // プッシュ通知情報登録
            processResponse(
                this.userApi.bindPushNotification(
                    userId = userId, BindPushNotificationRequest(
                        firebaseUid = deviceId,
                        registrationToken = accessToken,
                    )
                ), this::apiErrorLookup
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.mapException(this::apiErrorLookup)
        }) {
            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(Unit, result.hasUserId)
            }

            is ApiResult.ApiResultError -> {
                result
            }
        }
    }

    /**
     * 登録情報変更URL取得API
     */
    override suspend fun getInformationEditUrl(): ApiResult<AidWebViewModel, ForbiddenReason> {
        // ユーザー情報変更URL取得API
        return this.fetchWebViewUrl({ this.userApi.getInformationEditUrl(it) }, this::forbiddenReasonLookup)
    }

    /**
     * 保持しているユーザIDを返す
     *
     * @return ユーザID
     */
    override fun getUserId(): String? {
        // 保持しているユーザIDを取得してnullチェック
        val cachedData: MyUserIdDTO? =
            this.cacheService.get(MyUserIdDTO::class.java.name) as MyUserIdDTO?
        return cachedData?.value
    }

    /**
     * メールアドレス変更URL取得API
     */
    override suspend fun getEmailChangeUrl(): ApiResult<AidWebViewModel, EmailChangeReason> {
        return this.fetchWebViewUrl({ this.userApi.getEmailChangeUrl(it) }, this::emailChangeLookup)
    }

    /**
     * 電話番号表示URL取得API
     */
    override suspend fun getPhoneNumberViewUrl(): ApiResult<AidWebViewModel, PhoneNumberViewReason> {
        // 電話番号表示URL取得APIを実行
        return this.fetchWebViewUrl({ this.userApi.getPhoneNumberViewUrl(it) }, this::phoneNumberViewLookup)
    }

    /**
     * ユーザーIDを取得してWebViewURL取得APIを実行する共通処理
     *
     * @param call API呼び出し関数
     * @param lookup エラーコード変換関数
     * @return AidWebViewModelのApiResult
     */
    private suspend fun <E> fetchWebViewUrl(
        call: suspend (String) -> ApiResponse<AidWebViewDTO>,
        lookup: (ErrorCode2, ApiMessageDTO) -> AppError<out E>?
    ): ApiResult<AidWebViewModel, E> {
        // The user ID is read once before the call and reused for conversion, so the model is
        // built from this cached ID, not from any ID the response stores during processResponse.
        val userId = this.getUserId()
            ?: return ApiResult.error(AppError.UnknownError(UserIdNotFoundException))
        // call receives the user ID and lookup comes from the caller, so each URL getter maps
        // errors into its own enum type.
        val result = try {
            processResponse(call(userId), lookup)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.mapException(lookup)
        }
        // On success the DTO and the user ID go to the converter together as a Pair; errors pass
        // through unchanged.
        return when (val flatResult = result){
            is ApiResult.ApiResultError -> flatResult
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(
                this.aidWebViewModelConverter.convert(Pair(flatResult.value, MyUserIdDTO(userId))), flatResult.hasUserId
            )
        }
    }

    /**
     * HTTPレスポンスを処理する
     *
     * @param response ApiResponse
     * @return ApiResult<T, E>
     */
    private fun <T : Any, E> processResponse(
        response: ApiResponse<T>,
        lookup: (ErrorCode2, ApiMessageDTO) -> AppError<out E>?
    ): ApiResult<T, E> {

        // Order matters: the auth status and user ID are put into ResponseCheckers.store before
        // any check, so failed responses update it too, and the user ID entry is put with a null
        // value when response.userId is null. Then SYSTEM_ERROR and UNKNOWN messages end early,
        // and other failure messages fall through to the auth, data and lookup checks.
        val message = response.message

        // 認証ステータスをキャッシュ
        ResponseCheckers.store.put(response.authStatus, AidAuthStatusDTO::class.java.name)

        // IDを取得して保持
        ResponseCheckers.store.put(response.userId?.let { id -> MyUserIdDTO(id) }, MyUserIdDTO::class.java.name)

        // リクエストの結果が失敗の場合
        if (!message.isSuccess()) {
            // システムエラーまたは不明なメッセージの場合
            if (message == ApiMessageDTO.SYSTEM_ERROR) {
                return ApiResult.error(AppError.SystemError)
            } else if (message == ApiMessageDTO.UNKNOWN) {
                return ApiResult.error(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
            }
        }

        val data = response.data
        // 認証エラー
        return if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
            // INVALID_USER takes precedence over a missing body and over the lookup.
            ApiResult.error(AppError.InvalidUserError)
        } else if (data == null) {
            // A null data field is an error even when the message reports success.
            ApiResult.error(AppError.UnknownError(EmptyResponseException.EMPTY))
        } else {
            // A 200 response is still checked with Http200: if an enum entry pairs Http200 with
            // this message it becomes a SpecificError; otherwise the data is returned and
            // hasUserId records whether the response carried a user ID.
            lookup(ErrorCode2.Http200, message)?.let { ApiResult.error(it) } ?: ApiResult.ApiResultSuccess(data, response.userId != null)
        }
    }

    /**
     * HttpException is tested first so HTTP failures get status-based mapping; any other
     * IOException, including UnknownHostException and SocketTimeoutException which both extend it,
     * becomes NetworkConnectionError, and anything else is wrapped as UnknownError. Every
     * exception is logged through Timber before mapping.
     */
    private fun <T, E> Exception.mapException(
        lookup: (ErrorCode2, ApiMessageDTO) -> AppError<out E>?
    ): ApiResult<T, E> {
        Timber.e(this)

        // HTTPエラーの場合
        if (this is HttpException) {
            return ApiResult.error(this.mapHttpException(lookup))
        }

        return when (this) {
            // インターネット接続エラー
            is UnknownHostException, is IOException, is SocketTimeoutException -> {
                ApiResult.error(AppError.NetworkConnectionError)
            }

            else -> {
                ApiResult.error(AppError.UnknownError(this))
            }
        }
    }

    /**
     * 401, 500 and 503 map straight to fixed errors without reading the body; 400 and every other
     * status keep a code for the lookup. Example: a 404 becomes OtherHttpStatus(404), and the
     * body's message is then matched against the endpoint's enum.
     */
    private fun <E> HttpException.mapHttpException(
        lookup: (ErrorCode2, ApiMessageDTO) -> AppError<out E>?
    ): AppError<out E> {
        val errorCode: ErrorCode2? = when (this.code()) {
            400 -> ErrorCode2.Http400
            401 -> {
                return AppError.UnAuthorizedError
            }

            500 -> {
                return AppError.SystemError
            }

            503 -> {
                return AppError.MaintenanceError
            }

            else -> ErrorCode2.OtherHttpStatus(this.code())
        }

        return try {
            // A null response or error body leaves errorResponse null, which ends in the
            // UnknownError fallback below.
            val errorResponseBody = this.response()?.errorBody()?.string()
            val errorResponse: AppError<out E>? = errorResponseBody?.let { body ->
                val errorResult = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)

                // 認証エラーのチェック
                if (errorResult.authStatus == AidAuthStatusDTO.INVALID_USER) {
                    // 認証エラー
                    AppError.InvalidUserError
                } else {
                    // エラーコードとメッセージから該当するエラーを検索
                    errorCode?.let {
                        lookup.invoke(
                            it,
                            errorResult.message
                        )
                    }
                }
            }

            // No body, or no matching enum entry, yields UnknownError wrapping the HttpException
            // itself.
            errorResponse ?: AppError.UnknownError(IllegalStateException(this))
        } catch (e: Throwable) {
            // A JSON decode failure or any other throwable while reading the body becomes
            // UnknownError instead of escaping.
            AppError.UnknownError(IllegalStateException(e))
        }
    }

    /**
     * Scans ApiErrorCode entries in declaration order and takes the first whose code and message
     * both equal the inputs; null when none match, which processResponse treats as success and
     * mapHttpException turns into UnknownError.
     */
    private fun apiErrorLookup(code: ErrorCode2, message: ApiMessageDTO): AppError<out ApiErrorCode>? {
        return ApiErrorCode.values().firstOrNull { it.code == code && it.message == message }
            ?.let { AppError.SpecificError(it) }
    }

    /**
     * Same first-match rule as apiErrorLookup, over DialogUrlType entries.
     */
    private fun dialogUrlLookup(code: ErrorCode2, message: ApiMessageDTO): AppError<out DialogUrlType>? {
        return DialogUrlType.values().firstOrNull { it.code == code && it.message == message }
            ?.let { AppError.SpecificError(it) }
    }

    /**
     * Same first-match rule, over ForbiddenReason entries.
     */
    private fun forbiddenReasonLookup(code: ErrorCode2, message: ApiMessageDTO): AppError<out ForbiddenReason>? {
        return ForbiddenReason.values().firstOrNull { it.code == code && it.message == message }
            ?.let { AppError.SpecificError(it) }
    }

    /**
     * Same first-match rule, over EmailChangeReason entries.
     */
    private fun emailChangeLookup(code: ErrorCode2, message: ApiMessageDTO): AppError<out EmailChangeReason>? {
        return EmailChangeReason.values().firstOrNull { it.code == code && it.message == message }
            ?.let { AppError.SpecificError(it) }
    }

    /**
     * Same first-match rule, over PhoneNumberViewReason entries.
     */
    private fun phoneNumberViewLookup(code: ErrorCode2, message: ApiMessageDTO): AppError<out PhoneNumberViewReason>? {
        return PhoneNumberViewReason.values().firstOrNull { it.code == code && it.message == message }
            ?.let { AppError.SpecificError(it) }
    }

    /**
     * Same first-match rule, over DeleteUserReason entries.
     */
    private fun deleteUserLookup(code: ErrorCode2, message: ApiMessageDTO): AppError<out DeleteUserReason>? {
        return DeleteUserReason.values().firstOrNull { it.code == code && it.message == message }
            ?.let { AppError.SpecificError(it) }
    }
}
