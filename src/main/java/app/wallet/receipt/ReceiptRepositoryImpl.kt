package app.wallet.receipt

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import app.wallet.receipt.error.ReceiptDetailErrorCode
import app.wallet.receipt.remote.ReceiptApi
import app.wallet.receipt.remote.ReceiptMockApi
import config.ConfigPrefStore
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptsPayload

/**
 * Turns receipt API responses and exceptions into ApiResult values. Server messages and HTTP codes
 * are mapped to AppError.
 */
class ReceiptRepositoryImpl(
    private val api: ReceiptApi,
    private val prefService: ConfigPrefStore,      //Mockモード切替に使用
    private val mockApi: ReceiptMockApi,
) : ReceiptRepository {

    override suspend fun getReceiptDetail(receiptId: String): ApiResult<GetReceiptDetailPayload, ReceiptDetailErrorCode> =
        apiCall(ReceiptDetailErrorCode.entries, { it.code to it.message }) {
            // The mock flag is read on every call, so switching modes applies to the next request;
            // a missing key means the real API is used.
            val response = if (prefService.preferences.getBoolean("is_mock_mode", false)) {
                //Mockモードの場合
                mockApi.getReceiptDetail(receiptId)
            } else {
                api.getReceiptDetail(receiptId)
            }
            response.toApiResponse()
    }

    /**
     * Only the list type's value is sent.
     */
    override suspend fun getReceiptList(listType: String, query: String, startDate: String): ApiResult<GetReceiptsPayload, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) { api.getReceiptList(listType, query, startDate).toApiResponse() }

    private fun <T> WalletApiResponse<T>.toApiResponse() = ApiResponse(message, authStatus, userId, data)
                }
