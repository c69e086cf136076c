/*
 * Describes a won scholarship as the server sends it. registerDueTime is read through
 * LocalDateTimeSerializer, and state and credential type are read through their own serializers.
 * ProjectDTO carries the project's images and play link. credential and statusBar default to null
 * when the reply omits them.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer
import java.time.LocalDateTime

/** A won scholarship: its state, the project it opens and the credentials the server issued. */
@Serializable
data class GuildScholarshipDTO(
    val scholarshipId: ScholarshipId,
    @Serializable(with = StateSerializer::class)
    val state: StateDTO,
    @Serializable(with = LocalDateTimeSerializer::class)
    val registerDueTime: LocalDateTime,
    val project: ProjectDTO,
    val credential: CredentialDTO? = null,
    val statusBar: GuildDetailStatusBarDTO? = null,
) {
    enum class StateDTO { Offered, Registered, Canceling, Canceled, Expired, Unknown }

    /**
     * Like StateDTO, this enum is read only through CredentialTypeSerializer.
     */
    enum class CredentialTypeDTO { UserIdAndPassword, Unknown }

    /**
     * loginId and password each fall back to null when left out, whatever the type is.
     */
    @Serializable
    data class CredentialDTO(
        @Serializable(with = CredentialTypeSerializer::class)
        val type: CredentialTypeDTO,
        val loginId: String? = null,
        val password: String? = null,
    )

    /**
     * playUrl is required even when isPlayable is false; references and agreements default to
     * empty lists.
     */
    @Serializable
    data class ProjectDTO(
        val projectTitle: String,
        val providerName: String,
        val headerImage: FireStoreImageDTO,
        val registerImage: FireStoreImageDTO,
        val exchangeImage: FireStoreImageDTO,
        val isPlayable: Boolean,
        val playUrl: String,
        val references: List<GuildReferenceDTO> = emptyList(),
        val agreements: List<GuildDetailAgreementDTO> = emptyList(),
    )
}
