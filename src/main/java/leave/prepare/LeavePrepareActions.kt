/*
 * Declares the screen's user-event handlers as function-typed properties rather than methods, so
 * each one can be handed directly to a composable as a callback.
 */
package leave.prepare

import app.dialog.SheetAction

/**
 * 退会準備画面で扱うアクションのインターフェース
 */
interface LeavePrepareActions {
    /**
     * アラートダイアログボタン選択アクション
     */
    val sheetAction: (SheetAction) -> Unit
    val nextAction: () -> Unit
    val clearError: () -> Unit
    val dismissDialog: () -> Unit
    /**
     * 何もしないアクション
     */
    val noOpHandler: (Any) -> Unit
    /**
     * 使えるお店・使えないお店の注意点を開くアクション
     */
    val expandSheet: () -> Unit
    /**
     * マイナス残高アラートの表示フラグを下ろすアクション
     */
    val resetState: () -> Unit
    /**
     * 現在の金額を送るアクション
     */
    val amountChanged: () -> Unit
    /**
     * 残高を読み直すアクション
     */
    val retryAction: () -> Unit
}
