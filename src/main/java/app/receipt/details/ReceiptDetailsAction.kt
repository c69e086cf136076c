package app.receipt.details

import app.campaign.destination.Destination
import app.navigation.ActionMarker

/**
 * These are one-shot actions the view model emits for the screen to handle.
 */
internal sealed class ReceiptDetailsAction : ActionMarker {

    data class HelpLink(
        val url: String
    ) : ReceiptDetailsAction()

    /**
     * Unlike HelpLink, this carries a store help link rather than a plain string.
     */
    data class ChromeTab(
        val url: app.help.HelpLink.GooglePlayStore
    ) : ReceiptDetailsAction()

    data class DeepLink(
        val deepLinkType: Destination
    ) : ReceiptDetailsAction()

    /**
     * Opens the details of another receipt by its id.
     */
    data class RelatedReceiptDetail(
        val receiptId: String
    ) : ReceiptDetailsAction()

    internal data object Restart : ReceiptDetailsAction()

    internal data object Up : ReceiptDetailsAction()

    internal data object Reset : ReceiptDetailsAction()
}
