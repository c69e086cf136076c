/*
 * Lists the user's items as one reply gives them, each with its count, icon and nearest expiry.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** The user's game items (tickets and the like). */
@Serializable
data class GarnoraItemsDTO(val items: List<Item>) {
    /**
     * Every field is required, and nearestExpiry stays the raw string without being parsed.
     */
    @Serializable
    data class Item(val itemId: String, val name: String, val count: Int, val description: String, val iconImageFile: FireStoreImageDTO, val nearestExpiry: String)
}
