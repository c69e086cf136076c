package response

import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardTypeDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardSummaryDTO
import kotlinx.serialization.Serializable

/** The user's prepaid card as the card info screen reads it: the card, its details and its limits. */
@Serializable
data class PrepaidCardResponse(
    val card: Card,
    val detail: Detail?,
    val summary: PrepaidCardSummaryDTO,
) {
    @Serializable
    data class Card(val id: String, val type: PrepaidCardTypeDTO, val isSuspended: Boolean)

    /** Number, expiry and security code of the card, and the holder's name in parts. */
    @Serializable
    data class Detail(
        val nameParts: List<String>,
        val number: String,
        val expiryMonth: String,
        val expiryYear: String,
        val securityCode: String,
    )
}
