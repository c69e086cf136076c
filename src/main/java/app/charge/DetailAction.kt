/*
 * User actions on the detail screen: show a barcode URL, or cancel.
 */
package app.charge

sealed class DetailAction {
    data class ShowBarcode(val url: String) : DetailAction()
    data object CancelRequest : DetailAction()
}
