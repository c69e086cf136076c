package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

/** A convenience-store top-up request: its status and the amount to pay. */
@Serializable
data class CvsTopUpDTO(
    val status: CvsTopUpStatus,
    val price: Int,
)
