package app.donation

/**
 * Handlers used by the donation form, sheets, dialog and close icon. The view model supplies them
 * through ViewEventListener.
 */
interface DonationInputCallbacks {
    val homeSheet: () -> Unit
    val errorSheet: () -> Unit
    val successSheet: (DonationInputState) -> Unit
    val limitSheet: (DonationInputState) -> Unit
    val onClickDonationConfirmBottomSheetButton: () -> Unit
    val confirmSheet: (String) -> Unit
    val inputSheet: (Int) -> Unit
    val rangeSheet: (DonationErrorCode) -> Unit
}
