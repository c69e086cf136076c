package app.wallet.receive

import app.receiveerror.IncomingHandoverError
import app.receiveerror.ReceiveAllError
import app.receiveerror.ReceiveError
import app.receiveerror.ReceiveHandoverError
import app.receiveerror.ReceivedHandoverError
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import app.walletapi.WalletApi
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetHandoverPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingSummaryPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetReceivedHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/**
 * Every method here runs the same steps (apiCall): call the endpoint, record the auth status and
 * user id, then map server messages and HTTP failures to ApiResult failures. Only the endpoint and
 * the error enum searched differ.
 */
class ReceiveRepositoryImpl(private val api: WalletApi) : ReceiveRepository {
    override suspend fun getHandover(handoverId: HandoverId): ApiResult<GetHandoverPayload, ReceiveHandoverError> =
        apiCall(ReceiveHandoverError.entries, { it.code to it.message }) { api.getHandover(handoverId.value).toApiResponse() }

    /** The cursor is the handover id the caller keeps; null asks for the first page. */
    override suspend fun getIncomingHandovers(walletId: HandoverId?): ApiResult<GetIncomingHandoversPayload, IncomingHandoverError> =
        apiCall(IncomingHandoverError.entries, { it.code to it.message }) { api.getIncomingHandovers(walletId?.value).toApiResponse() }

    /** Matches against the shared ApiErrorCode enum instead of a receive-specific one. */
    override suspend fun getIncomingSummary(): ApiResult<GetIncomingSummaryPayload, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) { api.getIncomingSummary().toApiResponse() }

    override suspend fun getReceivedHandovers(walletId: String?): ApiResult<GetReceivedHandoversPayload, ReceivedHandoverError> =
        apiCall(ReceivedHandoverError.entries, { it.code to it.message }) { api.getReceivedHandovers(walletId).toApiResponse() }

    /** Success carries an EmptyPayload, yet the response still has to include non-null data. */
    override suspend fun receive(request: ExecuteReceiveRequest): ApiResult<EmptyPayload, ReceiveError> =
        apiCall(ReceiveError.entries, { it.code to it.message }) { api.receive(request).toApiResponse() }

    override suspend fun receiveAll(): ApiResult<EmptyPayload, ReceiveAllError> =
        apiCall(ReceiveAllError.entries, { it.code to it.message }) { api.receiveAll().toApiResponse() }

    private fun <T> WalletApiResponse<T>.toApiResponse() = ApiResponse(message, authStatus, userId, data)
    }
