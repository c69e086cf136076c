package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import kotlinx.serialization.Serializable

/** The id of one handover (送金). */
@Serializable
@JvmInline
value class HandoverId(val value: String)
