/*
 * Serializable class bundling a PaymentId, a plain String card id and an Int value.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.request

import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import kotlinx.serialization.Serializable

@Serializable
data class ExecuteCreditCardTopUpBody(
    val paymentId: PaymentId,
    val topUpCardId: String,
    val value: Int
)
