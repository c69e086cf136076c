/*
 * Serializable wallet configuration that groups KycDocumentDTO entries, two encryption key strings
 * and a list of TopUpConvenienceDTO options.
 */
package jp.co.lorrefen.kifutown.data.config.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletConfigDTO(
    val kycDocuments: List<KycDocumentDTO>,
    val prepaidCardEncryptionKey: String,
    val topUpCardEncryptionKey: String,
    val topUpConveniences: List<TopUpConvenienceDTO>
)
