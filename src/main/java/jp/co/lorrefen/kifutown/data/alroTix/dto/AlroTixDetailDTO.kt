package jp.co.lorrefen.kifutown.data.alroTix.dto

import java.time.LocalDateTime
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO
import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer

/**
 * コードキャンペーン詳細を取得するAPIのレスポンス
 */
@Serializable
data class AlroTixDetailDTO(
    val campaignId: String,
    val organizer: AlroTixOrganizerDTO,
    val title: String,
    val body: String,
    val campaignUri: String,
    val imageFileName: FireStoreImageDTO,
    val statusBar: StatusBarDTO,
    val enterable: Boolean,
    val inputable: Boolean,
    @Serializable(with = LocalDateTimeSerializer::class)
    val startTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val codeCloseTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val currentTime: LocalDateTime
)
