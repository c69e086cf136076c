/*
 * Turns a callback that takes a Custom dialog state into a no-argument action by binding it to one
 * fixed item.
 */
package app.receive

/**
 * [InformationDialogState.Custom] に基づいて各ボタンがクリックされた時の動作を設定する。
 */
internal class InfoButtonClickAction(
    private val onClick: (InformationDialogState.Custom) -> Unit,
    private val item: InformationDialogState.Custom,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
