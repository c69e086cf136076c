package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** One receipt (明細); dateTime is ISO-8601 in JST, amount is signed yen, parentId the transaction number. */
@Serializable
data class ReceiptDTO(
    val receiptId: String,
    val categoryText: String,
    val description: String,
    val iconShoulder: IconShoulderDTO,
    val icon: FireStoreImageDTO,
    val dateTime: String,
    val amount: Int,
    val parentId: String,
)
