/*
 * Groups twelve no-argument actions that a screen fires from its controls, so one object can be
 * passed down instead of many separate lambdas.
 */
package app.garnora.cutin

/**
 * 画面のアクションコールバックを束ねるインターフェース。
 */
interface ItemCallbacks {
    val deleteAction: () -> Unit
    val editAction: () -> Unit
    val shareAction: () -> Unit
    val openAction: () -> Unit
    val copyAction: () -> Unit
    val moveAction: () -> Unit
    val renameAction: () -> Unit
    val pinAction: () -> Unit
    val archiveAction: () -> Unit
    val favoriteAction: () -> Unit
    val retryAction: () -> Unit
    val dismissAction: () -> Unit
}
