/*
 * Bundles the completion screen's callbacks; ReceivedViewModel supplies the close handler.
 */
package app.receive2

interface CompletionActions {

    /**
     * 閉じるアクション
     */
    val onClose: () -> Unit
}
