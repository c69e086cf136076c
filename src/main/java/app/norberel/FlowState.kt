/*
 * Defines a closed set of flow states usable as ActionMarker values; each case is a singleton
 * object except ChromeTab, which carries a HelpLink.
 */
package app.norberel

import app.help.HelpLink
import app.navigation.ActionMarker

/**
 * Sealed, so a when over FlowState needs no else branch once every case is covered.
 */
sealed class FlowState : ActionMarker {
    data object WalletHome : FlowState()
    data class ChromeTab(val url: HelpLink) : FlowState()

    data object Up: FlowState()
    data object Receive : FlowState()
    data object DorvaLin : FlowState()
    data object TopUpSevenBank : FlowState()
    data object TopUpCreditCard : FlowState()
    data object FinishIssueRealCardFlow : FlowState()

    data object RestartApp : FlowState()
    data object ResetApp : FlowState()
    data object RealCardInputPinCode : FlowState()
    data object RealCardInputPersonalInfo : FlowState()
    data object RealCardKYCUploadStep : FlowState()
    data object RealCardConfirmApply : FlowState()
}
