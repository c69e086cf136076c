/*
 * Serializable account id and integer balance, shaped the same as ABPrepaidDTO.
 */
package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

@Serializable
data class KtPrepaidDTO(
    val accountId: String,
    val balance: Int
)
