/*
 * Handles questionnaire events from the Confirm screen. Focus is cleared first. Then, by event
 * type, the handler navigates to the confirm route for the event's campaign, opens a link in the
 * given context, or runs the flow's back handler. Both observer entry points share one path, every
 * action must be a QuestionnaireEvent or the cast throws, and other events do nothing.
 */
package guild.flow

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import app.browser.openLink
import app.navigation.ActionMarker
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import guild.questionnaire.QuestionnaireEvent

/**
 * Confirm画面のアクションハンドラ
 */
class ConfirmActionHandler<T> (
    private val focusManager: FocusManager,
    private val navController: NavController,
    private val surveyId: String,
    private val context: Context,
    private val flowNavigator: ClickHandlerHolder
) : NavigationObserver<T> where T : ActionMarker {

    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        val questionnaireEvent = action as QuestionnaireEvent
        focusManager.clearFocus(false)
        when (questionnaireEvent) {
            is QuestionnaireEvent.Confirm -> {
                // Fills in the route template: campaign "c1" and survey "s9" turn
                // entry_guild_flow/confirm/{guild_campaign_id}/{survey_id} into
                // entry_guild_flow/confirm/c1/s9.
                navController.navigate("${GuildFlowRoute.Confirm.path().replace("{guild_campaign_id}/{survey_id}","${questionnaireEvent.guildCampaignId}/$surveyId")}")
            }

            is QuestionnaireEvent.ChromeTab -> {
                context.openLink(questionnaireEvent.url)
            }

            QuestionnaireEvent.Up -> {
                // onClick returns a function, and the trailing () is what runs it.
                flowNavigator.onClick()()
            }

            else -> {
                // NOP
            }
        }
    }

}
