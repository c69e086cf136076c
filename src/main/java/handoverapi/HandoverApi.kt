/*
 * Declares the Retrofit calls of the donation handover; each call suspends and wraps its body in
 * ApiResponse. The leading slash makes every path start at the base URL's host root rather than
 * below the base URL's path.
 */
package handoverapi

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.weltaVan.api.request.CreateH16nRequest
import jp.co.lorrefen.kifutown.data.weltaVan.dto.CreateH16nDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.ExecuteH16nDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nReportDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The app API's donation handover: projects, reports, and a donation's creation and execution. */
interface HandoverApi {
    @GET("/handover/v1/projects")
    suspend fun getProjects(): ApiResponse<List<H16nProjectDTO>>

    @GET("/handover/v1/projects/{projectId}")
    suspend fun getProject(@Path("projectId") projectId: String): ApiResponse<H16nProjectDetailDTO>

    /**
     * Creates a donation from the request body and returns its CreateH16nDTO.
     */
    @POST("/handover/v1/donations")
    suspend fun createDonationId(@Body request: CreateH16nRequest): ApiResponse<CreateH16nDTO>

    /**
     * Takes the donation id in the path and sends no body.
     */
    @POST("/handover/v1/donations/{donationId}/execute")
    suspend fun execute(@Path("donationId") donationId: String): ApiResponse<ExecuteH16nDTO>

    @GET("/handover/v1/reports")
    suspend fun getReports(): ApiResponse<List<H16nReportDTO>>
}
