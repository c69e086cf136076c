/*
 * Holds one entry of a fund's references as serializable id, text and uri strings.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import kotlinx.serialization.Serializable

@Serializable
data class DonationsDetailReferenceDTO(
    val referenceId: String,
    val text: String,
    val uri: String
)
