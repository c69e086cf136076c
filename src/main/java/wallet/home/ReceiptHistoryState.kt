/*
 * Models the receipts section's three outcomes: Empty and Unavailable each carry fixed title and
 * description text through ReceiptEmptyState, while Success carries the mapped receipt items.
 */
package wallet.home

import app.receipt.model.ReceiptEmptyState
import app.receipt.model.ReceiptItemModel

sealed class ReceiptHistoryState {

    object Empty : ReceiptHistoryState(), ReceiptEmptyState {
        override val title = "まだ履歴がありません"
        override val description = "支払いやチャージの履歴が\nここに表示されます。"
    }

    data class Success(val latestReceipts: List<ReceiptItemModel>) : ReceiptHistoryState()

    object Unavailable : ReceiptHistoryState(), ReceiptEmptyState {
        override val title = "取引履歴が表示できませんでした"
        override val description = "しばらく時間をおいて、\nもう一度残高画面を表示してください。"
    }
}
