/*
 * Binds each callback to the view model: dismiss and checkbox edits rewrite the UI state data,
 * while completion and link taps become navigation events.
 */
package aid.login

import app.navigation.updateData
import android.net.Uri
import app.help.HelpLink

class LoginCallbacksImpl(
    viewModel: AidLoginViewModel,
) : LoginCallbacks {
    override val onDismiss: () -> Unit =
        { viewModel.mutableUiState.updateData(ClearAgreeCopy) }
    override val onCheckedChange: (Boolean) -> Unit = { checked ->
        viewModel.mutableUiState.updateData { state -> state?.copy(isCheckedAgree = checked) }
    }
    override val onCompleted: () -> Unit = {
        viewModel.navigate(LoginEvent.Up)
    }
    /**
     * The raw string is parsed into a Uri and sent as a help link for a custom tab.
     */
    override val onUrlSelected: (String) -> Unit = {
        viewModel.navigate(LoginEvent.ChromeTab(HelpLink.OtherLink(Uri.parse(it))))
    }
}
