/*
 * Lists the navigation actions the KYC flow can emit, each a case of one sealed class that carries
 * the app's action marker.
 */
package identityverification

import android.net.Uri
import app.help.HelpLink
import app.navigation.ActionMarker

sealed class KycAction : ActionMarker {
    data object WalletHome : KycAction()
    data class ChromeTab(val url: HelpLink) : KycAction()
    data class LaunchBrowser(val kycUrl: Uri) : KycAction()
    data object Up : KycAction()
    data object ResetApp : KycAction()
    data object RestartApp : KycAction()
    data object ApplyTask : KycAction()
    data object RealCardConfirmApply : KycAction()
}
