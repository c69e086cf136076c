/*
 * Serializable request body holding just one value, the prepaid card issuance id it targets.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable

@Serializable
data class ReadNoteRequest(
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
)
