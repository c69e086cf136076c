package app.nav.routes

/** The routes of the root graph that addGraph registers; buildRoute() is the pattern registered. */
sealed class AppRoute(private val route: String) {
    fun buildRoute(): String = route

    data object Root : AppRoute("app_root")
    data object Home : AppRoute("wallet_home")
    data object Receipt : AppRoute("receipt")
    data object ReceiptList : AppRoute("wallet/receipt_list/{list_type}")
    data object ReceiptDetail : AppRoute("wallet/details/{receipt_id}")
    data object PrepaidCardInfo : AppRoute("prepaid_card_info")
    data object PrepaidCardIssuance : AppRoute("issue_real_card")
    data object Intro : AppRoute("intro")
    data object Entry : AppRoute("entry")
    data object TopUpScan : AppRoute("top_up_scan")
}

/** Back to the home a flow was opened from: the wallet home when it is below, else the app home feed. */
fun androidx.navigation.NavController.popBackStackToHome(): Boolean =
    popBackStack(AppRoute.Home.buildRoute(), false) || popBackStack("home", false)
