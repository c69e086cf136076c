/*
 * Serializable inline wrapper around a fund's identifier string.
 */
package jp.co.lorrefen.kifutown.data.donations.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class DonationsFundId(
    val id: String
) {
    /**
     * Renders only the raw id, not the wrapper form.
     */
    override fun toString(): String = id
}
