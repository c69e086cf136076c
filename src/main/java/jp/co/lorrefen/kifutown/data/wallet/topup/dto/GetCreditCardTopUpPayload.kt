/*
 * Serializable wrapper holding credit-card top-up data under the JSON key creditCardTopUp.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetCreditCardTopUpPayload(
    val creditCardTopUp: CreditCardTopUpDTO
)
