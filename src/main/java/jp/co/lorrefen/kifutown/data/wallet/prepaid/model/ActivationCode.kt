/*
 * Wraps an activation code string in a value class that serializes as the bare string.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ActivationCode(val code: String) {
    /**
     * Returns the raw code, so string templates print it with no wrapper.
     */
    override fun toString(): String = code
}
