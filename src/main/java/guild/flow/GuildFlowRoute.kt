/*
 * Route names for the guild flow. path() prefixes each one with entry_guild_flow/, so Complete
 * gives entry_guild_flow/complete.
 */
package guild.flow

sealed class GuildFlowRoute(val route: String) {

    fun path() = "entry_guild_flow/$route"

    data object Flow : GuildFlowRoute("flow/{guild_campaign_id}/{survey_id}")

    data object Questionnaire : GuildFlowRoute("questionnaire")

    data object Confirm : GuildFlowRoute("confirm/{guild_campaign_id}/{survey_id}")

    data object Complete : GuildFlowRoute("complete")
}
