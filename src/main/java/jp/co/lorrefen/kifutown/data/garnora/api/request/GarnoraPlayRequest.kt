/*
 * Pairs a hand with an integer match value in a kotlinx-serializable request payload.
 */
package jp.co.lorrefen.kifutown.data.garnora.api.request

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHandDTO
import kotlinx.serialization.Serializable

@Serializable
data class GarnoraPlayRequest(
    val hand: GarnoraHandDTO,
    val match: Int,
)
