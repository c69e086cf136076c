/*
 * Contract for fetching the reward URL payload as an ApiResult over ApiErrorCode.
 */
package app.reward.repository

import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.reward.dto.RewardUrlPayload
import app.result.ApiErrorCode

interface RewardRepository {
    suspend fun getRewardUrl(): ApiResult<RewardUrlPayload, ApiErrorCode>
}
