/*
 * Dispatches CardAction values from the card screen. ShowPrepaidCard stores the issuance DTO in
 * the view model's saved state, then navigates to the ApplyTask path built from the DTO's id and
 * card type. OpenUrl opens a browser tab, and Dismiss calls onCancel. The other actions go to the
 * system or back navigator.
 */
package app.prepaid.nav

import android.content.Context
import app.card.ui.CardAction
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.browser.openLink as openChromeTab

internal class PrepaidIssuanceActionHandler(
    private val prepaidViewModel: PrepaidCardViewModel,
    private val onNavigate: (String) -> Unit,
    private val context: Context,
    private val onCancel: () -> Unit,
    private val systemNavigator: app.navigation.Callbacks,
    private val backNavigator: app.navigation.ClickHandlerHolder,
) : NavigationObserver<CardAction> {
    /**
     * ActionHandler
     * アクション処理の実装を担う。
     */
    override fun onNavigate(action: CardAction) = onAction(action)

    override fun onAction(action: CardAction) {
        when (action) {
            is CardAction.ShowPrepaidCard -> {
                // The write happens before onNavigate, so anything reading this key after the
                // navigation sees the new DTO.
                prepaidViewModel.savedState["KEY_PREPAID_CARD_ISSUANCE_DTO"] =
                    action.dto

                // The id and card type come from the same DTO that was just saved, so the path and
                // the stored state agree.
                val path =
                    IssuanceRoute.ApplyTask.buildPath(
                        action.dto.prepaidCardIssuanceId,
                        action.dto.cardType,
                    )
                onNavigate(path)
            }

            is CardAction.OpenUrl -> {
                context.openChromeTab(action.url)
            }

            CardAction.Dismiss -> {
                onCancel()
            }

            // This mapping differs from the other handlers: Primary calls onConfirm, Secondary the
            // back navigator, Confirm onPrimary and Cancel onDismiss.
            CardAction.Primary -> {
                systemNavigator.onConfirm()()
            }

            CardAction.Secondary -> {
                backNavigator.onClick()()
            }

            CardAction.Confirm -> {
                systemNavigator.onPrimary()()
            }

            CardAction.Cancel -> {
                systemNavigator.onDismiss()()
            }
        }
    }
}
