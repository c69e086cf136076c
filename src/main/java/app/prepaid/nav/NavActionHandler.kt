/*
 * Turns issuance actions into navigation. Each action is cast to IssueRealCardTask, and an
 * IssuanceTask first has its DTO saved in the view model's saved state. The when branch then
 * builds a route from the DTO and navigates with the entrance-popping options. A few actions
 * invoke the system or back callbacks instead, and onNavigate shares this same path.
 */
package app.prepaid.nav

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import wallet.issuerealcard.IssueRealCardTask
import rn.IssuanceTask

internal class NavActionHandler<A : ActionMarker>(
    private val navController: NavController,
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: Callbacks,
    private val store: PrepaidCardViewModel,
    private val routeProvider: (routeTemplate: String) -> String
) : NavigationObserver<A> {

    override fun onNavigate(navigateAction: A) {
        onAction(navigateAction)
    }

    override fun onAction(action: A) {
        // The cast throws ClassCastException for an action of any other type, whatever A is.
        val task = action as IssueRealCardTask
        // Actions that carry an issuance DTO keep it for the following steps.
        if (task is IssuanceTask) {
            // Done before the when. The branches then read the DTO through requireDto, which
            // throws if cardIssuanceDto is still null.
            store.savedState["KEY_PREPAID_CARD_ISSUANCE_DTO"] = task.prepaidCardIssuanceDTO
        }
        when (task) {
            is IssueRealCardTask.RealCardApplyTask -> {
                val route = IssuanceRoute.ApplyTask.buildPath(
                    issuanceId = store.requireDto().prepaidCardIssuanceId,
                    cardType = store.requireDto().cardType
                )
                navigateTo(navController, route)
            }
            IssueRealCardTask.Tutorial -> {
                navigateTo(navController, IssuanceRoute.Tutorial.getPath())
            }
            is IssueRealCardTask.RealCardCompleteApply -> {
                val route = IssuanceRoute.CompleteApply.getPath()
                navigateTo(navController, route)
            }

            is IssueRealCardTask.RealCardConfirmApply -> {
                val route = IssuanceRoute.ConfirmApply.buildPath(
                    issuanceId = store.requireDto().prepaidCardIssuanceId,
                    cardType = store.requireDto().cardType,
                    fee = store.requireDto().fee
                )
                navigateTo(navController, route)
            }

            is IssueRealCardTask.RealCardAutoInputActivateCode -> {
                // Only the {card_type} placeholder is filled, so a card type named X gives
                // issue_real_card/auto_input_activation_code/X.
                val route = IssuanceRoute.AutoInputActivationCode.getPath()
                    .replace(
                        oldValue = "{card_type}",
                        newValue = store.requireDto().cardType.name
                    )
                navigateTo(navController, route)
            }

            is IssueRealCardTask.RealCardInputActivateCode -> {
                val route = IssuanceRoute.InputActivationCode.getPath()
                    .replace(
                        oldValue = "{card_type}",
                        newValue = store.requireDto().cardType.name
                    )
                navigateTo(navController, route)
            }

            is IssueRealCardTask.RealCardKYCUploading -> {
                // The id's string form replaces {issuance_id}, the only placeholder in this
                // template.
                val route = IssuanceRoute.KYCUploading.getPath()
                    .replace(
                        oldValue = "{issuance_id}",
                        newValue = "${store.requireDto().prepaidCardIssuanceId}"
                    )
                navigateTo(navController, route)
            }
            IssueRealCardTask.RegisterEntranceFlow -> {
                val routeTemplate = IssuanceRoute.Entrance.getPath()
                // Unlike the other branches, the template passes through routeProvider before
                // navigating, while the pop options still target the unmodified entrance path.
                navigateTo(navController, routeProvider(routeTemplate))
            }

            IssueRealCardTask.ResetApp -> {
                // onPrimary returns a function, and the second call invokes it.
                systemNavigator.onPrimary()()
            }

            IssueRealCardTask.RestartApp -> {
                systemNavigator.onDismiss()()
            }
            IssueRealCardTask.Up -> {
                // The held click handler likewise returns a function, which is then invoked.
                backNavigator.onClick()()
            }
        }
    }
}
