/*
 * Serializable entry for one KYC document: its name, a usability flag, and its type, which is read
 * and written through KycDocumentTypeSerializer.
 */
package jp.co.lorrefen.kifutown.data.config.dto

import configserializer.KycDocumentTypeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class KycDocumentDTO(
    val isUsable: Boolean,
    val kycDocumentName: String,
    @Serializable(with = KycDocumentTypeSerializer::class)
    val kycDocumentType: KycDocumentTypeDTO
)
