/*
 * Serializes document types as plain strings of their enum names. Decoding falls back to UNKNOWN
 * instead of failing when the server sends a name the enum lacks.
 */
package configserializer

import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Reads a document type by its name; a name the app does not know becomes UNKNOWN. */
internal object KycDocumentTypeSerializer : KSerializer<KycDocumentTypeDTO> {
    override val descriptor = PrimitiveSerialDescriptor("KycDocumentTypeDTO", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): KycDocumentTypeDTO {
        val value = decoder.decodeString()
        // Matching is exact and case-sensitive, so a name that differs only in case also becomes
        // UNKNOWN.
        return KycDocumentTypeDTO.entries.firstOrNull { it.name == value } ?: KycDocumentTypeDTO.UNKNOWN
    }

    /**
     * Writes the entry's own name, so a value read as UNKNOWN is written back as "UNKNOWN" rather
     * than the string that was read.
     */
    override fun serialize(encoder: Encoder, value: KycDocumentTypeDTO) = encoder.encodeString(value.name)
}
