package wallet

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.NewTopUpRequest

/** The wallet API (under NetworkModule.walletApiBaseUrl) as the wallet home calls it. */
interface WalletApi {
    @GET("v1/home")
    suspend fun getHome(): WalletApiResponse<GetHomePayload>

    @POST("v1/topup/new")
    suspend fun newTopUp(@Body request: NewTopUpRequest): WalletApiResponse<NewTopUpPayload>
}
