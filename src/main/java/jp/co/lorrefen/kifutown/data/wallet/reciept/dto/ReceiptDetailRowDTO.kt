package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

/** One line of a receipt's detail: a divider, a labelled value (with a caption after it) or a section. */
@Serializable
data class ReceiptDetailRowDTO(
    val type: Type,
    val label: String = "",
    val value: String = "",
    val caption: String = "",
) {
    @Serializable
    enum class Type { DIVIDER, LABEL_VALUE, SECTION }
}
