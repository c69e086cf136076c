/*
 * Serializable request body whose only field is handoverId, encoded by kotlinx.serialization under
 * that property name.
 */
package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request

import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.serialization.Serializable

@Serializable
data class ExecuteReceiveRequest(
    val handoverId: HandoverId
)
