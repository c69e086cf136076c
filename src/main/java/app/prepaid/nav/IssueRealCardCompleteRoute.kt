/*
 * Builds the composable for the activation-complete destination. It parses the "card_type"
 * argument the same way as the auto-input route and reads the focus manager, system navigator and
 * back navigator from composition locals. It then wires them into an IssueRealCardCompleteHandler
 * that InputActivationCodeScreen uses for its actions. The lambda reads composition locals, so it
 * must run inside composition.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavBackStackEntry
import app.navigation.local.LocalSystemNavigator
import app.card.activation.ActivationAction
import app.card.activation.InputActivationCodeScreen
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

class IssueRealCardCompleteRoute(
    private val navigateWithClearingRouteStack: (String) -> Unit,
) {
    val composableInstance: @Composable AnimatedContentScope.(
        NavBackStackEntry
    ) -> Unit = { backStackEntry ->
        val focusManager = LocalFocusManager.current
        val cardType = backStackEntry.arguments?.getString("card_type")?.let { typeName ->
            try {
                // A name that matches no constant falls back to UNKNOWN, but an absent argument
                // makes the !! below throw NullPointerException.
                IssuableRealCardDTO.valueOf(typeName)
            } catch (e: Exception) {
                IssuableRealCardDTO.UNKNOWN
            }
        }!!
        val systemNavigator = LocalSystemNavigator.current
        val backNavigator = LocalBackNavigator.current

        val handler =
            IssueRealCardCompleteHandler<ActivationAction>(
                // Focus is cleared before every handled action.
                onBeforeAction = { focusManager.clearFocus(false) },
                onNavigate = navigateWithClearingRouteStack,
                cardType = cardType,
                backNavigator = backNavigator,
                systemNavigator = systemNavigator,
            )

        InputActivationCodeScreen(
            navigationHandler = handler,
        )
    }
}
