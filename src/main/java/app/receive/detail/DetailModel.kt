/*
 * Holds one transfer's display values; every property is a val, so any change is made by building
 * a new instance.
 */
package app.receive.detail

/** 送金の情報を表す Model クラス */
data class DetailModel(
  /** 送金の金額 */
  val amount: Int,

  /** 送金のタイトル */
  val title: String,

  /** 送金の期限 */
  val deadline: String,

  /** 送金の受取状態 */
  val buttonState: ReceiveStatus?,

  /** 完了ダイアログの表示可否 */
  val isShowCompleteDialog: Boolean,
) {

  /**
   * Copies every other field unchanged and replaces only the completion-dialog flag.
   */
  internal fun withShowCompleteDialog(showCompleteDialog: Boolean) = DetailModel(
    amount = this.amount,
    title = this.title,
    deadline = this.deadline,
    buttonState = this.buttonState,
    isShowCompleteDialog = showCompleteDialog,
  )
}
