/*
 * Maps each PinInputAction to navigation for a PIN entry screen, always calling onBeforeAction
 * first. Submit pushes a route built from the issuance id and the entered PIN. OpenUrl opens the
 * link in a browser tab through the Context. Back runs the back navigator, and Primary, Secondary
 * and Confirm call onPrimary, onDismiss and onConfirm.
 */
package app.prepaid.nav

import android.content.Context
import androidx.navigation.NavController
import app.navigation.ClickHandlerHolder
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.card.pin.PinInputAction
import app.browser.openLink as openChromeTab
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

class PinInputActionHandler<T: ActionMarker>(
    private val onBeforeAction: () -> Unit,
    private val navController: NavController,
    private val prepaidCardIssuance: PrepaidCardIssuanceDTO,
    private val context: Context,
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: Callbacks,
) : NavigationObserver<PinInputAction> {

    override fun onNavigate(action: PinInputAction) = onAction(action)

    override fun onAction(action: PinInputAction) {
        onBeforeAction()
        // Submit navigates through the NavController with no options, so the confirm screen goes
        // on top of the current stack; for issuance id 12 and PIN 1234 the route is
        // issue_real_card/confirm_input_pin_code/12/1234.
        when (action) {
            is PinInputAction.Submit -> {
                "issue_real_card/confirm_input_pin_code/${prepaidCardIssuance.prepaidCardIssuanceId}/${action.pinCode}"
                    .let { route ->
                        navController.navigate(route = route)
                    }
            }

            is PinInputAction.OpenUrl -> {
                context.openChromeTab(action.url)
            }
            PinInputAction.Back -> {
                // onClick() returns a function, and the second call runs it.
                backNavigator.onClick()()
            }
            PinInputAction.Primary -> {
                systemNavigator.onPrimary()()
            }
            PinInputAction.Secondary -> {
                systemNavigator.onDismiss()()
            }
            PinInputAction.Confirm -> {
                systemNavigator.onConfirm()()
            }
        }
    }
}
