/*
 * Wraps a game's id; it serializes and prints as the bare string.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** ゲームの ID */
@Serializable
@JvmInline
value class GarnoraGameId(val value: String) {
    override fun toString(): String = value
}
