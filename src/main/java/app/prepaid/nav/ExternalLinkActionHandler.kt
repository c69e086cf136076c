/*
 * Dispatches KYC actions for the prepaid card flow. Apply actions build routes from the issuance
 * DTO, and URL actions open an external viewer or a custom tab through the Android Context. The
 * remaining actions call the back or system callbacks. Both observer entry points share onAction,
 * and the cast rejects anything that is not a KycAction.
 */
package app.prepaid.nav

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import identityverification.KycAction
import app.browser.openLink
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

class ExternalLinkActionHandler<V : ActionMarker>(
    val context: Context,
    val navController: NavController,
    val backNavigator: ClickHandlerHolder,
    val systemNavigator: Callbacks,
    val dto: PrepaidCardIssuanceDTO,
    val onNavigate: (String) -> Unit
) : NavigationObserver<V> {

  override fun onNavigate(navigateAction: V) {
    onAction(navigateAction)
  }

  override fun onAction(action: V) {
    // The cast result is bound to kycAction so the LaunchBrowser and ChromeTab branches can read
    // their URL fields after the smart cast.
    when (val kycAction = action as KycAction) {
      KycAction.RealCardConfirmApply -> {
        val path =
            IssuanceRoute.ConfirmApply.buildPath(
                dto.prepaidCardIssuanceId, dto.cardType, dto.fee)
        // NavigateToLoginBuilder pops the back stack up to and including the KYC uploading route
        // before pushing this one, so Back cannot return to the uploading screen.
        navController.navigate(path, NavigateToLoginBuilder.instance)
      }
      KycAction.ApplyTask -> {
        val path = IssuanceRoute.Entrance.getPath()
        // This route goes through the onNavigate lambda rather than navController, so the owner of
        // that lambda decides how it is opened.
        onNavigate.invoke(path)
      }
      is KycAction.LaunchBrowser ->
          context.startActivity(Intent(Intent.ACTION_VIEW, kycAction.kycUrl))
      is KycAction.ChromeTab -> context.openLink(kycAction.url)
      KycAction.Up -> backNavigator.onClick()()
      KycAction.ResetApp -> systemNavigator.onPrimary()()
      KycAction.RestartApp -> systemNavigator.onDismiss()()
      KycAction.WalletHome -> systemNavigator.onConfirm()()
    }
  }
}
