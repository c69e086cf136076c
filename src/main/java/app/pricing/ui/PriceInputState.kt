package app.pricing.ui

import app.navigation.TextResource
import app.text.StringTexts
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

/**
 * The amount input of a convenience-store top-up: the chosen store, the typed amount and the
 * limits of the opened payment. An amount is accepted from [min] up to [max], in 1,000-yen steps.
 */
data class PriceInputState(
    val cvsType: CvsType,
    val cvsName: String,
    val min: Int,
    val max: Int,
    val amountText: String = "",
    val showCompletion: Boolean = false,
) {
    val amount: Int? = amountText.toIntOrNull()
    val unit: String = "%,d".format(min)
    val amounts: List<Int> = listOf(1000, 5000, 10000)
    val isConfirmEnabled: Boolean = amount != null && amount in min..max && amount % 1000 == 0
    val amountLabel: TextResource = StringTexts.of(
        when {
            amount == null -> "チャージ可能額 ${"%,d".format(max)}円"
            amount > max -> "チャージ可能額（${"%,d".format(max)}円）を超えています"
            amount < min || amount % 1000 != 0 -> "${unit}円以上、1,000円単位で入力してください"
            else -> "チャージ金額 ${"%,d".format(amount)}円"
        }
    )
}
