/*
 * Serializable request body sending string-keyed survey answers together with the SurveyId they
 * answer.
 */
package jp.co.lorrefen.kifutown.data.guild.api.request

import jp.co.lorrefen.kifutown.data.guild.dto.SurveyId
import kotlinx.serialization.Serializable

@Serializable
data class EntryGuildCampaignRequest(
    val surveyAnswers: Map<String, String>,
    val surveyId: SurveyId
)
