package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.LinkSessionSevenBankRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The wallet API's Seven Bank ATM top-up: links the ATM's session (from its QR code) to a payment. */
interface SevenBankApi {
    @POST("v1/top_up/seven_bank/link_session")
    suspend fun linkSession(@Body request: LinkSessionSevenBankRequest): WalletApiResponse<EmptyPayload>
}
