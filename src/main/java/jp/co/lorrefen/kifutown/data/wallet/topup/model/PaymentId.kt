/*
 * Typed wrapper for a payment id; serialized as the bare string.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PaymentId(val id: String)
