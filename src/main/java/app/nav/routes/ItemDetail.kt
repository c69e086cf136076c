/*
 * Turns each wallet home UiEffect into one step: a route pushed on navController, a link in the
 * browser, a deep-link event, or the host's dismiss handler. Effects not listed reach the else
 * branch and do nothing.
 */
package app.nav.routes

import android.content.Context
import androidx.navigation.NavController
import app.brinovio.SettingsRoute
import app.browser.openLink
import app.navigation.Callbacks
import app.navigation.EventListener
import app.navigation.NavigationObserver
import app.webview.BrinoVioModel
import wallet.home.UiEffect

/**
 * The wallet home's navigator: each effect of the home opens its screen. The flows of other parts
 * are reached by the routes their graphs register.
 */
class ItemDetail(
    private val navController: NavController,
    private val context: Context,
    private val onBack: (() -> Unit)?,
    private val routeProvider: (String) -> String,
    private val receiptRoute: Callbacks,
    private val onClose: (() -> Unit)?,
    private val actionHandler: EventListener,
) : NavigationObserver<UiEffect> {
    /**
     * Both entry points run the same mapping.
     */
    override fun onNavigate(action: UiEffect) = onAction(action)

    override fun onAction(action: UiEffect) {
        when (action) {
            // onDismiss() returns the handler to run; the trailing call runs it.
            UiEffect.Restart -> receiptRoute.onDismiss()()
            is UiEffect.DeepLink -> actionHandler.onEvent(action.deepLinkType)
            is UiEffect.ChromeTab -> context.openLink(action.url)
            // The wallet home pattern goes through routeProvider, and its result is the route
            // opened.
            UiEffect.LoginFlow -> navController.navigate(routeProvider(AppRoute.Home.buildRoute()))
            // Fills the list_type argument of AppRoute.ReceiptList's pattern with Kifu.
            UiEffect.ReceiptList -> navController.navigate("wallet/receipt_list/Kifu")
            is UiEffect.ReceiptDetail -> navController.navigate("wallet/details/${action.receiptId}")
            UiEffect.IssueRealCard -> navController.navigate(AppRoute.PrepaidCardIssuance.buildRoute())
            UiEffect.PrepaidCardInfo -> navController.navigate(AppRoute.PrepaidCardInfo.buildRoute())
            // A reissue opens AppRoute.Receipt, not the issuance route above.
            UiEffect.PrepaidCardReissue -> navController.navigate(AppRoute.Receipt.buildRoute())
            // These routes are plain strings that other graphs register; Navigation throws when
            // asked for a route no graph holds.
            UiEffect.KTBalanceTopup -> navController.navigate("ktBalance/entrance")
            UiEffect.TopUpSevenBank -> navController.navigate("top_up_seven_bank/tutorial")
            UiEffect.TopUpCreditCard -> navController.navigate("top_up_credit_card")
            is UiEffect.DorvaLin -> navController.navigate("top_up_cvs/flow/" + action.purpose)
            UiEffect.ReceiveH16n -> navController.navigate("receive_all")
            // The address is registered on the AID account page that the account screen opens for it.
            UiEffect.RegisterEmail -> navController.navigate(SettingsRoute.BrinoVio.createRoute(BrinoVioModel.EmailChange))
            else -> {}
        }
    }
}
