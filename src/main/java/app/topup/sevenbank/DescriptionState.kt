package app.topup.sevenbank

import app.navigation.StringText
import app.navigation.TextResource
import text.textOf

/**
 * Each state supplies the text shown on the bottom button.
 */
sealed class DescriptionState(label: StringText) {
  val label: TextResource = label

  data object Wait : DescriptionState(textOf("閉じる"))
  data object Tutorial : DescriptionState(textOf("QRコードを読み取る"))
}
