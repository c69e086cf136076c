/*
 * Serializable payload holding one KYC URL string, with no default value.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetKycUrlPayload (
    val kycUrl: String
)
