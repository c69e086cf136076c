/*
 * Groups the callbacks the raffle result screen invokes, with no behaviour of its own.
 * RafflesErrorContent and RafflesResultContent read them, and whichever class implements the
 * interface decides what each one does.
 */
package app.raffle

internal interface RafflesResultActions {
    val onClickCreateRaffle: () -> Unit
    val onClickReloadButton: () -> Unit
    val onClickPrizeStatus: () -> Unit
    val onClickCloseStatus: () -> Unit
    val onClickBackButton: (RafflesErrorType) -> Unit
    val onClickButtonError: () -> Unit
    val onClickButtonEmpty: () -> Unit
    val onClickTitle: () -> Unit
    val onPrizeClick: (PresentPopupText) -> Unit
    val onClosePrizeDialog: () -> Unit
    val onToggleCodeList: () -> Unit
    val onCodeListFooterClick: () -> Unit
    val onSummaryResultDialogDismiss: () -> Unit
}
