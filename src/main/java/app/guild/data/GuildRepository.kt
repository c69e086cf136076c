/*
 * Declares the guild data calls the UI makes. The suspending calls return an ApiResult, holding
 * either a DTO or Unit, with an error type chosen per call. Survey answers can be cached and read
 * back by guild campaign id until an entry is sent.
 */
package app.guild.data

import app.result.ApiResult
import em.CampaignErrorCode
import em.CommonErrorCode
import em.GuildDetailErrorCode
import em.GuildErrorCode
import gm.SurveyAnswer
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildScholarshipDTO

/** Guild campaigns, scholarships and the survey answers kept until a campaign entry. */
interface GuildRepository {
    /**
     * GuildDetailVM.load passes its route's guild_campaign_id here and hands the ApiResult
     * straight to its state converter.
     */
    suspend fun getGuildDetail(guildId: String): ApiResult<GuildDetailDTO, GuildDetailErrorCode>
    fun getCachedCampaign(guildCampaignId: String): List<SurveyAnswer>?
    suspend fun getScholarShip(guildId: String): ApiResult<GuildScholarshipDTO, GuildErrorCode>
    suspend fun agreeScholarShip(guildId: String): ApiResult<Unit, CommonErrorCode>
    fun cacheCampaign(guildCampaignId: String, answers: ArrayList<SurveyAnswer>)
    fun clearCache()
    suspend fun entryCampaign(guildCampaignId: String, surveyId: String): ApiResult<Unit, CampaignErrorCode>
}
