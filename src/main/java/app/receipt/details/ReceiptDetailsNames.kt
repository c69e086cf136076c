package app.receipt.details

/** The button of the detail's error dialog that was tapped. */
typealias DialogButton = app.dialog.DialogButton

/** Closes the suggest-app-update dialog (ReceiptStateCopyAll). */
val ActionLinkStateReducer: (ReceiptDetailsScreenState?) -> ReceiptDetailsScreenState? get() = ReceiptStateCopyAll.instance

/** The copy snackbar has been shown (ReceiptStateCopyPartial). */
val SnackbarStateReducer: (ReceiptDetailsScreenState?) -> ReceiptDetailsScreenState? get() = ReceiptStateCopyPartial.instance
