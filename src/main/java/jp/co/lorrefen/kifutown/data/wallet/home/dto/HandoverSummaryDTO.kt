package jp.co.lorrefen.kifutown.data.wallet.home.dto

import kotlinx.serialization.Serializable

/**
 * @property amount 金額
 */
@Serializable
data class HandoverSummaryDTO(
    val amount: String,
)
