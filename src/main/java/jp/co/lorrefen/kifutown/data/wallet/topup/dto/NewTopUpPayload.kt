/*
 * Serializable response for a new top-up, bundling its limit bounds and payment id with the wallet
 * user, a result string and a Boolean flag.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import jp.co.lorrefen.kifutown.data.wallet.common.WalletUserDTO
import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import kotlinx.serialization.Serializable

@Serializable
data class NewTopUpPayload(
    val limit: NewTopUpLimitDTO,
    val paymentId: PaymentId,
    val result: String,
    val user: WalletUserDTO,
    val almostTopUpTotalLimit: Boolean,
)
