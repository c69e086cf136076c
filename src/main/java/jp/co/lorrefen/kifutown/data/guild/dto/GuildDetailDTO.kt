package jp.co.lorrefen.kifutown.data.guild.dto

import app.serializer.CampaignStateSerializer
import kotlinx.serialization.Serializable

/** A guild campaign page: its text, state, the survey that enters it and its references. */
@Serializable
data class GuildDetailDTO(
    val guildCampaignId: GuildCampaignId,
    val title: String,
    val description: String,
    @Serializable(with = CampaignStateSerializer::class)
    val state: CampaignStateDTO,
    val surveyId: SurveyId? = null,
    val scholarshipId: ScholarshipId? = null,
    val statusBar: GuildDetailStatusBarDTO? = null,
    val referenceCaveat: String = "",
    val references: List<GuildReferenceDTO> = emptyList(),
    val questions: List<QuestionDTO> = emptyList(),
) {
    /** A survey question; [choices] empty means a free answer. */
    @Serializable
    data class QuestionDTO(val questionId: String, val text: String, val required: Boolean, val choices: List<String> = emptyList())
}
