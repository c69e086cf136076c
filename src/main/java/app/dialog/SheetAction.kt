package app.dialog

/** The buttons a bottom sheet's dialog may offer. */
enum class SheetAction { CLOSE, EXCHANGE, CONTACT_US, RETRY, BACK_TO_USE_APP }
