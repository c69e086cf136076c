/*
 * The raffle calls on the app API. Each one sends a LineBearerToken in the X-Line-Authorization
 * header. Retrofit converts that object to the header value through its string converter.
 */
package api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.garnora.dto.LineBearerToken
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesAmountDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesResultsDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesStatusDTO
import jp.co.lorrefen.kifutown.data.raffles.request.DrawCodeBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The app API's raffle: each call carries the LINE access token as a Bearer. */
interface RafflesApi {
    /**
     * The status call takes only the token.
     */
    @GET("/raffles/v1/status")
    suspend fun getStatus(@Header("X-Line-Authorization") token: LineBearerToken): ApiResponse<RafflesStatusDTO>

    /**
     * This call returns the home DTO. drawCode below returns that DTO's nested code type.
     */
    @GET("/raffles/v1/home")
    suspend fun getHomeInfo(@Header("X-Line-Authorization") token: LineBearerToken): ApiResponse<RafflesHomeDTO>

    @GET("/raffles/v1/results")
    suspend fun getResults(@Header("X-Line-Authorization") token: LineBearerToken): ApiResponse<RafflesResultsDTO>

    /**
     * The draw request sends both the token and a DrawCodeBody. The answer is a single
     * RafflesCodeDTO, not the whole home payload.
     */
    @POST("/raffles/v1/codes")
    suspend fun drawCode(@Header("X-Line-Authorization") token: LineBearerToken, @Body body: DrawCodeBody): ApiResponse<RafflesHomeDTO.RafflesCodeDTO>

    /**
     * Receiving prizes sends no body, and its answer is a RafflesAmountDTO.
     */
    @POST("/raffles/v1/prizes/receive")
    suspend fun receivePrizes(@Header("X-Line-Authorization") token: LineBearerToken): ApiResponse<RafflesAmountDTO>
}
