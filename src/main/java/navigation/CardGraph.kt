/*
 * Registers the prepaid card destinations on a NavGraphBuilder: a top-level receipt screen, a
 * nested card-info graph with one entrance screen, and a nested issuance graph. Inside the
 * issuance graph, the KYC routes come first, then one composable per IssuanceRoute step; several
 * steps declare string navigation arguments such as issuance_id, card_type, pin_code and fee.
 * Every screen shares the one NavHostController, and the issuance screens also get the graph's own
 * route so they can move on inside the flow or pop all of it.
 */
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
import app.prepaid.nav.IssuanceRoute
import app.prepaid.nav.LoginRouteComposable
import app.prepaid.nav.addKycRoutes
import app.prepaid.nav.NavGraphSingletons
import app.prepaid.nav.IssuableCardTypeRoute
import app.prepaid.nav.PrepaidActionHandlerRoute
import app.prepaid.nav.IssueRealCardCompleteRoute
import app.prepaid.nav.NavigateToPrepaidCardRoute
import app.nav.routes.NavigateToRouteAndPopUp
import app.prepaid.nav.NavigateClearingStackComposable
import app.prepaid.nav.NavigateNextRouteAction
import app.prepaid.nav.CardIdArgumentSetter
import app.prepaid.nav.CardTokenArgumentSetter
import app.prepaid.nav.CardTypeArgumentBuilder
import app.prepaid.nav.ClearStringArgumentSetter
import app.prepaid.nav.DefaultStringArgumentSetter
import app.prepaid.nav.EmptyStringArgumentSetter
import app.prepaid.nav.NavArgStringConfig
import app.prepaid.nav.NullableStringArgumentSetter
import app.prepaid.nav.OptionalStringArgumentSetter
import app.prepaid.nav.RequiredStringArgumentSetter
import app.prepaid.nav.StringNavArgConfig
import androidx.navigation.navArgument
import app.prepaid.nav.PrepaidCardCheckComposable
import app.prepaid.nav.PrepaidCardDismissComposable
import app.prepaid.nav.PrepaidCardIssuanceComposable
import app.prepaid.nav.PrepaidCardTopUpComposable
import app.nav.routes.NavigateToTopUpFlow
import app.nav.routes.NavigateToPaymentRoute
import app.prepaid.nav.composableRouteContent

/** The prepaid card's routes that the wallet home opens: the card's info, its reissue and the real card's issuance. */
fun NavGraphBuilder.addCardGraph(navController: NavHostController, callbacks: Callbacks) {
    // The receipt destination sits at the top level, outside both nested graphs, and its primary
    // click is handed to callbacks.onPrimary through a ClickHandlerHolder.
    composable(AppRoute.Receipt.buildRoute()) {
        ReceiptComposable(navController, ClickHandlerHolder(callbacks::onPrimary), callbacks)(this, it)
    }
    // Navigating to the PrepaidCardInfo route lands on this graph's start destination, so the
    // startDestination string must match the entrance composable's route exactly.
    navigation(startDestination = "prepaid_card_info/entrance", route = AppRoute.PrepaidCardInfo.buildRoute()) {
        composable("prepaid_card_info/entrance") {
            // The entrance screen gets an action that navigates to the receipt list.
            NavHostComposable(navController, callbacks, NavigateToReceiptListAction(navController))(this, it)
        }
    }
    navigation(startDestination = IssuanceRoute.Entrance.getPath(), route = AppRoute.PrepaidCardIssuance.buildRoute()) {
        // The nested graph's route string is kept so the screens below can navigate within, or pop
        // up to, the whole issuance flow.
        val issuanceRoute = AppRoute.PrepaidCardIssuance.buildRoute()
        // The KYC routes are added inside this nested graph, so they share its back stack and get
        // the same issuanceRoute.
        addKycRoutes(navController, issuanceRoute)
        composable(IssuanceRoute.Entrance.getPath()) {
            // The lambda builds the login route from a destination, putting it in the
            // on_finish_destination query; for a destination x it yields
            // login/flow?on_finish_destination=x.
            LoginRouteComposable(issuanceRoute, navController) { "login/flow?on_finish_destination=$it" }(this, it)
        }
        composable(IssuanceRoute.Select.getPath()) {
            // Plain navigation is passed as a lambda that navigates to the given route, with the
            // same login-route builder as the entrance step.
            composableRouteContent(issuanceRoute, navController, { route -> navController.navigate(route) }, { "login/flow?on_finish_destination=$it" })(this, it)
        }
        // This step declares issuance_id and card_type as arguments, configured by the two config
        // objects.
        composable(IssuanceRoute.ApplyTask.getPath(), listOf(navArgument("issuance_id", StringNavArgConfig), navArgument("card_type", NavArgStringConfig))) {
            // The screen gets lambdas for credit-card top-up, the Seven Bank tutorial, the top-up
            // flow and the payment route, plus a close that pops up to and including the issuance
            // route, leaving the whole flow.
            PrepaidCardIssuanceComposable(
                issuanceRoute, navController, { navController.navigate("top_up_credit_card") }, { navController.navigate("top_up_seven_bank/tutorial") },
                NavigateToTopUpFlow(navController), NavigateToPaymentRoute(navController), { navController.popBackStack(issuanceRoute, true) },
            )(this, it)
        }
        // Each of these steps declares only the arguments its route carries, with nullability and
        // defaults set by the named setters.
        composable(IssuanceRoute.InputPersonalInfo.getPath(), listOf(navArgument("issuance_id", NullableStringArgumentSetter), navArgument("card_type", OptionalStringArgumentSetter))) { PrepaidCardCheckComposable(navController, issuanceRoute)(this, it) }
        composable(IssuanceRoute.InputPinCode.getPath(), listOf(navArgument("issuance_id", EmptyStringArgumentSetter))) { PrepaidCardDismissComposable(navController, issuanceRoute)(this, it) }
        composable(IssuanceRoute.ConfirmInputPinCode.getPath(), listOf(navArgument("pin_code", RequiredStringArgumentSetter), navArgument("issuance_id", ClearStringArgumentSetter))) { PrepaidCardTopUpComposable(navController)(this, it) }
        // The confirm step takes issuance_id, card_type and fee; its screen moves on through a
        // NavigateNextRouteAction scoped to the issuance route.
        composable(IssuanceRoute.ConfirmApply.getPath(), listOf(navArgument("issuance_id", CardIdArgumentSetter), navArgument("card_type", CardTokenArgumentSetter), navArgument("fee", DefaultStringArgumentSetter))) {
            NavigateClearingStackComposable(NavigateNextRouteAction(navController, issuanceRoute))(this, it)
        }
        // The completion step takes no arguments and uses one shared composable instance from
        // NavGraphSingletons.
        composable(IssuanceRoute.CompleteApply.getPath(), content = NavGraphSingletons.composableInstance)
        // Built once and shared by both activation-code steps below.
        val navigateNext = NavigateNextRouteAction(navController, issuanceRoute)
        // card_type is configured by running CardTypeArgumentBuilder's build inside the
        // navArgument builder.
        composable(IssuanceRoute.InputActivationCode.getPath(), listOf(navArgument("card_type") { with(CardTypeArgumentBuilder) { build() } }), content = IssueRealCardCompleteRoute(navigateNext).composableInstance)
        composable(IssuanceRoute.AutoInputActivationCode.getPath(), content = IssuableCardTypeRoute(navigateNext).composableInstance)
        // Activation completion goes on through NavigateToRouteAndPopUp.
        composable(IssuanceRoute.CompleteActivation.getPath(), content = NavigateToPrepaidCardRoute(NavigateToRouteAndPopUp(navController)).composableInstance)
        composable(IssuanceRoute.Tutorial.getPath(), content = PrepaidActionHandlerRoute(navController).composableInstance)
    }
}
