/*
 * Retrofit interface for two wallet endpoints: a GET of the home payload and a POST that starts a
 * new top-up from the request body. Both calls suspend and return the wrapped WalletApiResponse.
 */
package wallet

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.NewTopUpRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The wallet API (under NetworkModule.walletApiBaseUrl) as the wallet home calls it. */
interface WalletApi {
    @GET("v1/home")
    suspend fun getHome(): WalletApiResponse<GetHomePayload>

    @POST("v1/top_up/new")
    suspend fun newTopUp(@Body request: NewTopUpRequest): WalletApiResponse<NewTopUpPayload>
}
