package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

/** One labelled line of a receipt's detail. */
@Serializable
data class ReceiptDetailRowDTO(
    val label: String,
    val value: String,
)
