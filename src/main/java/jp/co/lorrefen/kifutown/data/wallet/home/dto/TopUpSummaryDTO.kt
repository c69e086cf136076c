/*
 * Holds a deserialized top-up summary: the balance cap, a required monthly amount/limit pair, and
 * a total pair that may be null.
 */
package jp.co.lorrefen.kifutown.data.wallet.home.dto

import kotlinx.serialization.Serializable

/**
 * トップアップサマリ情報のDTOです.
 *
 * @property monthly 月間サマリ
 * @property total 総計サマリ
 * @property balanceLimit 残高上限額
 */
@Serializable
data class TopUpSummaryDTO(
    val balanceLimit: Int,
    val monthly: Monthly,
    val total: Total?
) {
    @Serializable
    data class Monthly(
        val amount: Int,
        val limit: Int
    ) {
        /**
         * Set once at construction, and reaching the limit exactly counts: amount 5000 with limit
         * 5000 gives true.
         */
        val isMonthlyLimit: Boolean = amount >= limit
    }

    @Serializable
    data class Total(
        val amount: Int,
        val limit: Int
    )
}
