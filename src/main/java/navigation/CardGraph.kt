package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.nav.routes.AppRoute
import app.nav.routes.NavigateToReceiptListAction
import app.nav.routes.ReceiptComposable
import app.navigation.ClickHandlerHolder
import app.navigation.Callbacks

/** The prepaid card's routes that the wallet home opens: the card's info and its reissue. */
fun NavGraphBuilder.addCardGraph(navController: NavHostController, callbacks: Callbacks) {
    composable(AppRoute.Receipt.buildRoute()) {
        ReceiptComposable(navController, ClickHandlerHolder(callbacks::onPrimary), callbacks)(this, it)
    }
    navigation(startDestination = "prepaid_card_info/entrance", route = AppRoute.PrepaidCardInfo.buildRoute()) {
        composable("prepaid_card_info/entrance") {
            NavHostComposable(navController, callbacks, NavigateToReceiptListAction(navController))(this, it)
        }
    }
}
