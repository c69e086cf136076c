package app.login

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import app.dialog.AlertDialog
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.help.HelpLink
import app.navigation.ActionMarker
import app.text.StringTexts

/** Where the LINE login leads: back (closed or signed in to LINE), or to a page. */
sealed class ItemDetail : ActionMarker {
    data object Close : ItemDetail()
    data object LoggedIn : ItemDetail()
    data class ChromeTab(val link: HelpLink) : ItemDetail()
}

/** The two agreements, and whether the user was told both are needed. */
data class LoginFormState(val termsAccepted: Boolean, val privacyAccepted: Boolean, val showAgreementError: Boolean)

/** A LINE login that did not succeed. */
enum class LoginErrorModel(dialog: DialogModel) : DialogView by dialog {
    LoginFailed(DialogModel(text = StringTexts.of("LINEログインに失敗しました。もう一度お試しください。"))),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
}

/** The taps of the LINE login screen. */
interface LoginEffect {
    val onCloseClick: () -> Unit
    val onRetry: () -> Unit
    val onLoginResult: (ActivityResult) -> Unit
    val onGuideClick: () -> Unit
    val onTermsCheckedChange: (Boolean) -> Unit
    val onTermsClick: () -> Unit
    val onPrivacyCheckedChange: (Boolean) -> Unit
    val onPrivacyPolicyClick: () -> Unit
    val onAgreementRequired: () -> Unit
}

@Composable
fun LoginErrorContent(error: LoginErrorModel, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(model = error, onClickConfirm = { onConfirm() }, onDismiss = { onDismiss() })
}
