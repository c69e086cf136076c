/*
 * Serializable pair of a prepaid account id and its integer balance.
 */
package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

@Serializable
data class ABPrepaidDTO(
    val accountId: String,
    val balance: Int
)
