/*
 * Two button states for the top-up description screen; each passes its fixed label text to the
 * shared label field.
 */
package app.topup.sevenbank

import app.navigation.StringText
import app.navigation.TextResource
import app.text.StringTexts

sealed class DescriptionState(label: StringText) {
  val label: TextResource = label

  data object Wait : DescriptionState(StringTexts.of("閉じる"))
  data object Tutorial : DescriptionState(StringTexts.of("QRコードを読み取る"))
}
