package rewards.api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.reward.dto.RewardUrlPayload
import s00.f_2

/**
 * Offer-wall reward URL endpoint; the path fixes the platform segment to android.
 */
interface OfferWallApi {
    @f_2("/rewards/v1/offerWalls/url/android")
    suspend fun fetchRewardUrl(): ApiResponse<RewardUrlPayload>
}
