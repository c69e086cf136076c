package donationlist

import app.campaign.destination.Destination
import app.navigation.ActionMarker

/** What the donation list asks of its navigator (handover/navigation/WeltaVanActionHandler). */
sealed class HandoverDonationAction : ActionMarker {
    data object Primary : HandoverDonationAction()
    data object Dismiss : HandoverDonationAction()
    data class Detail(val id: String) : HandoverDonationAction()
    data object Click : HandoverDonationAction()
    /** A destination a list item links to, opened by the host's deep-link listener. */
    data class Error(val error: Destination) : HandoverDonationAction()
    data class Share(val text: String) : HandoverDonationAction()
}

/** The tabs of the donation list, named in the route handover_donation/list/{tab_kind}. */
enum class TabKind(val title: String) { DonationsList("支援先"), ReportsList("レポート") }
