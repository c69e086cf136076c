/*
 * Wraps one TopUpCardId in a serializable class encoded as one topUpCardId field.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.request

import jp.co.lorrefen.kifutown.data.wallet.topup.dto.TopUpCardId
import kotlinx.serialization.Serializable

@Serializable
data class DeleteTopUpCardRequest(
    val topUpCardId: TopUpCardId
)
