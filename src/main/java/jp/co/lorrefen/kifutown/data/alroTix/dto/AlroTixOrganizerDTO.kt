package jp.co.lorrefen.kifutown.data.alroTix.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

/**
 * 企業
 * @param organizerId 企業ID
 * @param name 企業名
 * @param imageFileName 企業画像FileName
 */
@kotlinx.serialization.Serializable
data class AlroTixOrganizerDTO(
    val organizerId: String,
    val name: String,
    val imageFileName: FireStoreImageDTO,
)
