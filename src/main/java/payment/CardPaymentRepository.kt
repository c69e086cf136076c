/*
 * Asks the payment gateway for a card token and turns the reply or the exception into an
 * ApiResult.
 */
package payment

import app.gmo.GmoErrorCode
import app.image.AppError
import app.result.ApiResult
import paymentapi.CardTokenRequest
import jp.co.lorrefen.kifutown.data.wallet.gmo.dto.GetTokenResponse
import paymentapi.PaymentApi
import retrofit2.HttpException
import java.io.IOException

/** Card tokens from the payment gateway; a result code other than "000" is its [GmoErrorCode]. */
class CardPaymentRepository(private val paymentApi: PaymentApi) {
    suspend fun getToken(request: CardTokenRequest): ApiResult<GetTokenResponse, GmoErrorCode> = try {
        val response = paymentApi.getToken(request)
        // Success needs the result code list to equal exactly ["000"]; otherwise the first code
        // other than "000" becomes the error.
        if (response.resultCode == listOf("000")) ApiResult.success(response, false)
        else ApiResult.failure(AppError.SpecificError(GmoErrorCode.of(response.resultCode.first { it != "000" })))
    } catch (e: HttpException) {
        ApiResult.failure(AppError.SystemError)
    } catch (e: IOException) {
        ApiResult.failure(AppError.NetworkConnectionError)
    }
}
