/*
 * Holds the donation input screen's values and derives the validation message and the validity
 * flag from the amount, balance and allowed range.
 */
package app.donation

import app.image.ImageRes

data class DonationInputState(
    val image: ImageRes,
    val balance: Int,
    val inputAmount: Int,
    val inputRange: IntRange,
    val currentBottomSheet: ConfirmState,
) {
    val presetAmounts = listOf(100, 500, 1000)
    val description = """
                    ※${inputRange.first.toAmountString()}円から10円単位で支援できます。
                    ※支援は、SAMPLEWALLET残高を支援先に送金（譲渡）する形で実行されます。
    """.trimIndent()
    /**
     * Checks run in order and only the first failure shows. For example, balance 300, range
     * 100..1000 and amount 505 give the balance message, not the 10-yen one.
     */
    val errorMessage: String? = if (0 == inputAmount) {
        null
    } else if (inputAmount > balance) {
        "残高が不足しています。ホーム画面下部の残高タブにある［残高へチャージ］でチャージできます。"
    } else if (inputAmount > inputRange.last) {
        "${inputRange.last.toAmountString()}円以下の金額を入力してください。"
    } else if (inputAmount < inputRange.first) {
        "${inputRange.first.toAmountString()}円以上の金額を入力してください。"
    } else if (inputAmount % 10 != 0) {
        "10円単位で入力してください。"
    } else {
        null
    }

    /**
     * Zero gives no message yet is never valid, so an empty amount stays invalid without showing
     * an error.
     */
    val isValid = errorMessage == null && 0 != inputAmount
}
