/*
 * Declares the handover endpoints as Retrofit suspend calls, each returning a WalletApiResponse.
 * It covers a read by id, the incoming and received lists paged by lastId, the incoming summary,
 * and POSTs that receive one handover or all of them.
 */
package app.walletapi

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetHandoverPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingSummaryPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetReceivedHandoversPayload
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The wallet API's handover (送金) receiving, as ReceiveRepositoryImpl calls it. */
interface WalletApi {
    @GET("v1/handovers/{handoverId}")
    suspend fun getHandover(@Path("handoverId") handoverId: String): WalletApiResponse<GetHandoverPayload>

    /** The page after the one that starts at [lastId]; the first page without it. */
    @GET("v1/handovers/incoming")
    suspend fun getIncomingHandovers(@Query("lastId") lastId: String?): WalletApiResponse<GetIncomingHandoversPayload>

    @GET("v1/handovers/incoming/summary")
    suspend fun getIncomingSummary(): WalletApiResponse<GetIncomingSummaryPayload>

    /**
     * Pages like the incoming list. Retrofit leaves a null lastId out of the URL, which asks for
     * the first page.
     */
    @GET("v1/handovers/received")
    suspend fun getReceivedHandovers(@Query("lastId") lastId: String?): WalletApiResponse<GetReceivedHandoversPayload>

    @POST("v1/handovers/receive")
    suspend fun receive(@Body request: ExecuteReceiveRequest): WalletApiResponse<EmptyPayload>

    /**
     * Sends no body or parameters.
     */
    @POST("v1/handovers/receive_all")
    suspend fun receiveAll(): WalletApiResponse<EmptyPayload>
}
