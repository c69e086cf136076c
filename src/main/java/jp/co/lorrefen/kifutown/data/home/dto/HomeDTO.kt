package jp.co.lorrefen.kifutown.data.home.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** The app home's feed: its cards, in order, and the banner shown over them. */
@Serializable
data class HomeDTO(
    val items: List<HomeItemDTO>,
    val banner: BannerDTO? = null,
)

/** One card: its image, an optional label, a title and the link it opens (whose text is the caption). */
@Serializable
data class HomeItemDTO(
    val image: FireStoreImageDTO,
    val label: HomeItemLabelDTO? = null,
    val title: String? = null,
    val link: HomeSectionItemLinkDTO,
)

@Serializable
data class HomeItemLabelDTO(val text: String, val style: HomeItemLabelStyleDTO)

@Serializable
enum class HomeItemLabelStyleDTO { Primary, Attention, Neutral }
