/*
 * Reads and writes the hand appearance enum as a string holding its constant name; an unrecognized
 * name never fails decoding and yields Unknown instead.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO.GameEffects.HandAppearanceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HandAppearanceTypeSerializer : KSerializer<HandAppearanceType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("HandAppearanceType", PrimitiveKind.STRING)

    /**
     * valueOf matches names exactly, so a misspelled or differently cased value such as "xyz"
     * falls back to Unknown.
     */
    override fun deserialize(decoder: Decoder): HandAppearanceType {
        val value = decoder.decodeString()
        return try {
            HandAppearanceType.valueOf(value)
        } catch (e: Exception) {
            HandAppearanceType.Unknown
        }
    }

    /**
     * Writing the constant name keeps the output readable by deserialize, and that includes
     * Unknown itself.
     */
    override fun serialize(encoder: Encoder, value: HandAppearanceType) {
        encoder.encodeString(value.name)
    }
}
