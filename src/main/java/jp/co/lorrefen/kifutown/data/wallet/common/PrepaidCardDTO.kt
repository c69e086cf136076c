package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

/** The user's prepaid card: its account and balance, and its kind. */
@Serializable
data class PrepaidCardDTO(
    val balance: ABPrepaidDTO,
    val type: PrepaidCardTypeDTO?,
)
