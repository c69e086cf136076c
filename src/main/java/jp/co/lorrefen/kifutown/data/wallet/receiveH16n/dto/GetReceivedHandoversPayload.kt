/*
 * Holds only a HandoverDTO list and a hasNext flag, with no amount fields.
 */
package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetReceivedHandoversPayload(
    val handovers: List<HandoverDTO>,
    val hasNext: Boolean
)
