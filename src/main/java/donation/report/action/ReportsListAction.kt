/*
 * The actions that the reports list's view model emits for its navigator. ClearError and the two
 * menu options carry no data, while the others carry a destination or a link.
 */
package donation.report.action

import app.campaign.destination.Destination
import app.help.HelpLink
import app.navigation.ActionMarker

/** What the reports list asks of its navigator. */
sealed class ReportsListAction : ActionMarker {
    data class NavigateTo(val destination: Destination) : ReportsListAction()
    data object ClearError : ReportsListAction()
    data class OpenLink(val link: HelpLink) : ReportsListAction()
    data object MenuOptionOne : ReportsListAction()
    data object MenuOptionTwo : ReportsListAction()
}
