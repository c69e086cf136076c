package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.CancelCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.IssueCvsTopUpRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Convenience-store top-ups (wallet API). */
internal interface CvsTopUpApi {
    @POST("v1/topup/cvs")
    suspend fun issueCvsTopUp(@Body request: IssueCvsTopUpRequest): WalletApiResponse<EmptyPayload>

    @GET("v1/topup/cvs")
    suspend fun getCvsTopUp(): WalletApiResponse<GetCvsTopUpPayload>

    @POST("v1/topup/cvs/cancel")
    suspend fun cancelCvsTopUp(@Body request: CancelCvsTopUpRequest): WalletApiResponse<EmptyPayload>
}
