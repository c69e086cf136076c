/*
 * Maps a state to a copy with no bottom sheet shown; a null state stays null.
 */
package app.donation

val clearBottomSheetMapper = { state: DonationInputState? ->
    state?.copy(currentBottomSheet = ConfirmState.None)
}
