/*
 * Writes the prize type enum as its constant name and reads it back the same way, mapping any
 * string that names no constant to Unknown instead of failing the whole decode.
 */
package app.serializer

import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailPrizeTypeDTO as ItemDetail

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GuildDetailPrizeTypeSerializer : KSerializer<ItemDetail> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("GuildDetailPrizeTypeDTO", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ItemDetail) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ItemDetail =
        // Unknown names fall back to Unknown
        try { enumValueOf<ItemDetail>(decoder.decodeString()) } catch (e: Exception) { ItemDetail.Unknown }
}
