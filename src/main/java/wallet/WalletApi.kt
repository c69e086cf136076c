package wallet

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import retrofit2.http.GET

/** The wallet API (under NetworkModule.walletApiBaseUrl) as the wallet home calls it. */
interface WalletApi {
    @GET("v1/home")
    suspend fun getHome(): WalletApiResponse<GetHomePayload>
}
