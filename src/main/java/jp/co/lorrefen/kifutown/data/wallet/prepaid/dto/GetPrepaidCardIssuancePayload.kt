/*
 * Serializable payload pairing an issuance next action with an optional issuance record.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardIssuanceNextAction
import kotlinx.serialization.Serializable

/**
 * nextAction is always present, but prepaidCardIssuance accepts null, so readers must handle its
 * absence.
 */
@Serializable
data class GetPrepaidCardIssuancePayload (
    val nextAction: PrepaidCardIssuanceNextAction,
    val prepaidCardIssuance: PrepaidCardIssuanceDTO?
)
