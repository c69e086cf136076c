/*
 * Retrofit suspend endpoints for code campaigns. Both address the campaign by its id in the path,
 * and both answer in the app API's ApiResponse wrapper.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.alroTix.api.request.InputAlroTixCodeRequest
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixDetailDTO
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixInputDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The app API's code campaigns: a campaign's detail, and entering a code of it. */
internal interface CodeCampaignApi {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host, dropping any
     * path the base URL has.
     */
    @GET("/code_campaigns/v1/{id}")
    suspend fun getAlroTixDetail(@Path("id") id: String): ApiResponse<AlroTixDetailDTO>

    /**
     * The code goes in the request body, and the campaign id goes in the path.
     */
    @POST("/code_campaigns/v1/{id}/codes")
    suspend fun inputAlroTixCode(@Path("id") id: String, @Body request: InputAlroTixCodeRequest): ApiResponse<AlroTixInputDTO>
}
