package app.reward.repository

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import jp.co.lorrefen.kifutown.data.reward.dto.RewardUrlPayload
import rewards.api.OfferWallApi

class RewardRepositoryImpl(
    private val api: OfferWallApi,
) : RewardRepository {

    override suspend fun getRewardUrl(): ApiResult<RewardUrlPayload, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) { api.fetchRewardUrl() }
}
