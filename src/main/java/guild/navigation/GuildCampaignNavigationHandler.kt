/*
 * Turns item-detail actions into effects: opening a URL through the context, navigating with the
 * NavController, or invoking the supplied callbacks and click handler. Navigation events and plain
 * actions go through the same dispatch, so both have identical effects.
 */
package guild.navigation

import android.content.Context
import androidx.navigation.NavController
import app.guild.ui.ItemDetail
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.util.openUrl

class GuildCampaignNavigationHandler<T : ActionMarker> internal constructor(
    private val context:Context,
    private val navController: NavController,
    private val route: String,
    private val callbacks: Callbacks,
    private val actions: ClickHandlerHolder
):NavigationObserver<T>{
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }
    override fun onAction(action: T) {
        // This is a statement `when` over a generic action, so any action that matches no branch
        // is ignored.
        when(action){
            is ItemDetail.OpenLink -> context.openUrl(action.url)
            is ItemDetail.SurveyFlow-> {
                with(action){
                    // Builds the route by concatenation. For example, campaign id "12" and survey
                    // id "7" give entry_guild_flow/flow/12/7.
                    navController.navigate(
                        "entry_guild_flow/flow/" + guildCampaignId.id + "/" + surveyId.id
                    )
                }
            }
            // Navigates to the route given at construction, not to one taken from the action.
            ItemDetail.Navigate -> navController.navigate(route = route)
            // onPrimary() returns something invokable, which the trailing () then calls; onDismiss
            // and onClick work the same way.
            ItemDetail.Primary -> callbacks.onPrimary()()
            ItemDetail.Dismiss-> callbacks.onDismiss()()
            ItemDetail.Click -> actions.onClick()()
            is ItemDetail.ScholarshipDetail->{
                with(action){
                    // Fills the pattern of GuildRoute.Won, guild_detail/won/{scholarship_Id}, with
                    // the id value.
                    navController.navigate("guild_detail/won/" + id.id)
                }
            }
        }
    }
}
