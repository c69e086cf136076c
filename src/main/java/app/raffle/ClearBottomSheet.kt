/*
 * Sets a result status's bottom sheet to Hide; null passes through unchanged.
 */
package app.raffle

private val clearBottomSheet: (RafflesResultStatus?) -> RafflesResultStatus? = {
    it?.copy(bottomSheet = BottomSheetState.Hide)
}
