package paymentapi

import jp.co.lorrefen.kifutown.data.wallet.gmo.dto.GetTokenResponse
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

/** The payment gateway (under NetworkModule.paymentGatewayBaseUrl): a card becomes a one-time token. */
interface PaymentApi {
    @POST("ext/api/credit/getToken")
    suspend fun getToken(@Body request: CardTokenRequest): GetTokenResponse
}

/** The card as the gateway reads it: the number's digits, the expiry as YYMM and the security code. */
@Serializable
data class CardTokenRequest(val cardNo: String, val expire: String, val securityCode: String)
