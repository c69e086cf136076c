/*
 * Maps the cut-in type enum to and from a plain string holding its constant name, so a string that
 * matches no constant decodes to Unknown instead of failing the whole parse.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO.GameEffects.CutInType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CutInTypeSerializer : KSerializer<CutInType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CutInType", PrimitiveKind.STRING)

    /**
     * Matching is exact and case-sensitive, because valueOf throws for any other name; for example
     * "xyz" becomes Unknown.
     */
    override fun deserialize(decoder: Decoder): CutInType {
        val value = decoder.decodeString()
        return try {
            CutInType.valueOf(value)
        } catch (e: Exception) {
            CutInType.Unknown
        }
    }

    override fun serialize(encoder: Encoder, value: CutInType) {
        encoder.encodeString(value.name)
    }
}
