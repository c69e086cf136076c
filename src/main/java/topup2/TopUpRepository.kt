/*
 * Declares the wallet's top-up calls as suspend functions, each returning an ApiResult of a
 * payload and an error type: the shared ApiErrorCode for newTopUp, getCard and deleteCard, a
 * call-specific enum for the rest. TopUpCreditCardEntranceViewModel calls getCard and passes its
 * result through ResultMapper.
 */
package topup2

import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteCreditCardTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteKtTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCreditCardTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.SaveTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.TopUpCardId
import jp.co.lorrefen.kifutown.data.wallet.topup.request.CancelCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.IssueCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import topuperror.CancelCvsTopUpError
import topuperror.ExecuteCreditCardTopUpError
import topuperror.ExecuteKtTopUpError
import topuperror.GetCreditCardTopUpError
import topuperror.GetCvsTopUpError
import topuperror.IssueCvsTopUpError
import topuperror.LinkSessionSevenBankError
import topuperror.SaveTopUpCardError

/** The wallet's top-ups: the card on file, credit card, convenience store, Seven Bank ATM and KT balance. */
interface TopUpRepository {
    val isTopUpEnabled: Boolean
    /**
     * The setter takes no value, so through this interface the flag can be set but never given
     * false.
     */
    fun setTopUpEnabled()
    suspend fun newTopUp(method: PaymentMethod): ApiResult<NewTopUpPayload, ApiErrorCode>
    suspend fun getCard(): ApiResult<GetTopUpCardPayload, ApiErrorCode>
    suspend fun saveCard(cardToken: String): ApiResult<SaveTopUpCardPayload, SaveTopUpCardError>
    /**
     * deleteCard takes a typed TopUpCardId, while executeCreditCardTopUp takes the card id as a
     * plain String.
     */
    suspend fun deleteCard(topUpCardId: TopUpCardId): ApiResult<EmptyPayload, ApiErrorCode>
    suspend fun getCreditCardTopUp(paymentId: String): ApiResult<GetCreditCardTopUpPayload, GetCreditCardTopUpError>
    suspend fun executeCreditCardTopUp(paymentId: String, topUpCardId: String, value: Int): ApiResult<ExecuteCreditCardTopUpPayload, ExecuteCreditCardTopUpError>
    /**
     * Argument order is value then paymentId, the reverse of executeCreditCardTopUp; the types
     * differ, so a swap fails to compile.
     */
    suspend fun executeKtTopUp(value: Int, paymentId: String): ApiResult<ExecuteKtTopUpPayload, ExecuteKtTopUpError>
    suspend fun issueCvsTopUp(request: IssueCvsTopUpRequest): ApiResult<EmptyPayload, IssueCvsTopUpError>
    suspend fun getCvsTopUp(): ApiResult<GetCvsTopUpPayload, GetCvsTopUpError>
    suspend fun cancelCvsTopUp(request: CancelCvsTopUpRequest): ApiResult<EmptyPayload, CancelCvsTopUpError>
    /**
     * Both ids are plain Strings, so swapping paymentId and sessionId compiles; named arguments
     * guard against it.
     */
    suspend fun linkSessionSevenBank(paymentId: String, sessionId: String): ApiResult<EmptyPayload, LinkSessionSevenBankError>
}
