/*
 * Callbacks that ReceivedHistoryScreen wires into its list, error dialog and toolbar.
 * onLastVisibleIndex receives the last visible list index for paging.
 */
package app.handover.receive

import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/** The received history's callbacks. */
interface ViewEventListener {
    val onHandoverSelected: (HandoverId) -> Unit
    val onLastVisibleIndex: (Int) -> Unit
    val onRefresh: () -> Unit
    val onAction: (CodeListEntry) -> Unit
    val noOpAction: (CodeListEntry) -> Unit
    val onBack: () -> Unit
}
