/*
 * Holds the raffle result screen state and derives three things from it: the receive status, the
 * visible results and whether more results exist. Reveal returns a copy with one code marked as
 * seen.
 */
package app.raffle

import app.raffle.BottomSheetState.BottomSheetType

data class RafflesResultStatus(
    val results: List<RaffleResultModel>,
    val dueTimeString: String,
    val totalPrizeAmount: Int,
    val totalReceivableAmount: Int,
    val taxWithheld: Int,
    val received: Boolean,
    val summaryResultDialogModel: RaffleCodeSummaryDialogModel,
    val isShowingSummaryDialog: Boolean,
    val currentShowPopupCode: String?,
    val expended: Boolean,
    val currentBottomSheetType: BottomSheetType,
    val bottomSheet: BottomSheetState,
) {
    /**
     * Declared before the derived values because properties initialize in order; declared after
     * them, visibleResults and hasMoreResults would read 0.
     */
    val previewLimit: Int = 5
    /**
     * Received wins first. Otherwise ReceivePrizesStatus applies when every result is shown, which
     * also holds for an empty list.
     */
    val resultCountState: ReceiveStatus = when {
        received -> ReceiveStatus.AlreadyReceivedStatus
        hasNoWinners() -> ReceiveStatus.ReceivePrizesStatus(totalPrizeAmount)
        else -> ReceiveStatus.SeeAllStatus
    }
    /**
     * With 8 results and expended false, the first 5 are shown and hasMoreResults is true.
     */
    val visibleResults: List<RaffleResultModel> =
        if (expended) results else results.take(previewLimit)
    val hasMoreResults: Boolean =
        results.size > previewLimit

    fun hasNoWinners(): Boolean = results.all { it.isShowed }

    /** Marks a code's result seen; the last one seen opens the prize total. */
    fun reveal(model: RaffleCodeResult): RafflesResultStatus = copy(
        results = results.map { if (it.code == model.code) it.copy(isShowed = true) else it },
        currentShowPopupCode = null,
        isShowingSummaryDialog = !model.hasNext,
    )
}
