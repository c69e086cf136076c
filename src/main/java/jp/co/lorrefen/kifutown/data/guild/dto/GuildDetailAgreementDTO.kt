/*
 * Holds one agreement's id, content, link text and link URI, all as serializable non-null strings.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import kotlinx.serialization.Serializable

@Serializable
data class GuildDetailAgreementDTO(
    val agreementId: String,
    val content: String,
    val linkText: String,
    val linkUri: String
)
