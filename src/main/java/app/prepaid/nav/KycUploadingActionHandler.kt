/*
 * Handles actions from the KYC uploading screen. Upload builds a route from the DTO's issuance id
 * and hands it to the onNavigate lambda, while Back, Primary, Dismiss and Confirm call the back
 * handler or the system callbacks. Both observer entry points share onAction, and any action that
 * is not a KycUploadingAction fails the cast.
 */
package app.prepaid.nav

import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.kyc.uploading.KycUploadingAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

class KycUploadingActionHandler<V : ActionMarker>(
    val backNavigator: ClickHandlerHolder,
    val systemNavigator: Callbacks,
    val dto: PrepaidCardIssuanceDTO,
    val onNavigate: (String) -> Unit
) : NavigationObserver<V> {

  override fun onNavigate(navigateAction: V) {
    onAction(navigateAction)
  }

  override fun onAction(action: V) {
    when (action as KycUploadingAction) {
      KycUploadingAction.Upload -> {
        // With an issuance id of 42, the route becomes issue_real_card/kyc_uploading/42.
        val path = "issue_real_card/kyc_uploading/" + dto.prepaidCardIssuanceId
        onNavigate.invoke(path)
      }
      KycUploadingAction.Back -> backNavigator.onClick()()
      KycUploadingAction.Primary -> systemNavigator.onPrimary()()
      KycUploadingAction.Dismiss -> systemNavigator.onDismiss()()
      KycUploadingAction.Confirm -> systemNavigator.onConfirm()()
    }
  }
}
