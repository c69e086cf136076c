package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** One row of the incoming and received handover lists. */
@Serializable
data class HandoverDTO(
    val handoverId: HandoverId,
    val title: String,
    val amount: Int,
    val image: FireStoreImageDTO,
    val date: String,
)
