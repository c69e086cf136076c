/*
 * Wallet API calls for the card saved for top-ups: read it, save one, delete it. Deleting answers
 * with EmptyPayload, so it reports only success or failure.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.SaveTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.DeleteTopUpCardRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.SaveTopUpCardRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The credit card kept on file for top-ups (wallet API). */
interface TopUpApi {
    /**
     * This call takes no id, so it returns whichever card the server holds for the user.
     */
    @GET("v1/top_up/card")
    suspend fun getCard(): WalletApiResponse<GetTopUpCardPayload>

    /**
     * Saving returns a SaveTopUpCardPayload rather than an empty answer.
     */
    @POST("v1/top_up/card")
    suspend fun saveCard(@Body request: SaveTopUpCardRequest): WalletApiResponse<SaveTopUpCardPayload>

    /**
     * Deletion is a POST to a delete subpath with a body, not an HTTP DELETE.
     */
    @POST("v1/top_up/card/delete")
    suspend fun deleteCard(@Body request: DeleteTopUpCardRequest): WalletApiResponse<EmptyPayload>
}
