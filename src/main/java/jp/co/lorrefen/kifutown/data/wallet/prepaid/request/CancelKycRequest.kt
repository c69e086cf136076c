/*
 * Request body with one prepaid card issuance id, which serializes as a plain string field.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import kotlinx.serialization.Serializable
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId

@Serializable
data class CancelKycRequest(
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
)
