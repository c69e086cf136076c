package topup

import app.navigation.ActionMarker

sealed class TopUpInputAction : ActionMarker {
    data object RestartTopUpEntrance : TopUpInputAction()
    data object Up : TopUpInputAction()
    data object Restart : TopUpInputAction()
    data object Reset : TopUpInputAction()
    data object ReIssue : TopUpInputAction()
    data object AddCreditCard : TopUpInputAction()
    /**
     * Only TDS carries data, the URL to open.
     */
    data class TDS(val url: String) : TopUpInputAction()
}
