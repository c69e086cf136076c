package app.charge

/** How to pay at the store: show the barcode, or print the slip at the multi-copy machine. */
enum class UsageTab { Barcode, MultiCopy }
