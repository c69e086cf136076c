/*
 * Defines route patterns under the guild_detail prefix. For example, fullRoute on Won gives
 * guild_detail/won/{scholarship_Id}.
 */
package guild.navigation

sealed class GuildRoute(val route:String) {
    fun fullRoute():String = "guild_detail/$route"
    data object Detail:GuildRoute("detail/{guild_campaign_id}")
    data object Flow:GuildRoute("flow/{guild_campaign_id}")
    data object Won:GuildRoute("won/{scholarship_Id}")
}
