package app.balance.nav

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.nav.routes.AppRoute
import app.navigation.Callbacks
import app.navigation.ClaimActions
import app.navigation.EventListener

/**
 * The KT balance screens (the wallet home's waiting balance opens the entrance): the entrance leads
 * to receiving the balance, or to the identity-check notice when one receipt is too large.
 */
fun NavGraphBuilder.addKtBalanceGraph(navController: NavHostController, callbacks: Callbacks, dispatcher: EventListener) {
    val entrance = BalanceRoute.EntranceRoute.buildRoute
    val actions = object : ClaimActions {
        override fun onNavigateUp(): () -> Unit = { navController.popBackStack() }
    }
    // The issuance takes the notice's place above the wallet home, which its close returns to, as from the reissue.
    val issueRealCard = { navController.navigate(AppRoute.PrepaidCardIssuance.buildRoute()) { popUpTo(AppRoute.Home.buildRoute(), app.nav.routes.PopUpToNonInclusive) } }
    composable(entrance) { BalanceScreenHost(navController, entrance, callbacks)(this, it) }
    composable(BalanceRoute.TopUpInputRoute.buildRoute) { KycScreenHost(actions, issueRealCard, callbacks, dispatcher)(this, it) }
    composable(BalanceRoute.NeedKycRoute.buildRoute) { TopUpScreenHost(issueRealCard, actions)(this, it) }
}
