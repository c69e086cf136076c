/*
 * Turns off the complete dialog via withShowCompleteDialog(false); a null detail stays null.
 */
package app.receive.detail

internal object InactiveStateSelector : (DetailModel?) -> DetailModel? {
  override fun invoke(detail: DetailModel?) = detail?.withShowCompleteDialog(false)
}
