/*
 * Encodes a CredentialTypeDTO as its constant name and decodes a name back to the matching
 * constant, turning any unmatched string into Unknown rather than failing.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CredentialTypeSerializer : KSerializer<GuildScholarshipDTO.CredentialTypeDTO> {
    override val descriptor = PrimitiveSerialDescriptor(
        "GuildScholarshipDTO.CredentialTypeDTO",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): GuildScholarshipDTO.CredentialTypeDTO {
        val s = decoder.decodeString()
        return try {
            GuildScholarshipDTO.CredentialTypeDTO.valueOf(s)
        } catch (ex: Exception) {
            // valueOf needs an exact, case-sensitive match, so a name that differs only in letter
            // case also falls back here.
            GuildScholarshipDTO.CredentialTypeDTO.Unknown
        }
    }

    override fun serialize(encoder: Encoder, value: GuildScholarshipDTO.CredentialTypeDTO) {
        encoder.encodeString(value.name)
    }
}
