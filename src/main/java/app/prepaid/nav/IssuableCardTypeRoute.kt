/*
 * Builds the composable for the activation code destination. It reads the "card_type" argument
 * from the back stack entry, turns it into an IssuableRealCardDTO and takes the system and back
 * navigators from composition locals. It passes all of these, with the stack-clearing navigate
 * callback, to an ActivationActionHandler that drives AutoInputActivationCodeScreen.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.navigation.local.LocalSystemNavigator
import app.issuecard.autoinput.AutoInputActivationCodeScreen
import app.issuecard.autoinput.NavigationEvent
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

class IssuableCardTypeRoute(
    private val navigateWithClearingRouteStack: (String) -> Unit,
) {
    val composableInstance: @Composable AnimatedContentScope.(
        NavBackStackEntry
    ) -> Unit = { backStackEntry ->
        // Unknown card type names fall back to UNKNOWN; a missing argument is not allowed.
        val cardType = backStackEntry.arguments?.getString("card_type")?.let { typeName ->
            try {
                // valueOf matches the exact, case-sensitive constant name; any other string throws
                // IllegalArgumentException, which the catch below turns into UNKNOWN.
                IssuableRealCardDTO.valueOf(typeName)
            } catch (e: Exception) {
                IssuableRealCardDTO.UNKNOWN
            }
        }!!
        val systemNavigator = LocalSystemNavigator.current
        val backNavigator = LocalBackNavigator.current

        AutoInputActivationCodeScreen(
            ActivationActionHandler<NavigationEvent>(
                backNavigator,
                systemNavigator,
                cardType,
                navigateWithClearingRouteStack,
            ),
        )
    }
}
