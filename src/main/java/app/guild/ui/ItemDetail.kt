/*
 * Navigation requests of the guild detail page. GuildDetailVM emits Click for back, OpenLink for
 * references, and ScholarshipDetail or SurveyFlow for the action button.
 */
package app.guild.ui

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId
import jp.co.lorrefen.kifutown.data.guild.dto.ScholarshipId
import jp.co.lorrefen.kifutown.data.guild.dto.SurveyId

/** What the guild detail page asks its navigator to do. */
sealed class ItemDetail : ActionMarker {
    data class OpenLink(val url: String) : ItemDetail()
    /**
     * Both ids arrive wrapped in their DTO value types.
     */
    data class SurveyFlow(val guildCampaignId: GuildCampaignId, val surveyId: SurveyId) : ItemDetail()
    data object Navigate : ItemDetail()
    data object Primary : ItemDetail()
    data object Dismiss : ItemDetail()
    data object Click : ItemDetail()
    data class ScholarshipDetail(val id: ScholarshipId) : ItemDetail()
}
