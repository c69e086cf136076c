/*
 * Serializable wrapper that nests a single Handover4PayeeDTO under the key handover.
 */
package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetHandoverPayload(
    val handover: Handover4PayeeDTO
)
