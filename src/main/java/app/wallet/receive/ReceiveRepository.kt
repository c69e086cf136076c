/*
 * Declares the wallet's handover receiving calls: one handover by id, the incoming and received
 * lists, the incoming summary, and receiving one or all. Each call returns an ApiResult with its
 * own error type, except the summary, which uses the generic ApiErrorCode.
 */
package app.wallet.receive

import app.receiveerror.IncomingHandoverError
import app.receiveerror.ReceiveAllError
import app.receiveerror.ReceiveError
import app.receiveerror.ReceiveHandoverError
import app.receiveerror.ReceivedHandoverError
import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetHandoverPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingSummaryPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetReceivedHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/** Receiving handovers (送金) from the wallet API. */
interface ReceiveRepository {
    suspend fun getHandover(handoverId: HandoverId): ApiResult<GetHandoverPayload, ReceiveHandoverError>
    /**
     * walletId is the paging cursor: null asks for the first page.
     */
    suspend fun getIncomingHandovers(walletId: WalletId): ApiResult<GetIncomingHandoversPayload, IncomingHandoverError>
    suspend fun getIncomingSummary(): ApiResult<GetIncomingSummaryPayload, ApiErrorCode>
    suspend fun getReceivedHandovers(walletId: WalletId): ApiResult<GetReceivedHandoversPayload, ReceivedHandoverError>
    suspend fun receive(request: ExecuteReceiveRequest): ApiResult<EmptyPayload, ReceiveError>
    /**
     * Takes no argument. ReceiveAllViewModel calls it after reading the summary and shows its
     * ReceiveAmountTooLarge error as over the limit.
     */
    suspend fun receiveAll(): ApiResult<EmptyPayload, ReceiveAllError>
}
