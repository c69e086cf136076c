/*
 * Maps a state to a copy showing a new Confirm sheet; a null state stays null.
 */
package app.donation

val resetBottomSheetMapper = { state: DonationInputState? ->
    state?.copy(currentBottomSheet = ConfirmState.Confirm())
}
