/*
 * Serializable class combining a CvsType, a PaymentId and an Int value; encoded fields take the
 * property names.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.request

import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType
import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import kotlinx.serialization.Serializable

@Serializable
data class IssueCvsTopUpRequest(
    val cvsType: CvsType,
    val paymentId: PaymentId,
    val value: Int
)
