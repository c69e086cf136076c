/*
 * Maps StatusBarStyleDTO to and from a plain string that holds the constant's name.
 */
package serializer

import jp.co.lorrefen.kifutown.data.common.dto.StatusBarStyleDTO
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * StatusBarStyleDTO のシリアライザ
 */
internal object StatusBarStyleSerializer : KSerializer<StatusBarStyleDTO> {
    /**
     * Declared as a string primitive, so values are stored as bare strings.
     */
    override val descriptor = PrimitiveSerialDescriptor(
        serialName = "StatusBarStyleDTO",
        kind = PrimitiveKind.STRING
    )

    /**
     * Decode
     *
     * @param decoder Decoder
     * @return StatusBarStyleDTO
     */
    override fun deserialize(decoder: Decoder): StatusBarStyleDTO {
        val value = decoder.decodeString()

        // enum が存在しない場合はデフォルト値とし処理を継続する
        return try {
            // valueOf matches names exactly and case-sensitively, so any other text, including a
            // differently cased name, throws and falls back to LightGray.
            StatusBarStyleDTO.valueOf(value)
        } catch (e: Exception) {
            StatusBarStyleDTO.LightGray
        }
    }

    /**
     * Encode
     *
     * @param encoder Encoder
     * @param value StatusBarStyleDTO
     */
    override fun serialize(encoder: Encoder, value: StatusBarStyleDTO) {
        // Writes the enum name, which is the same text valueOf reads back, so encoding and then
        // decoding yields the same constant.
        encoder.encodeString(value.name)
    }
}
