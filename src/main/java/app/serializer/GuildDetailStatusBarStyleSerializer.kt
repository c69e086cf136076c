/*
 * Serializes the status bar style enum as a single string of its constant name, declared as a
 * primitive string descriptor so formats emit it as a bare value. Decoding reads that string back
 * and looks up the constant with that name.
 */
package app.serializer

import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailStatusBarStyleDTO

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GuildDetailStatusBarStyleSerializer: KSerializer<GuildDetailStatusBarStyleDTO> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("GuildDetailStatusBarStyleDTO", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: GuildDetailStatusBarStyleDTO) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): GuildDetailStatusBarStyleDTO {
        val s = decoder.decodeString()
        // Unknown names fall back to Gray
        return try { enumValueOf<GuildDetailStatusBarStyleDTO>(s) } catch (e: Exception) { GuildDetailStatusBarStyleDTO.Gray }
    }
}
