/*
 * Pairs the monthly amount with its limit as two serialized integers.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrepaidCardSummaryMonthlyDTO(
    val amount: Int,
    val limit: Int,
)
