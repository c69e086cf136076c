package app.topup.sevenbank2

/**
 * Screen state holding which dialog to show; null means none.
 */
data class TopUpSevenBankWaitingState(
    val topUpSevenBankDialog: TopUpSevenBankDialog?,
)
