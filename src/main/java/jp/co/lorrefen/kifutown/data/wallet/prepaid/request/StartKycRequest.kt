/*
 * Serializable request body carrying only a prepaid card issuance id.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable

/**
 * Without SerialName annotations, property names become the JSON keys, so renaming changes the
 * wire format.
 */
@Serializable
data class StartKycRequest(
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
)
