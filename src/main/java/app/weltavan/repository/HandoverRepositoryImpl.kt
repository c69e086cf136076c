/*
 * Wraps the handover and wallet-limit API calls so that each one returns an ApiResult instead of
 * throwing. Every public method calls one endpoint and records the response's auth status and user
 * id in ResponseCheckers.store. It then converts the response through toResult, using the error
 * lookup for that endpoint. Any thrown exception goes through errorResult, which sorts it into an
 * HTTP, network or unexpected failure; coroutine cancellation is the one exception rethrown. Each
 * find*Error function matches an HttpStatus and message pair against one error-code enum.
 */
package app.weltavan.repository

import app.result.ApiErrorCode
import handoverapi.HandoverApi
import handovererror.CreateErrorCode
import handovererror.ExecuteErrorCode
import handovererror.ProjectErrorCode
import kotlin.coroutines.cancellation.CancellationException
import wl.ApiJson
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.weltaVan.api.request.CreateH16nRequest
import jp.co.lorrefen.kifutown.data.weltaVan.dto.CreateH16nDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.ExecuteH16nDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nReportDTO
import jp.co.lorrefen.kifutown.data.wallet.h16n.dto.GetLimitPayload
import timber.log.Timber as Logger
import app.image.AppError
import app.image.AppError.InvalidUserError
import app.image.AppError.MaintenanceError
import app.image.AppError.NetworkConnectionError
import app.image.AppError.SpecificError
import app.image.AppError.SystemError
import app.image.AppError.UnAuthorizedError
import app.image.AppError.UnknownError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.image.HttpStatus.OtherHttpStatus
import network.ResponseCheckers
import retrofit2.HttpException as i_2
import app.result.ApiResult
import app.result.ApiResult.ApiResultSuccess
import wallet.handover.WalletLimitApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class HandoverRepositoryImpl(
    private val handoverApi: HandoverApi,
    private val walletApi: WalletLimitApi,
): HandoverRepository {

    /**
     * Uses findProjectError, so a project response whose message matches a ProjectErrorCode entry
     * becomes SpecificError of that code rather than success.
     */
    override suspend fun getProject(projectId: String): ApiResult<H16nProjectDetailDTO, ProjectErrorCode> = try {
        handoverApi.getProject(projectId).also {
            // The store is written before toResult runs, so auth status and user id are recorded
            // even when the response then maps to a failure such as InvalidUserError; the user id
            // is wrapped in MyUserIdDTO only when present, otherwise null is passed.
            ResponseCheckers.store.put(it.authStatus, AidAuthStatusDTO::class.java.name)
            ResponseCheckers.store.put(it.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        }.toResult(::findProjectError)
    } catch (e: Exception) {
        // CancellationException is an Exception, so without this rethrow the catch would swallow
        // coroutine cancellation and return it as an ordinary failure result.
        if (e is CancellationException) throw e
        e.errorResult(::findProjectError)
    }

    /**
     * Same flow as the handover calls, but the response type is WalletApiResponse, so the wallet
     * overload of toResult is chosen.
     */
    override suspend fun getLimit(): ApiResult<GetLimitPayload, ApiErrorCode> = try {
        walletApi.getLimit().also {
            ResponseCheckers.store.put(it.authStatus, AidAuthStatusDTO::class.java.name)
            ResponseCheckers.store.put(it.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        }.toResult(::findApiError)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.errorResult(::findApiError)
    }

    override suspend fun getProjects(): ApiResult<List<H16nProjectDTO>, ApiErrorCode> = try {
        handoverApi.getProjects().also {
            ResponseCheckers.store.put(it.authStatus, AidAuthStatusDTO::class.java.name)
            ResponseCheckers.store.put(it.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        }.toResult(::findApiError)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.errorResult(::findApiError)
    }

    /**
     * Failures are looked up in ExecuteErrorCode, so business errors from execution keep their own
     * code type.
     */
    override suspend fun execute(donationId: String): ApiResult<ExecuteH16nDTO, ExecuteErrorCode> = try {
        handoverApi.execute(donationId).also {
            ResponseCheckers.store.put(it.authStatus, AidAuthStatusDTO::class.java.name)
            ResponseCheckers.store.put(it.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        }.toResult(::findExecuteError)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.errorResult(::findExecuteError)
    }

    override suspend fun getReports(): ApiResult<List<H16nReportDTO>, ApiErrorCode> = try {
        handoverApi.getReports().also {
            ResponseCheckers.store.put(it.authStatus, AidAuthStatusDTO::class.java.name)
            ResponseCheckers.store.put(it.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        }.toResult(::findApiError)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.errorResult(::findApiError)
    }

    override suspend fun createDonationId(
        projectId: H16nProjectId,
        amount: Int,
    ): ApiResult<CreateH16nDTO, CreateErrorCode> = try {
        // The request is built from amount and projectId; matched errors come back typed as
        // CreateErrorCode.
        handoverApi.createDonationId(CreateH16nRequest(amount, projectId)).also {
            ResponseCheckers.store.put(it.authStatus, AidAuthStatusDTO::class.java.name)
            ResponseCheckers.store.put(it.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        }.toResult(::findCreateError)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.errorResult(::findCreateError)
    }

    /**
     * レスポンスをドメイン上に変換
     *
     * @param T 成功時のパラメータデータ
     * @param E 失敗時のエラーコード型
     * @param findError エラーコードのリストから識別するメソッド
     */
    private fun <T : Any, E> ApiResponse<T>.toResult(
        findError: (status: HttpStatus, message: ApiMessageDTO) -> E?,
    ): ApiResult<T, E> {
        // Checks run in a fixed order: fatal message, then invalid user, then missing data, then
        // specific code. For example, a SYSTEM_ERROR response with null data yields SystemError,
        // not the empty-response error.
        if (!message.isSuccess()) {
            if (message == ApiMessageDTO.SYSTEM_ERROR) {
                return ApiResult.failure(error = SystemError)
            }
            if (message == ApiMessageDTO.UNKNOWN) {
                return ApiResult.failure(error = UnknownError(IllegalStateException("message is UNKNOWN")))
            }
        }

        // Checked after the message so SYSTEM_ERROR or UNKNOWN take precedence over an invalid
        // user.
        if(authStatus == AidAuthStatusDTO.INVALID_USER) {
            return ApiResult.failure(error = InvalidUserError)
        }

        // A non-success message that is neither SYSTEM_ERROR nor UNKNOWN, but arrives with no
        // data, ends here as UnknownError rather than reaching findError.
        if (data == null) {
            return ApiResult.failure(error = UnknownError(EmptyResponseException.EMPTY))
        }

        // The body arrived with HTTP 200, so the lookup uses Http200; a match means a business
        // error carried inside a successful HTTP response.
        findError(HttpStatus.Http200, message)?.let {
            return ApiResult.failure(error = SpecificError(it))
        }
        // hasUserId reflects only whether the response carried a user id, not its value.
        return ApiResultSuccess(value = data, hasUserId = userId != null)
    }

    /**
     * ウォレットのレスポンスをドメイン上に変換
     *
     * @param T 成功時のパラメータデータ
     * @param E 失敗時のエラーコード型
     * @param findError エラーコードのリストから識別するメソッド
     */
    private fun <T : Any, E> WalletApiResponse<T>.toResult(
        findError: (status: HttpStatus, message: ApiMessageDTO) -> E?,
    ): ApiResult<T, E> {
        // Same rules and order as the ApiResponse overload, applied to wallet responses.
        if (!message.isSuccess()) {
            if (message == ApiMessageDTO.SYSTEM_ERROR) {
                return ApiResult.failure(error = SystemError)
            }
            if (message == ApiMessageDTO.UNKNOWN) {
                return ApiResult.failure(error = UnknownError(IllegalStateException("message is UNKNOWN")))
            }
        }

        if(authStatus == AidAuthStatusDTO.INVALID_USER) {
            return ApiResult.failure(error = InvalidUserError)
        }

        if (data == null) {
            return ApiResult.failure(error = UnknownError(EmptyResponseException.EMPTY))
        }

        findError(HttpStatus.Http200, message)?.let {
            return ApiResult.failure(error = SpecificError(it))
        }
        return ApiResultSuccess(value = data, hasUserId = userId != null)
    }

    /**
     * 例外をドメイン上に変換
     */
    private fun <T, E> Exception.errorResult(
        findError: (status: HttpStatus, message: ApiMessageDTO) -> E?,
    ): ApiResult<T, E> {
        // Every exception is logged before it is mapped, including ones that end as network
        // errors.
        Logger.e(this)
        // The HTTP branch comes first; retrofit's HttpException is a RuntimeException, and the
        // IOException branch also catches the two listed subclasses.
        val result = when (this) {
            is i_2 -> { // 401など、サーバが返却したHTTPエラー
                ApiResult.failure(error = httpError(this, findError))
            }
            // インターネット接続時の異常
            is UnknownHostException,
            is IOException,
            is SocketTimeoutException,
                -> ApiResult.failure(error = NetworkConnectionError)
            // 想定外の例外
            else -> ApiResult.failure(error = UnknownError(this))
        }
        return result
    }

    private fun <E> httpError(
        exception: i_2,
        findError: (status: HttpStatus, message: ApiMessageDTO) -> E?,
    ): AppError<out E> = runCatching {
            // Codes 401, 500 and 503 return at once without reading the body; 400 and any other
            // code continue so that the error body can be inspected. For example, 404 becomes
            // OtherHttpStatus(404).
            val statusCode = exception.code()
            val httpStatus = when(statusCode) {
                400 -> HttpStatus.Http400
                // runCatching is inline, so this return exits httpError directly with
                // UnAuthorizedError.
                401 -> return UnAuthorizedError
                500 -> return SystemError
                503 -> return MaintenanceError
                else -> OtherHttpStatus(code = statusCode)
            }

            val errorResponse = exception.response()
            // string() reads the error body stream, so it is read once here and the text is reused
            // below.
            val errorBody = errorResponse?.errorBody()?.string()
            if (errorBody == null) {
                return UnknownError(error = IllegalStateException(exception))

            }
            // DTOへの変換に失敗した場合は getOrElse で UnknownError になる
            val error = ApiJson.json.decodeFromString<ApiResultErrorDTO>(errorBody)

            // Decoding happens just above; a body that fails to parse throws inside runCatching
            // and is turned into UnknownError by getOrElse.
            if(error.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return InvalidUserError
            }

            // The lookup uses the status mapped from the HTTP code, so a 400 body matches only
            // enum entries declared for Http400. If nothing matches, the result is UnknownError
            // wrapping the original HttpException.
            val errorCode = findError(httpStatus, error.message)
            return errorCode?.let(::SpecificError)
                ?: UnknownError(error = IllegalStateException(exception))
        }.getOrElse {
            // Any throwable from reading or decoding the body lands here and is wrapped as
            // UnknownError.
            UnknownError(error = IllegalStateException(it))
        }

    private fun findApiError(status: HttpStatus, message: ApiMessageDTO): ApiErrorCode? {
        // This is a linear scan over the enum values in declaration order. The first entry whose
        // status and message both match wins; if none matches, the result is null, which callers
        // treat as no specific error.
        return ApiErrorCode.values().firstOrNull { it.code == status && message == it.message }
    }

    private fun findProjectError(status: HttpStatus, message: ApiMessageDTO): ProjectErrorCode? {
        // Same matching rule, over ProjectErrorCode.
        return ProjectErrorCode.values().firstOrNull { it.code == status && message == it.message }
    }

    private fun findExecuteError(status: HttpStatus, message: ApiMessageDTO): ExecuteErrorCode? {
        // Same matching rule, over ExecuteErrorCode.
        return ExecuteErrorCode.values().firstOrNull { it.code == status && message == it.message }
    }


    /**
     * Same matching rule, over CreateErrorCode.
     */
    private fun findCreateError(status: HttpStatus, message: ApiMessageDTO): CreateErrorCode? {
        return CreateErrorCode.values().firstOrNull { it.code == status && message == it.message }
    }
}
