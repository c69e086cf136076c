/*
 * Donation calls on the app API. The fund detail is addressed by fund id. Referring to a donation
 * and executing it are addressed by donation id. Creating a donation sends a body and gets back a
 * creation DTO.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.donations.api.request.CreateDonationsRequest
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsCreationDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsDetailDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsReferenceDTO
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The app API's donation funds: a fund's detail, a purchase, and a purchased donation. */
interface DonationsApi {
    /**
     * The path parameter is fundId, but the Kotlin parameter is named id.
     */
    @GET("/donations/v1/funds/{fundId}")
    suspend fun getDonationsDetail(@Path("fundId") id: String): ApiResponse<DonationsDetailDTO>

    @GET("/donations/v1/donations/{donationId}")
    suspend fun referDonations(@Path("donationId") id: String): ApiResponse<DonationsReferenceDTO>

    /**
     * The answer is an untyped JsonObject, so this call has no fixed payload shape.
     */
    @POST("/donations/v1/donations/{donationId}/execute")
    suspend fun executeDonation(@Path("donationId") id: String): ApiResponse<JsonObject>

    /**
     * Creating a donation takes no path id, only the request body.
     */
    @POST("/donations/v1/donations")
    suspend fun createDonation(@Body request: CreateDonationsRequest): ApiResponse<DonationsCreationDTO>
}
