/*
 * Two wallet API calls wrapped in WalletApiResponse. The POST starts a credit-card top-up, and the
 * GET reads one back by its payment id.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteCreditCardTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCreditCardTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.ExecuteCreditCardTopUpBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Credit-card top-ups (wallet API): execute one, and poll its status after 3-D Secure. */
interface CreditCardTopUpApi {
    /**
     * This path has no leading slash, so Retrofit resolves it relative to the wallet base URL,
     * including the base URL's own path.
     */
    @GET("v1/top_up/credit_card/{paymentId}")
    suspend fun getCreditCardTopUp(@Path("paymentId") paymentId: String): WalletApiResponse<GetCreditCardTopUpPayload>

    /**
     * The request body is the only input; nothing goes in the path.
     */
    @POST("v1/top_up/credit_card")
    suspend fun executeCreditCardTopUp(@Body request: ExecuteCreditCardTopUpBody): WalletApiResponse<ExecuteCreditCardTopUpPayload>
}
