/*
 * Request body with one issuance id; it has the same shape as the KYC cancel request but is a
 * separate type.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import kotlinx.serialization.Serializable
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId

@Serializable
data class CancelPrepaidCardIssuanceRequest(
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
)
