package wallet.list

import app.navigation.ActionMarker

/** What the receipt list asks its navigator to do. */
sealed class WalletListAction : ActionMarker {
    data class ReceiptDetail(val receiptId: String) : WalletListAction()
    data object ReceiptListOpen : WalletListAction()
    data object UpAction : WalletListAction()
    data object RestartAction : WalletListAction()
    data object RelatedReceiptAction : WalletListAction()
}
