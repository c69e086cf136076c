/*
 * Reads and writes the campaign state enum as a plain string holding the constant's name, declared
 * as a primitive string so it is encoded as a bare value, not an object; decoding never fails on
 * an unrecognized name.
 */
package app.serializer

import jp.co.lorrefen.kifutown.data.guild.dto.CampaignStateDTO

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CampaignStateSerializer : KSerializer<CampaignStateDTO> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CampaignStateDTO", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CampaignStateDTO) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): CampaignStateDTO {
        // Unknown names fall back to AwaitingStart
        val s = decoder.decodeString()
        // enumValueOf needs the exact, case-sensitive constant name; any mismatch throws and is
        // caught here.
        return try { enumValueOf<CampaignStateDTO>(s) } catch (e: Exception) { CampaignStateDTO.AwaitingStart }
    }
}
