/*
 * Maps the two receipt calls onto wallet API GET requests through Retrofit, with each payload
 * wrapped in WalletApiResponse.
 */
package app.wallet.receipt.remote

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptsPayload
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The wallet API's receipts (under NetworkModule.walletApiBaseUrl). */
interface ReceiptApi {
    @GET("v1/receipts/{receiptId}")
    suspend fun getReceiptDetail(@Path("receiptId") receiptId: String): WalletApiResponse<GetReceiptDetailPayload>

    /**
     * All three filters go out as query parameters. Because each one is a non-null String, every
     * request carries all three.
     */
    @GET("v1/receipts")
    suspend fun getReceiptList(
        @Query("listType") listType: String,
        @Query("query") query: String,
        @Query("startDate") startDate: String,
    ): WalletApiResponse<GetReceiptsPayload>
}
