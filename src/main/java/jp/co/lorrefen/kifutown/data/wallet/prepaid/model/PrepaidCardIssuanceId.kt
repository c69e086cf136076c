/*
 * Wraps a prepaid card issuance id string in a value class that serializes as the bare string.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class PrepaidCardIssuanceId(val id: String) {
    /**
     * Returns the raw id, so string templates print it with no wrapper.
     */
    override fun toString(): String = id
}
