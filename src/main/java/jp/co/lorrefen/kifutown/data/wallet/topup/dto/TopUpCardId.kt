/*
 * Typed wrapper for a top-up card id; serialized as the bare string.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TopUpCardId(val id: String)
