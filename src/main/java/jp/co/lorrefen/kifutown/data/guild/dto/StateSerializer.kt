/*
 * Reads and writes StateDTO as a plain string holding its constant name. Any decoded string that
 * names no constant maps to Unknown, so one bad state value does not fail the whole payload.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StateSerializer : KSerializer<GuildScholarshipDTO.StateDTO> {
    override val descriptor = PrimitiveSerialDescriptor(
        "GuildScholarshipDTO.StateDTO",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): GuildScholarshipDTO.StateDTO {
        val s = decoder.decodeString()
        return try {
            GuildScholarshipDTO.StateDTO.valueOf(s)
        } catch (ex: Exception) {
            // A constant renamed on one side alone also ends up here.
            GuildScholarshipDTO.StateDTO.Unknown
        }
    }

    override fun serialize(encoder: Encoder, value: GuildScholarshipDTO.StateDTO) {
        encoder.encodeString(value.name)
    }
}
