/*
 * Holds the raffle home reply. No field of it or of its nested types has a default, so a reply
 * missing any of them fails to decode.
 */
package jp.co.lorrefen.kifutown.data.raffles.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** The raffle home: the campaign's state, the user's draw quota, codes drawn and pending popups. */
@Serializable
data class RafflesHomeDTO(
    val campaignStatus: CampaignStatusDTO,
    val quota: QuotaDTO,
    val isEntryEnabled: Boolean,
    val raffleCodes: List<RafflesCodeDTO>,
    val codePopups: List<CodePopupDTO>,
    val ticketTitle: String,
    val headerImage: FireStoreImageDTO,
    val submitTicketImage: FireStoreImageDTO,
) {
    /**
     * Decoded by constant name, with no fallback constant for a status not listed here.
     */
    @Serializable
    enum class CampaignStatusDTO { RULES_ACCEPTABLE, AWAITING_RESULT, RESULT_ACCEPTABLE, ENTRY_TERM_EXPIRED, PAUSED }

    /**
     * Nothing in this class keeps remaining at or below total.
     */
    @Serializable
    data class QuotaDTO(val remaining: Int, val total: Int)

    @Serializable
    data class RafflesCodeDTO(val code: String)

    @Serializable
    data class CodePopupDTO(val popupId: String, val title: String, val subTitle: String)
}
