/*
 * Wraps a code campaign ID string in a serializable inline value class.
 */
package jp.co.lorrefen.kifutown.data.alroTix.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * コードキャンペーンID
 * @param id ID
 */
@JvmInline
@Serializable
value class AlroTixId(
    val id: String,
) {
    /**
     * Gives the bare ID text.
     */
    override fun toString(): String = id
}
