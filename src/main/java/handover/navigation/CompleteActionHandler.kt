/*
 * Turns donation input events into navigation. Reset and restart go to the shared navigation
 * callbacks, and up goes to the page click handler. A completion builds a query URI and navigates
 * to the complete destination, popping the back stack to the flow route. onNavigate simply
 * forwards to onAction, so both entry points behave the same.
 */
package handover.navigation

import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import android.net.Uri
import androidx.navigation.NavController
import app.donation.DonationEvent

class CompleteActionHandler<T : ActionMarker>(
    private val navController: NavController,
    private val pageActions: ClickHandlerHolder,
    private val navActions: Callbacks,
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // Any action that is not a DonationEvent makes this cast throw ClassCastException; after
        // it, the when can match on DonationEvent's cases.
        action as DonationEvent
        when (action) {
            // onPrimary() returns a function, and the second pair of parentheses invokes it.
            DonationEvent.Reset -> navActions.onPrimary()()
            DonationEvent.Restart -> navActions.onDismiss()()
            is DonationEvent.Complete -> {
                // The encoded values are not used; appendQueryParameter encodes the raw ones.
                val id = action.id.id
                Uri.encode(id)
                val amount = action.amount
                val shareText = action.shareText
                shareText?.let { Uri.encode(it) }
                val uri = "handover_donation/complete"
                // appendQueryParameter encodes each value itself. For example, id "p 1", amount 5
                // and no share text give
                // "handover_donation/complete?handover_donation_project_id=p%201&amount=5".
                val output =
                    Uri.parse(uri).buildUpon().appendQueryParameter("handover_donation_project_id", id)
                        .appendQueryParameter(
                            "amount",
                            amount.toString(),
                        ).let {
                            // share_text is appended only when present, so a null text leaves the
                            // parameter out of the URI entirely.
                            if (shareText != null) {
                                it.appendQueryParameter("share_text", shareText)
                            } else {
                                it
                            }
                        }
                navController.navigate(
                    output.toString(),
                    CompleteNavigationOptions,
                )
            }

            DonationEvent.Up -> pageActions.onClick()()
        }
    }
}
