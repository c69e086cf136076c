/*
 * Holds the full detail of one donation fund as a kotlinx.serialization data class. It nests
 * organizer, image, status bar, reference and content DTOs, so the whole record encodes and
 * decodes as one object.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import java.time.LocalDateTime
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO
import jp.co.lorrefen.kifutown.data.donations.model.DonationsFundId
import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer

/**
 * The three LocalDateTime fields go through LocalDateTimeSerializer because kotlinx.serialization
 * has no built-in serializer for java.time types. Only endTime may be null, so a fund can have no
 * end time.
 */
@Serializable
data class DonationsDetailDTO(
    val fundId: DonationsFundId,
    val organizer: DonationsOrganizerDTO,
    val title: String,
    val imageFileName: FireStoreImageDTO,
    val body: String,
    val bodyImageFileName: FireStoreImageDTO,
    val statusBar: StatusBarDTO,
    val donatable: Boolean,
    @Serializable(with = LocalDateTimeSerializer::class)
    val startTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endTime: LocalDateTime?,
    val references: List<DonationsDetailReferenceDTO>,
    val contents: List<DonationsDetailContentDTO>,
    @Serializable(with = LocalDateTimeSerializer::class)
    val currentTime: LocalDateTime
)
