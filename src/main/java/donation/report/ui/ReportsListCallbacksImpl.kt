/*
 * Handles report-list UI events using the owning view model's state, analytics, deep-link resolver
 * and navigation emitter. An item tap logs an event and resolves the item's URI. An unknown
 * destination sets the update-dialog flag, and any other destination is passed on as navigation.
 * Dialog handlers clear or reset the shared state.
 */
package donation.report.ui

import android.net.Uri
import app.campaign.destination.Destination
import app.dialog.DialogButton
import app.event.Event
import app.help.HelpLink
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.updateData
import donation.report.action.ReportsListAction

class ReportsListCallbacksImpl(
    private val viewModel: DonationReportsListViewModel
) : ReportsListCallbacks {

    override val onItemClick: (DonationReportItemModel) -> Unit = { item ->
        viewModel.eventHelper.sendEvent(Event.TWalletBanner(item.analyticsEventKey))

        val uri = Uri.parse(item.uri)
        val destination = viewModel.deepLinkRepository.resolve(uri)

        if (destination == Destination.Unknown) {
            // The link cannot be resolved, so the update dialog is shown and no navigation
            // happens.
            viewModel.state.updateData(ShowUpdateDialogMapper)
        } else {
            with(viewModel) { dispatch(ReportsListAction.NavigateTo(destination)) }
        }
    }

    override val onRefresh: () -> Unit = {
        viewModel.refresh()
    }

    private val clearErrorAction: () -> Unit = {
        with(viewModel) { dispatch(ReportsListAction.ClearError) }
    }

    /**
     * Opens the Play Store help link.
     */
    override val onError: () -> Unit = {
        with(viewModel) { dispatch(ReportsListAction.OpenLink(HelpLink.GooglePlayStore)) }
    }

    override val onMenuAction: (DialogButton) -> Unit = onClick@ { button ->
        viewModel.state.resetState()

        when (button) {
            DialogButton.Neutral,
            DialogButton.Negative -> Defaults.emptyAction
            DialogButton.FirstOption -> with(viewModel) { dispatch(ReportsListAction.MenuOptionOne) }
            DialogButton.SecondOption -> Defaults.emptyAction
            DialogButton.ThirdOption -> with(viewModel) { dispatch(ReportsListAction.MenuOptionTwo) }
            // Positive returns after the reset and dispatches nothing.
            DialogButton.Positive -> return@onClick
        }
    }

    override val onIgnore: (DialogButton) -> Unit = {}

    override val onDismiss: () -> Unit = {
        viewModel.state.updateData(HideUpdateDialogMapper)
    }
}
