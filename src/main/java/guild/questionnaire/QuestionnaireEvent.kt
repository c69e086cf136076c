/*
 * Three screen actions, each an ActionMarker: ChromeTab carries a HelpLink, Confirm carries a
 * GuildCampaignId, and Up carries no data.
 */
package guild.questionnaire

import app.help.HelpLink
import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId

/** アンケートのイベントハンドリング */
internal sealed class QuestionnaireEvent : ActionMarker {
    data class ChromeTab(val url: HelpLink) : QuestionnaireEvent()
    data class Confirm(val guildCampaignId: GuildCampaignId) : QuestionnaireEvent()
    data object Up : QuestionnaireEvent()
}
