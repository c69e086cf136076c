/*
 * Turns on the complete dialog via withShowCompleteDialog(true); a null detail stays null.
 */
package app.receive.detail

internal object ActiveStateSelector : (DetailModel?) -> DetailModel? {
  override fun invoke(detail: DetailModel?) = detail?.withShowCompleteDialog(true)
}
