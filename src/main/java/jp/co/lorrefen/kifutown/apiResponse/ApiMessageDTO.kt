package jp.co.lorrefen.kifutown.apiResponse

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The `message` of every API reply: "SUCCESS", a general failure, or an endpoint's own code. It is
 * written as the plain string. The repositories ask `isSuccess()`, `isSuccess` or `isOk`; all three
 * are one test (a class, not a value class, so that the property and the function can share a name).
 */
@Serializable(with = ApiMessageDTO.Serializer::class)
data class ApiMessageDTO(val value: String) {
    fun isSuccess(): Boolean = this == SUCCESS

    val isSuccess: Boolean @JvmName("getSuccess") get() = isSuccess()

    val isOk: Boolean get() = isSuccess()

    companion object {
        val SUCCESS = ApiMessageDTO("SUCCESS")
        val SYSTEM_ERROR = ApiMessageDTO("SYSTEM_ERROR")
        val UNKNOWN = ApiMessageDTO("UNKNOWN")
    }

    object Serializer : KSerializer<ApiMessageDTO> {
        override val descriptor = PrimitiveSerialDescriptor("ApiMessageDTO", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: ApiMessageDTO) = encoder.encodeString(value.value)
        override fun deserialize(decoder: Decoder) = ApiMessageDTO(decoder.decodeString())
    }
}
