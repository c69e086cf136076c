/*
 * Retrofit interface for the prepaid card endpoints. It covers reading and managing an existing
 * card, and the issuance steps from creation through personal info, PIN, submit and KYC. Every
 * call suspends and returns an ApiResponse, and the calls with nothing to read decode to
 * EmptyPayload.
 */
package wallet.prepaid

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetKycUrlPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetPersonalInfoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetToDoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetTypesPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PostCreatePrepaidCardIssuancePayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.SubmitPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.ActivatePrepaidCardRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.CancelPrepaidCardIssuanceRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.CreatePrepaidCardIssuanceRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.PostPersonalInfoRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.PostPinRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.StartKycRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.SubmitRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.SuspendPrepaidCardRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import walletpayload.CardStatusPayload
import walletpayload.GetCardsPayload

/** The wallet API's prepaid-card endpoints (under NetworkModule.walletApiBaseUrl). */
interface PrepaidWalletService {
    /**
     * Reads the user's cards as a GetCardsPayload.
     */
    @GET("v1/prepaid_card")
    suspend fun getPrepaidCard(): ApiResponse<GetCardsPayload>

    /**
     * Suspend uses PUT, while the other write calls here use POST.
     */
    @PUT("v1/prepaid_card/suspend")
    suspend fun suspend(@Body request: SuspendPrepaidCardRequest): ApiResponse<EmptyPayload>

    /**
     * Recreate takes no request body or parameter.
     */
    @POST("v1/prepaid_card/recreate")
    suspend fun recreate(): ApiResponse<EmptyPayload>

    @POST("v1/prepaid_card/activate")
    suspend fun activate(@Body request: ActivatePrepaidCardRequest): ApiResponse<EmptyPayload>

    /**
     * Cancel is posted to the plural issuances path, not to a single issuance's {id}.
     */
    @POST("v1/prepaid_card/issuances/cancel")
    suspend fun cancelIssuance(@Body request: CancelPrepaidCardIssuanceRequest): ApiResponse<EmptyPayload>

    /**
     * prepaidCardId fills the last path segment.
     */
    @GET("v1/prepaid_card/balance/{prepaidCardId}")
    suspend fun getBalance(@Path("prepaidCardId") prepaidCardId: String): ApiResponse<EmptyPayload>

    /**
     * This path sits directly under v1, outside the prepaid_card path.
     */
    @GET("v1/payment_methods")
    suspend fun getPaymentMethods(): ApiResponse<EmptyPayload>

    @GET("v1/prepaid_card/types")
    suspend fun getTypes(): ApiResponse<GetTypesPayload>

    /**
     * The singular issuance path needs no id, unlike getIssuanceById; both decode to
     * CardStatusPayload.
     */
    @GET("v1/prepaid_card/issuance")
    suspend fun getIssuance(): ApiResponse<CardStatusPayload>

    /**
     * Creation posts to the plural path and returns a PostCreatePrepaidCardIssuancePayload.
     */
    @POST("v1/prepaid_card/issuances")
    suspend fun createIssuance(@Body request: CreatePrepaidCardIssuanceRequest): ApiResponse<PostCreatePrepaidCardIssuancePayload>

    /**
     * The id argument fills {id}.
     */
    @GET("v1/prepaid_card/issuances/{id}")
    suspend fun getIssuanceById(@Path("id") id: String): ApiResponse<CardStatusPayload>

    /**
     * Reads the to-dos of one issuance, by its id.
     */
    @GET("v1/prepaid_card/issuances/{id}/todos")
    suspend fun getToDo(@Path("id") id: String): ApiResponse<GetToDoPayload>

    /**
     * Reads personal info by the issuance id in the path, while postPersonalInfo sends it in a
     * body to a path without an id.
     */
    @GET("v1/prepaid_card/issuances/{id}/personal_info")
    suspend fun getPersonalInfo(@Path("id") id: String): ApiResponse<GetPersonalInfoPayload>

    @POST("v1/prepaid_card/issuances/personal_info")
    suspend fun postPersonalInfo(@Body request: PostPersonalInfoRequest): ApiResponse<EmptyPayload>

    /**
     * The PIN goes in the request body.
     */
    @POST("v1/prepaid_card/issuances/pin")
    suspend fun postPin(@Body request: PostPinRequest): ApiResponse<EmptyPayload>

    /**
     * Submit is one of three writes here that decode a payload, with createIssuance and startKyc.
     */
    @POST("v1/prepaid_card/issuances/submit")
    suspend fun submit(@Body request: SubmitRequest): ApiResponse<SubmitPayload>

    /**
     * documentType is sent as a query parameter beside the body; the reply is a GetKycUrlPayload.
     */
    @POST("v1/prepaid_card/issuances/kyc")
    suspend fun startKyc(@Body request: StartKycRequest, @Query("documentType") documentType: String): ApiResponse<GetKycUrlPayload>

    /**
     * Both path segments are required: id names the issuance and documentId a document under it.
     */
    @GET("v1/prepaid_card/issuances/{id}/documents/{documentId}")
    suspend fun getDocumentStatus(@Path("id") id: String, @Path("documentId") documentId: String): ApiResponse<EmptyPayload>
}
