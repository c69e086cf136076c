/*
 * Wraps one PaymentId in a serializable class encoded as one paymentId field.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.request

import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import kotlinx.serialization.Serializable

@Serializable
data class CancelCvsTopUpRequest(
    val paymentId: PaymentId
)
