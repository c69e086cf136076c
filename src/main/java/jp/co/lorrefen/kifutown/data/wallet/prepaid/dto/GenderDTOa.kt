/*
 * Gender values visible only inside this module, serialized through GenderSerializer instead of
 * the default enum handling.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable
import serializer.GenderSerializer

/**
 * 性別のDTOです.
 */
@Serializable(with = GenderSerializer::class)
internal enum class GenderDTO {
    MALE,

    FEMALE,

    UNKNOWN
}
