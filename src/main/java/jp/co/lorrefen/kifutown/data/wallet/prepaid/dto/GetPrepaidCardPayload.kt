/*
 * Serializable payload for prepaid card data: holder name, card, secure info string and top-up
 * summary.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardDTO
import kotlinx.serialization.Serializable

/**
 * Only prepaidCard accepts null; the other three fields are non-null with no defaults.
 */
@Serializable
data class GetPrepaidCardPayload (
    val cardHolderName: String,
    val prepaidCard: PrepaidCardDTO?,
    val secureInfo: String,
    val topUpSummary: PrepaidCardSummaryDTO
)
