/*
 * Pairs the total amount with its limit, same shape as monthly.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrepaidCardSummaryTotalDTO(
    val amount: Int,
    val limit: Int,
)
