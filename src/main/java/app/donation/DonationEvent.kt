/*
 * Donation flow events as ActionMarker values; Complete carries the project id, the amount and an
 * optional share text.
 */
package app.donation

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId

sealed class DonationEvent : ActionMarker {
    data object Reset : DonationEvent()
    data object Restart : DonationEvent()
    data object Up : DonationEvent()
    data class Complete(val id: H16nProjectId, val amount: Int, val shareText: String?) :
        DonationEvent()
}
