/*
 * Inline class giving a String ID its own distinct type.
 */
package jp.co.lorrefen.kifutown.data.weltaVan.dto

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class H16nId(
    @SerialName("id") val value: String
) {
    /**
     * Returns the bare ID, so string templates show it unwrapped.
     */
    override fun toString(): String = value
}
