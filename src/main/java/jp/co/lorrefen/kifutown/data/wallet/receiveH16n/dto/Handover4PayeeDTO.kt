/*
 * Describes one handover as its payee sees it, decoded from JSON, with a status that has two
 * states.
 */
package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One handover as its payee sees it. */
@Serializable
data class Handover4PayeeDTO(
    val amount: Int,
    val title: String,
    val deadline: String,
    val status: Status,
) {
    @Serializable
    enum class Status {
        /**
         * The JSON carries these upper-case names, not the Kotlin entry names.
         */
        @SerialName("OUTSTANDING_RECEIVE") OutstandingReceive,
        @SerialName("COMPLETE_HANDOVER") CompleteHandover,
    }
}
