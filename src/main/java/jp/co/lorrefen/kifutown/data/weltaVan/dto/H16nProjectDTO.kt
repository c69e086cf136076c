package jp.co.lorrefen.kifutown.data.weltaVan.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** One donation project of the list: its id, picture, title, organiser and the key its taps are logged under. */
@Serializable
data class H16nProjectDTO(
    val projectId: H16nProjectId,
    val title: String,
    val image: FireStoreImageDTO,
    val organizerName: String,
    val analyticsEventKey: String,
)
