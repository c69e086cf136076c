package jp.co.lorrefen.kifutown.data.alroTix.api.request

import jp.co.lorrefen.kifutown.data.alroTix.model.AlroTixCode
import kotlinx.serialization.Serializable

/**
 * Encodes as a single "code" key, using whatever serialized form AlroTixCode has.
 */
@Serializable
internal data class InputAlroTixCodeRequest(
    val code: AlroTixCode
)
