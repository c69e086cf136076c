/*
 * Serializable request body with the same single issuance-id shape as StartKycRequest.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable

/**
 * The distinct class type, not its content, separates this body from StartKycRequest.
 */
@Serializable
data class SubmitRequest(
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
)
