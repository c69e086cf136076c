/*
 * Adapts wallet top-up endpoints (credit card, CVS, SevenBank session link, KT, saved cards and
 * new top-up creation) to ApiResult values, and exposes a config-backed flag for whether top-up is
 * enabled. Each network method builds its request and hands the call to wrapRequest, together with
 * a lookup that turns an HTTP status and an ApiMessageDTO into that endpoint's own error enum.
 * wrapRequest records the response's auth status and user id in ResponseCheckers.store. It then
 * applies a fixed order of checks before returning success, so the per-endpoint lookups only see
 * cases that get past those checks.
 */
package topup2

import api.CreditCardTopUpApi
import api.CvsTopUpApi
import api.KtTopUpApi
import api.SevenBankApi
import api.TopUpApi
import wallet.WalletApi
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import app.result.ApiResult
import topuperror.CancelCvsTopUpError
import topuperror.ExecuteCreditCardTopUpError
import topuperror.ExecuteKtTopUpError
import topuperror.GetCreditCardTopUpError
import topuperror.GetCvsTopUpError
import topuperror.IssueCvsTopUpError
import topuperror.LinkSessionSevenBankError
import topuperror.SaveTopUpCardError
import network.ResponseCheckers
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteCreditCardTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteKtTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteKtTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.TopUpCardId
import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCreditCardTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.SaveTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.CancelCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.DeleteTopUpCardRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.ExecuteCreditCardTopUpBody
import jp.co.lorrefen.kifutown.data.wallet.topup.request.IssueCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.LinkSessionSevenBankRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.NewTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import jp.co.lorrefen.kifutown.data.wallet.topup.request.SaveTopUpCardRequest
import app.result.ApiErrorCode
import retrofit2.HttpException
import config.ConfigPrefStore
import timber.log.Timber
import wl.ApiJson
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * All endpoint methods share wrapRequest, so a change to its checks or their order affects every
 * method below.
 */
class TopUpRepositoryImpl(
    private val apiService: WalletApi,
    private val creditCardTopUpApi: CreditCardTopUpApi,
    private val topUpApi: TopUpApi,
    private val sevenBankApi: SevenBankApi,
    private val ktTopUpApi: KtTopUpApi,
    private val cvsTopUpApi: CvsTopUpApi,
    private val configPrefService: ConfigPrefStore,
) : TopUpRepository {

    /**
     * Runs an API call, stores the returned auth status and user id, and maps the
     * response or the thrown exception to an [ApiResult].
     */
    private inline fun <T, E> wrapRequest(
        findError: (code: HttpStatus, message: ApiMessageDTO) -> E?,
        call: () -> WalletApiResponse<T>,
    ): ApiResult<T, E> {
        // Because wrapRequest is inline, the call lambda runs inside the calling suspend function
        // and may therefore call suspending functions.
        try {
            val response = call()
            val store = ResponseCheckers.store
            // Auth status and user id are stored before any check, so they are recorded even when
            // the result is a failure; each entry is keyed by the class name.
            store.put(response.authStatus, AidAuthStatusDTO::class.java.name)
            val myUserId = response.userId
            // When userId is absent, null is passed rather than the put being skipped.
            store.put(myUserId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
            val message = response.message
            // Only SYSTEM_ERROR and UNKNOWN end here; any other non-success message continues and
            // can be matched by findError below, or returned as success if nothing matches.
            if (!message.isSuccess()) {
                if (message == ApiMessageDTO.SYSTEM_ERROR) {
                    return ApiResult.failure(AppError.SystemError)
                }
                if (message == ApiMessageDTO.UNKNOWN) {
                    return ApiResult.failure(AppError.UnknownError(IllegalStateException("message is UNKNOWN")))
                }
            }
            val payload = response.data
            // Order matters: a SYSTEM_ERROR message wins over INVALID_USER, and INVALID_USER wins
            // over a missing payload or an endpoint-specific error.
            if (response.authStatus == AidAuthStatusDTO.INVALID_USER) {
                return ApiResult.failure(AppError.InvalidUserError)
            }
            // A null payload fails as an empty response even when the message would match the
            // endpoint's enum, since findError only runs after this check.
            if (payload == null) {
                return ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            }
            // Errors carried inside a 200 response are looked up with Http200; the success flag is
            // true only when the response carried a user id.
            findError(HttpStatus.Http200, message)?.let { return ApiResult.failure(AppError.SpecificError(it)) }
            return ApiResult.success(payload, myUserId != null)
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // error result.
            if (e is CancellationException) throw e
            // Every other exception is logged, including ones mapped to ordinary failures below.
            Timber.e(e)
            // HTTP failures are classified by status; UnknownHostException, SocketTimeoutException
            // and other IOExceptions all become NetworkConnectionError; anything else is
            // UnknownError carrying the exception.
            return when (e) {
                is HttpException -> {
                    // runCatching covers reading and decoding the body, so a malformed error body
                    // becomes UnknownError wrapping the parse exception instead of escaping.
                    val error = runCatching {
                        // 401, 500 and 503 map straight to fixed errors without the body being
                        // read.
                        when (val statusCode = e.code()) {
                            401 -> AppError.UnAuthorizedError
                            500 -> AppError.SystemError
                            503 -> AppError.MaintenanceError
                            else -> {
                                // For example, a 409 becomes OtherHttpStatus(409) and a 400
                                // becomes Http400, so an endpoint enum must declare the matching
                                // status for its entry to be found.
                                val status = if (statusCode == 400) HttpStatus.Http400 else HttpStatus.OtherHttpStatus(statusCode)
                                val body = e.response()?.errorBody()?.string()
                                if (body != null) {
                                    val dto = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
                                    // An error body reporting INVALID_USER takes precedence over
                                    // any endpoint-specific match.
                                    if (dto.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                        findError(status, dto.message)?.let { AppError.SpecificError(it) }
                                    } else {
                                        AppError.InvalidUserError
                                    }
                                } else {
                                    AppError.UnknownError(IllegalStateException(e))
                                }
                            }
                        }
                    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
                        ?: AppError.UnknownError(IllegalStateException(e))
                    // When findError finds no match for the decoded body, the elvis fallback turns
                    // the null into UnknownError wrapping the original HttpException.
                    ApiResult.failure(error)
                }
                is UnknownHostException, is IOException, is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)
                else -> ApiResult.failure(AppError.UnknownError(e))
            }
        }
    }

    /**
     * Each lookup returns the first enum constant whose code and message both equal the given
     * ones; null sends the failure to wrapRequest's generic handling.
     */
    override suspend fun issueCvsTopUp(request: IssueCvsTopUpRequest): ApiResult<EmptyPayload, IssueCvsTopUpError> =
        wrapRequest({ code, message ->
            IssueCvsTopUpError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            cvsTopUpApi.issueCvsTopUp(request)
        }

    /**
     * getCard, newTopUp and deleteCard share the general ApiErrorCode enum instead of an
     * endpoint-specific one.
     */
    override suspend fun getCard(): ApiResult<GetTopUpCardPayload, ApiErrorCode> =
        wrapRequest({ code, message ->
            ApiErrorCode.values().firstOrNull { it.code == code && it.message == message }
        }) {
            topUpApi.getCard()
        }

    override suspend fun getCreditCardTopUp(paymentId: String): ApiResult<GetCreditCardTopUpPayload, GetCreditCardTopUpError> =
        wrapRequest({ code, message ->
            GetCreditCardTopUpError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            creditCardTopUpApi.getCreditCardTopUp(paymentId)
        }

    override suspend fun cancelCvsTopUp(request: CancelCvsTopUpRequest): ApiResult<EmptyPayload, CancelCvsTopUpError> =
        wrapRequest({ code, message ->
            CancelCvsTopUpError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            cvsTopUpApi.cancelCvsTopUp(request)
        }

    override suspend fun getCvsTopUp(): ApiResult<GetCvsTopUpPayload, GetCvsTopUpError> =
        wrapRequest({ code, message ->
            GetCvsTopUpError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            cvsTopUpApi.getCvsTopUp()
        }

    override suspend fun saveCard(cardToken: String): ApiResult<SaveTopUpCardPayload, SaveTopUpCardError> =
        wrapRequest({ code, message ->
            SaveTopUpCardError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            // The request is built inside the lambda, so any exception from its construction is
            // handled like a failed call.
            val request = SaveTopUpCardRequest(topUpCardToken = cardToken)
            topUpApi.saveCard(request)
        }

    /**
     * Read from configPrefService on every access; nothing is cached here.
     */
    override val isTopUpEnabled: Boolean
        get() = configPrefService.topUpEnabled

    override fun setTopUpEnabled() {
        // Only ever sets true; this class offers no way to set the flag back to false.
        configPrefService.topUpEnabled = true
    }

    override suspend fun newTopUp(method: PaymentMethod): ApiResult<NewTopUpPayload, ApiErrorCode> =
        wrapRequest({ code, message ->
            ApiErrorCode.values().firstOrNull { it.code == code && it.message == message }
        }) {
            // This call goes through apiService rather than topUpApi.
            apiService.newTopUp(request = NewTopUpRequest(method))
        }

    override suspend fun deleteCard(topUpCardId: TopUpCardId): ApiResult<EmptyPayload, ApiErrorCode> =
        wrapRequest({ code, message ->
            ApiErrorCode.values().firstOrNull { it.code == code && it.message == message }
        }) {
            val request = DeleteTopUpCardRequest(topUpCardId)
            topUpApi.deleteCard(request)
        }

    override suspend fun executeCreditCardTopUp(
        paymentId: String,
        topUpCardId: String,
        value: Int,
    ): ApiResult<ExecuteCreditCardTopUpPayload, ExecuteCreditCardTopUpError> =
        wrapRequest({ code, message ->
            ExecuteCreditCardTopUpError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            // paymentId is wrapped in PaymentId while topUpCardId and value pass through
            // unchanged; value is not range-checked here.
            val request = ExecuteCreditCardTopUpBody(
                paymentId = PaymentId(paymentId),
                topUpCardId = topUpCardId,
                value = value
            )
            creditCardTopUpApi.executeCreditCardTopUp(request)
        }

    override suspend fun executeKtTopUp(value: Int, paymentId: String): ApiResult<ExecuteKtTopUpPayload, ExecuteKtTopUpError> =
        wrapRequest({ code, message ->
            ExecuteKtTopUpError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            // Unlike the credit card body, this request takes paymentId as a plain string; note
            // the parameters arrive as value first, then paymentId.
            val request = ExecuteKtTopUpRequest(
                paymentId = paymentId,
                value = value
            )
            ktTopUpApi.executeKtTopUp(request)
        }

    override suspend fun linkSessionSevenBank(paymentId: String, sessionId: String): ApiResult<EmptyPayload, LinkSessionSevenBankError> =
        wrapRequest({ code, message ->
            LinkSessionSevenBankError.values().firstOrNull { it.code == code && it.message == message }
        }) {
            // Success carries EmptyPayload, so the only information returned beyond success is the
            // user-id flag.
            val request = LinkSessionSevenBankRequest(
                paymentId = paymentId,
                sessionId = sessionId
            )
            sevenBankApi.linkSession(request)
        }
}
