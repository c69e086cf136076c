/*
 * Convenience-store top-up calls on the wallet API. Issue and cancel send request bodies and get
 * back an EmptyPayload, so all they report is success or failure. The read returns the slip.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.CancelCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.IssueCvsTopUpRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The wallet API's convenience-store top-up: issue a payment slip, cancel it, read the current one. */
interface CvsTopUpApi {
    /**
     * The answer carries no payload. The issued slip is read afterwards with getCvsTopUp.
     */
    @POST("v1/top_up/cvs/issue")
    suspend fun issueCvsTopUp(@Body request: IssueCvsTopUpRequest): WalletApiResponse<EmptyPayload>

    @POST("v1/top_up/cvs/cancel")
    suspend fun cancelCvsTopUp(@Body request: CancelCvsTopUpRequest): WalletApiResponse<EmptyPayload>

    /**
     * This call takes no id, so the server chooses which slip to return.
     */
    @GET("v1/top_up/cvs")
    suspend fun getCvsTopUp(): WalletApiResponse<GetCvsTopUpPayload>
}
