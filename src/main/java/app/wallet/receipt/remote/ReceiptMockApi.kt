package app.wallet.receipt.remote

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload
import retrofit2.http.GET
import retrofit2.http.Path

/** The receipt detail of the server's mock mode, asked for while the "is_mock_mode" setting is on. */
interface ReceiptMockApi {
    @GET("v1/mock/receipts/{receiptId}")
    suspend fun getReceiptDetail(@Path("receiptId") receiptId: String): WalletApiResponse<GetReceiptDetailPayload>
}
