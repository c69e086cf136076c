package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

/** The wallet's user: whether the e-mail is verified, the balance and the balance waiting to be received. */
@Serializable
data class WalletUserDTO(
    val emailVerified: Boolean,
    val balance: Amount,
    val kifuBalance: Amount,
) {
    @Serializable
    data class Amount(val amount: Int)
}
