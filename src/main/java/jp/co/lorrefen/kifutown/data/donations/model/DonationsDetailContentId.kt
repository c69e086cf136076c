/*
 * Serializable inline wrapper keeping detail-content ids apart from other string ids.
 */
package jp.co.lorrefen.kifutown.data.donations.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class DonationsDetailContentId(
    val id: String
) {
    /**
     * Renders only the raw id.
     */
    override fun toString(): String = id
}
