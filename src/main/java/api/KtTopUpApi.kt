package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteKtTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteKtTopUpRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** KT balance top-ups (wallet API): the balance waiting to be received becomes e-money. */
interface KtTopUpApi {
    @POST("v1/top_up/kt")
    suspend fun executeKtTopUp(@Body request: ExecuteKtTopUpRequest): WalletApiResponse<ExecuteKtTopUpPayload>
}
