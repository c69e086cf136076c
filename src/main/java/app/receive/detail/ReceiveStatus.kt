package app.receive.detail

/**
 * 受取りの状態
 *
 * @property label ボタンのラベル
 * @property receivable ボタンの活性状態
 */
sealed class ReceiveStatus(
  val label: String, val receivable: Boolean
) {

  /** 受取り可能 */
  data object CanReceive : ReceiveStatus("個別で受取る", true)

  /** 受取り済み */
  data object AlreadyReceived : ReceiveStatus("受取り済み", false)
}
