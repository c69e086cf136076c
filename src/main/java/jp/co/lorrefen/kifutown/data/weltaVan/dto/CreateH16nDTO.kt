/*
 * Serializable holder for a single donationId, typed as H16nId.
 */
package jp.co.lorrefen.kifutown.data.weltaVan.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateH16nDTO(
    val donationId: H16nId
)
