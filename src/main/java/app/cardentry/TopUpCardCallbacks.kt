/*
 * Supplies the card form's event handlers as function values rather than handling events directly.
 * Callers fetch a lambda and call it with field text, with no arguments for a submit, info, back
 * or retry tap, or with a CardErrorCode.
 */
package app.cardentry

interface TopUpCardCallbacks {
    /**
     * カード番号入力フォームの変更を受け取ります
     */
    fun onCardNumberChange(): (String) -> Unit

    /**
     * カード有効期限入力フォームの変更を受け取ります
     */
    fun onExpireChange(): (String) -> Unit

    /**
     * CVC入力フォームの変更を受け取ります
     */
    fun onCvcChange(): (String) -> Unit

    /**
     * クレジットカード情報送信時のイベントを受け取ります
     */
    fun onSubmit(): () -> Unit

    /**
     * セキュリティコードの説明アイコン押下時のイベントを受け取ります
     */
    fun onSecurityCodeInfo(): () -> Unit

    /**
     * クレジットカード登録フォームへの前の画面への戻るボタン押下時のイベントを受け取ります
     */
    fun onBackClick(): () -> Unit

    /**
     * リトライ押下時のイベントを受け取ります
     */
    fun onRetry(): () -> Unit

    /**
     * エラーの発生時を受け取ります
     *
     */
    fun onError(): (CardErrorCode) -> Unit
}
