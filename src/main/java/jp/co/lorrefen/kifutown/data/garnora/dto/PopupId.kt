/*
 * Inline-serialized popup id whose toString yields the bare string.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** ポップアップの ID */
@Serializable
@JvmInline
value class PopupId(val value: String) {
    override fun toString(): String = value
}
