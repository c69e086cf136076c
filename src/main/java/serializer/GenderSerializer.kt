/*
 * Encodes GenderDTO as a string primitive, so it fits wherever a JSON string field is expected.
 */
package serializer

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GenderDTO
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** GenderDTO のシリアライザ: the constant's name; a name it does not know reads as UNKNOWN. */
internal object GenderSerializer : KSerializer<GenderDTO> {
    override val descriptor = PrimitiveSerialDescriptor(serialName = "GenderDTO", kind = PrimitiveKind.STRING)

    /**
     * The match is exact and case-sensitive: a name that differs only in case, or an empty string,
     * becomes UNKNOWN instead of throwing.
     */
    override fun deserialize(decoder: Decoder): GenderDTO =
        decoder.decodeString().let { name -> GenderDTO.entries.firstOrNull { it.name == name } ?: GenderDTO.UNKNOWN }

    /**
     * Writes UNKNOWN as its own name, so a value read from an unknown string is not written back
     * as that string.
     */
    override fun serialize(encoder: Encoder, value: GenderDTO) = encoder.encodeString(value.name)
}
