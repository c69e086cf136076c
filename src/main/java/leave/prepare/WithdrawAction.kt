/*
 * Lists every navigation action the withdraw view model can emit; only Confirm carries data, the
 * balance being confirmed.
 */
package leave.prepare

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class WithdrawAction : ActionMarker {
    data class ChromeTab(val url: HelpLink) : WithdrawAction()
    data class Confirm(val amount: Int) : WithdrawAction()
    data object Reset : WithdrawAction()
    data object Restart : WithdrawAction()
    data object Up : WithdrawAction()
}
