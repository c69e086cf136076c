/*
 * Serializable inline wrapper around a donation's identifier string.
 */
package jp.co.lorrefen.kifutown.data.donations.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class DonationId(
    val id: String,
) {
    /**
     * Prints the bare id rather than the default wrapper form.
     */
    override fun toString(): String = id
}
