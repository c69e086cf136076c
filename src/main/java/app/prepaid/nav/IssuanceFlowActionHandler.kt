/*
 * Routes issuance flow states to screens and callbacks. Card steps build routes from the DTO's
 * issuance id, with the card type name or fee added where needed, and push them on navController.
 * Other states call one of five caller-supplied lambdas, the back handler or the system callbacks.
 * Both observer entry points share onAction, and the cast rejects anything that is not a
 * FlowState.
 */
package app.prepaid.nav

import android.content.Context
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.norberel.FlowState
import app.browser.openLink
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

class IssuanceFlowActionHandler<V : ActionMarker>(
    val context: Context,
    val navController: NavController,
    val backNavigator: ClickHandlerHolder,
    val systemNavigator: Callbacks,
    val dto: PrepaidCardIssuanceDTO,
    val onCancel: () -> Unit,
    val onRetry: () -> Unit,
    val onContinue: () -> Unit,
    val onSkip: () -> Unit,
    val onFinish: () -> Unit
) : NavigationObserver<V> {

  override fun onNavigate(navigateAction: V) {
    onAction(navigateAction)
  }

  override fun onAction(action: V) {
    when (val state = action as FlowState) {
      FlowState.RealCardConfirmApply -> {
        val path =
            IssuanceRoute.ConfirmApply.buildPath(
                dto.prepaidCardIssuanceId, dto.cardType, dto.fee)
        // Unlike the same state in ExternalLinkActionHandler, no pop options are passed, so
        // earlier screens stay on the back stack.
        navController.navigate(path)
      }
      FlowState.RealCardInputPersonalInfo -> {
        // With an issuance id of 42 and a card type named X, this yields
        // issue_real_card/input_personal_info/42/X.
        val path =
            "issue_real_card/input_personal_info/" + dto.prepaidCardIssuanceId + "/" +
                dto.cardType.name
        navController.navigate(path)
      }
      FlowState.RealCardInputPinCode -> {
        val path = "issue_real_card/input_pin_code/" + dto.prepaidCardIssuanceId
        navController.navigate(path)
      }
      FlowState.RealCardKYCUploadStep -> {
        val path = "issue_real_card/kyc_upload_step/" + dto.prepaidCardIssuanceId
        navController.navigate(path)
      }
      is FlowState.ChromeTab -> context.openLink(state.url)
      // The mapping to callbacks does not follow the state names. FinishIssueRealCardFlow calls
      // onCancel, TopUpCreditCard calls onRetry, TopUpSevenBank calls onContinue, DorvaLin calls
      // onSkip and Receive calls onFinish. Check the constructor arguments when changing any of
      // these.
      FlowState.FinishIssueRealCardFlow -> onCancel()
      FlowState.Up -> backNavigator.onClick()()
      FlowState.TopUpCreditCard -> onRetry()
      FlowState.TopUpSevenBank -> onContinue()
      FlowState.DorvaLin -> onSkip()
      FlowState.ResetApp -> systemNavigator.onPrimary()()
      FlowState.RestartApp -> systemNavigator.onDismiss()()
      FlowState.WalletHome -> systemNavigator.onConfirm()()
      FlowState.Receive -> onFinish()
    }
  }
}
