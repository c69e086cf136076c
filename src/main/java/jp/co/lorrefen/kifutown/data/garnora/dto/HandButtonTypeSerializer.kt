/*
 * Converts the hand button enum to and from its constant name as a string; unlike the sibling
 * serializers, an unrecognized name decodes to Normal rather than to an Unknown constant.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO.GameEffects.HandButtonType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HandButtonTypeSerializer : KSerializer<HandButtonType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("HandButtonType", PrimitiveKind.STRING)

    /**
     * Any name that valueOf rejects, such as a lowercase variant, becomes Normal, so that data
     * cannot be told apart from a real Normal value.
     */
    override fun deserialize(decoder: Decoder): HandButtonType {
        val value = decoder.decodeString()
        return try {
            HandButtonType.valueOf(value)
        } catch (e: Exception) {
            HandButtonType.Normal
        }
    }

    override fun serialize(encoder: Encoder, value: HandButtonType) {
        encoder.encodeString(value.name)
    }
}
