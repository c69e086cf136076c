package jp.co.lorrefen.kifutown.data.home.dto

import kotlinx.serialization.Serializable

/** The app home's feed: its banners. */
@Serializable
data class HomeDTO(
    val banners: List<BannerDTO>,
)
