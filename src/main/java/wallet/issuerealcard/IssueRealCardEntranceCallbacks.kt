/*
 * Callbacks the entrance screen invokes for dialog results, item actions and back.
 */
package wallet.issuerealcard

interface IssueRealCardEntranceCallbacks {
    val onItemAction: (ItemDetail) -> Unit

    val onResult: (ItemDetail) -> Unit

    /** Backキーが押されたときに呼び出される */
    val onBack: () -> Unit
}
