package app.receipt.details

import app.campaign.destination.Destination
import app.navigation.ActionMarker

/**
 * These are one-shot actions the view model emits for the screen to handle.
 */
sealed class ReceiptDetailsAction : ActionMarker {

    data class HelpLinkAction(
        val url: String
    ) : ReceiptDetailsAction()

    /**
     * Unlike HelpLinkAction, this carries a help link of the app rather than a plain string.
     */
    data class ChromeTabAction(
        val url: app.help.HelpLink
    ) : ReceiptDetailsAction()

    data class DeepLinkAction(
        val deepLinkType: Destination
    ) : ReceiptDetailsAction()

    /**
     * Opens the details of another receipt by its id.
     */
    data class RelatedReceiptDetailAction(
        val receiptId: String
    ) : ReceiptDetailsAction()

    data object RestartAction : ReceiptDetailsAction()

    data object UpAction : ReceiptDetailsAction()

    data object ResetAction : ReceiptDetailsAction()

    /** The names the detail's callbacks give these actions: a url to open, and the dialog's confirm and neutral buttons. */
    typealias UrlAction = HelpLinkAction
    typealias DialogConfirmAction = ResetAction
    typealias DialogNeutralAction = RestartAction
}
