/*
 * Groups a balance limit with monthly and total amount/limit pairs, where total may be null.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrepaidCardSummaryDTO(
    val balanceLimit: Int,
    val monthly: PrepaidCardSummaryMonthlyDTO,
    val total: PrepaidCardSummaryTotalDTO?,
)
