package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.LinkSessionSevenBankRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** Seven Bank ATM top-ups (wallet API): link the ATM's session to a payment. */
internal interface SevenBankApi {
    @POST("v1/topup/seven_bank/link")
    suspend fun linkSession(@Body request: LinkSessionSevenBankRequest): WalletApiResponse<EmptyPayload>
}
