package jp.co.lorrefen.kifutown.data.weltaVan.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** One activity report of a project's organiser, opened through its link. */
@Serializable
data class H16nReportDTO(
    val title: String,
    val subtitle: String,
    val image: FireStoreImageDTO,
    val analyticsEventKey: String,
    val uri: String,
)
