package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

/** The small mark on a receipt's icon: who the money went to or came from. */
@Serializable
enum class IconShoulderDTO { BY, TO, NONE }
