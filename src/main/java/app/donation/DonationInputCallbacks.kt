package app.donation

/**
 * Handlers used by the donation form, sheets, dialog and close icon.
 */
interface DonationInputCallbacks {
    val inputSheet: InputAmountAdder
    val confirmSheet: InputAmountUpdater
    val successSheet: ConfirmDataHandler
    val cancelSheet: ConfirmBottomSheetClickHandler
    val homeSheet: SimpleActionHandler
    val rangeSheet: ErrorEventHandler
    val limitSheet: NoOpHandler
    val errorSheet: OnCloseHandler
}
