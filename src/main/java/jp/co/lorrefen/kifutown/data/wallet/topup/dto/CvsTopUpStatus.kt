/*
 * Lists the payment states a convenience-store top-up can report, serialized by name.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
enum class CvsTopUpStatus { ISSUED, PAID, CANCELED, EXPIRED }
