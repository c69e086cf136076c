/*
 * Declares a Retrofit suspend GET call that fetches the Android offer-wall reward URL payload.
 */
package rewards.api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.reward.dto.RewardUrlPayload
import retrofit2.http.GET

interface OfferWallApi {
    @GET("/rewards/v1/offerWalls/url/android")
    suspend fun fetchRewardUrl(): ApiResponse<RewardUrlPayload>
}
