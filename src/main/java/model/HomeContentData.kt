package model

import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO

/** What the app home feed shows: its cards, the banner over them, and whether the error dialog is up. */
data class HomeContentData(
    val items: List<CodeItem> = emptyList(),
    val banner: BannerDTO? = null,
    val isDialogVisible: Boolean = false,
)
