package jp.co.lorrefen.kifutown.data.home.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** A home banner: its image, the key its taps are logged under and the link it opens. */
@Serializable
data class BannerDTO(
    val analyticsEventKey: String,
    val image: FireStoreImageDTO,
    val uri: String,
) {
    /** Where the banner's image is kept on the server. */
    val imagePath: String get() = image.imagePath
}
