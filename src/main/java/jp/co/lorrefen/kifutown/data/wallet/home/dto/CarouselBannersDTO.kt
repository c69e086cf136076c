/*
 * Holds one carousel banner decoded by kotlinx.serialization: analytics key, Firestore image
 * reference and URI.
 */
package jp.co.lorrefen.kifutown.data.wallet.home.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class CarouselBannersDTO(
    val analyticsEventKey: String,
    val imageFileName: FireStoreImageDTO,
    val uri: String,
)
