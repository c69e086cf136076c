/*
 * Retry, reset and close handlers that the result screen composables invoke.
 */
package jp

interface ResultCallbacks {
    val onRetry: () -> Unit

    val onReset: () -> Unit

    /**
     * 成功画面の閉じるボタンで実行
     */
    val onClose: () -> Unit
}
