package walletpayload

import kotlinx.serialization.Serializable
import response.PrepaidCardResponse

/** The user's card, or none yet. */
typealias CardListPayload = PrepaidCardResponse?

/** The reply of the card fetch: the card, null while the user has none. */
@Serializable
data class GetCardsPayload(val prepaidCard: PrepaidCardResponse?)

/** The user's current issuance: its next step and the issuance, null while none is under way. */
typealias CardStatusPayload = jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetPrepaidCardIssuancePayload
