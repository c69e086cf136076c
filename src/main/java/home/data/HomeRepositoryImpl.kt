/*
 * Fetches home data from HomeApi and turns every outcome into an ApiResult. A response first has
 * its auth status and user id cached. It then passes these checks in order: a system or unknown
 * message, an invalid user, missing data, and a message listed as an HTTP 200 error code. Only
 * after all of them does it succeed, flagged as logged in when a user id is present. Thrown
 * exceptions are logged and mapped by HTTP status, error body or network cause.
 */
package home.data

import home.api.HomeApi
import app.error.ApiErrorCode
import app.image.AppError
import app.image.CacheProvider
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.result.ApiResult
import app.serialization.ApiJson
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.home.dto.HomeDTO
import retrofit2.HttpException
import timber.log.Timber

class HomeRepositoryImpl(private val apiService: HomeApi) : HomeRepository {

    override suspend fun getHomeInfo(): ApiResult<HomeDTO, ApiErrorCode> {
        // The cache calls sit inside this try as well, so a failure while caching is handled like
        // a failed request.
        return try {
            // 1. 実際のHTTPリクエスト
            val response = apiService.getHomeInfo()

            // 2. キャッシュ処理 (副作用)
            val cacheHandler = CacheProvider.cacheHandler
            // Caching happens before any check, so a response that later becomes a failure still
            // updates the cached auth status.
            cacheHandler.cache(response.authStatus, AidAuthStatusDTO::class.java.name)
            // When userId is absent, null is passed to the cache instead of a MyUserIdDTO.
            cacheHandler.cache(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)

            val message = response.message

            // APIメッセージがSuccessでない場合、エラーに変換
            if (!message.isSuccess()) {
                // Only SYSTEM_ERROR and UNKNOWN end here. Other non-success messages continue and
                // may still match an ApiErrorCode further down.
                when (message) {
                    ApiMessageDTO.SYSTEM_ERROR -> return ApiResult.failure(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN -> return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                    else -> {}
                }
            }

            // dataプロパティとしてアクセス
            val data = response.data

            // auth_status がINVALID_USERの場合、InvalidUserErrorを返す
            val authStatus = response.authStatus
            // The invalid-user check comes before the null-data check, so an invalid user with no
            // data reports InvalidUserError.
            if (authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.InvalidUserError)
            }

            // dataがnullの場合はエラーと判断
            if (data == null) {
                return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            }

            // APIメッセージに対応するエラーコードがあればエラーとして返す
            ApiErrorCode.entries.find {
                // The first ApiErrorCode entry, in declaration order, with code Http200 and the
                // same message wins. Its SpecificError is returned even though data is present.
                it.code == HttpStatus.Http200 && it.message == message
            }?.let { return ApiResult.failure(AppError.SpecificError(it)) }

            // 認証済みか
            val isLoggedIn = response.userId != null

            // 3. 成功
            ApiResult.success(data, isLoggedIn)

        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not turned into a failure
            // result.
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            Timber.e(e)
            when (e) {
                is HttpException -> {
                    // HTTP例外のハンドリング
                    val httpError = when (e.code()) {
                        // 401, 500 and 503 return at once without reading the body. Only 400 and
                        // unlisted codes go on to parse the error body.
                        400 -> HttpStatus.Http400
                        401 -> return ApiResult.failure(AppError.UnAuthorizedError)
                        500 -> return ApiResult.failure(AppError.SystemError)
                        503 -> return ApiResult.failure(AppError.MaintenanceError)
                        else -> HttpStatus.OtherHttpStatus(e.code())
                    }
                    // エラーボディを解析
                    val runCatching = try {
                        // A missing response or error body gives UnknownError wrapping the
                        // HttpException.
                        val errorBodyString = e.response()?.errorBody()?.string()
                        if (errorBodyString != null) {
                            val errorResult = ApiJson.json.decodeFromString(
                                ApiResultErrorDTO.serializer(),
                                errorBodyString
                            )
                            // If the body reports INVALID_USER, that wins. Otherwise the lookup
                            // needs both the status and the message to match, for example Http400
                            // together with the body's message, and yields null when no entry
                            // fits.
                            if (errorResult.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                ApiErrorCode.entries.find {
                                    it.code == httpError && it.message == errorResult.message
                                }?.let { AppError.SpecificError(it) }
                            } else {
                                AppError.InvalidUserError
                            }
                        } else {
                            AppError.UnknownError(IllegalStateException(e))
                        }
                    } catch (jsonException: Throwable) {
                        // Catching Throwable covers both a failed decode and a failure while
                        // reading the body.
                        AppError.UnknownError(IllegalStateException(jsonException))
                    }
                    // A null from the lookup falls back to UnknownError wrapping the original
                    // HttpException.
                    ApiResult.failure(
                        runCatching
                            ?: AppError.UnknownError(IllegalStateException(e))
                    )
                }
                is java.net.UnknownHostException,
                is java.io.IOException,
                is java.net.SocketTimeoutException -> {
                    // UnknownHostException and SocketTimeoutException are both IOException
                    // subclasses, so all three cases land here.
                    ApiResult.failure(AppError.NetworkConnectionError)
                }
                else -> ApiResult.failure(AppError.UnknownError(e))

            }
        }
    }
}
