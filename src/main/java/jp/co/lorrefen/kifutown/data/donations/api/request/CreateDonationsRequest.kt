/*
 * Serializable payload holding a single value: the typed id of the chosen content.
 */
package jp.co.lorrefen.kifutown.data.donations.api.request

import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId
import kotlinx.serialization.Serializable

@Serializable
data class CreateDonationsRequest(
    val contentId: DonationsDetailContentId,
)
