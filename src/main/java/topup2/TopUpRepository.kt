package topup2

import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.CancelCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.IssueCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import topuperror.CancelCvsTopUpError
import topuperror.GetCvsTopUpError
import topuperror.IssueCvsTopUpError
import topuperror.LinkSessionSevenBankError

/** The wallet's top-ups as the convenience-store and Seven Bank ATM flows call them. */
interface TopUpRepository {
    suspend fun newTopUp(method: PaymentMethod): ApiResult<NewTopUpPayload, ApiErrorCode>
    suspend fun issueCvsTopUp(request: IssueCvsTopUpRequest): ApiResult<EmptyPayload, IssueCvsTopUpError>
    suspend fun cancelCvsTopUp(request: CancelCvsTopUpRequest): ApiResult<EmptyPayload, CancelCvsTopUpError>
    suspend fun getCvsTopUp(): ApiResult<GetCvsTopUpPayload, GetCvsTopUpError>
    suspend fun linkSessionSevenBank(paymentId: String, sessionId: String): ApiResult<EmptyPayload, LinkSessionSevenBankError>
}
