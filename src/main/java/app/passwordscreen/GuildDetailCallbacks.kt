/*
 * Lists the won page's inputs as function-valued properties, so one object can hand every handler
 * to the screen. UiEffect adds the screen-level ones, and PasswordScreenViewModel.effect
 * implements both. An agreement change arrives as a pair of the agreement and its new checked
 * value.
 */
package app.passwordscreen

import app.navigation.TabTitleItemModel
import vo.AgreementModel
import vo.GuildNoteSet

/** The taps of the won page's list. */
interface GuildDetailCallbacks {
    val onPasswordNavigate: () -> Unit
    val onTogglePasswordVisibility: () -> Unit
    val onPlayAction: (GuildNoteSet) -> Unit
    val onTabSelected: (TabTitleItemModel) -> Unit
    val onInfoLinkClick: () -> Unit
    val onReferenceClick: (String) -> Unit
    val onAgreementClick: (String) -> Unit
    val onAgreementCheckedChange: (Pair<AgreementModel, Boolean>) -> Unit
    val onActionButtonClick: () -> Unit
}

/** The won page's screen-level inputs besides its list. */
interface UiEffect : GuildDetailCallbacks {
    val onRefresh: () -> Unit
    val onBackClick: () -> Unit
    val onRetry: () -> Unit
    val onErrorDismiss: () -> Unit
    val onSnackbarDismiss: () -> Unit
}
