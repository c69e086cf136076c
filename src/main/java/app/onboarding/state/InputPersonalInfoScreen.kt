/*
 * Draws the personal-info form from InputPersonalInfoViewModel's state and sends every edit and
 * tap back through the view model's listeners. The form appears only once state.data is set, which
 * the view model does after its first fetch; until then showTitledContent gets the state alone.
 * Navigation events the view model emits reach the given navigator through bindVM.
 */
package app.onboarding.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.ui.PrimaryButton

/** The application's personal-info screen: the form, and next once it is complete. */
@Composable
fun InputPersonalInfoScreen(navigator: NavigationObserver<NavigationEvent>) {
    val viewModel = hiltViewModel<InputPersonalInfoViewModel>()
    val state by viewModel.uiStateFlow.collectAsState()
    val listeners = viewModel.viewEventListeners
    showTitledContent(
        uiState = state,
        title = { Text("お客さま情報の入力") },
        actions = { IconButton(onClick = listeners.onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } },
        mainContent = {
            state.data?.let { form ->
                Column(Modifier.verticalScroll(rememberScrollState()).padding(24.dp)) {
                    // The open-dropdown state is passed beside the info, so the form knows which
                    // single select box to show open; both change only through the listeners.
                    PersonalInfoForm(form.personalInfo, form.dropdownMenuExpandState, listeners)
                    Spacer(Modifier.height(24.dp))
                    // Next is enabled only when PersonalInfo.isComplete holds and nothing is
                    // loading, so a second tap while a send runs is blocked here; send() also
                    // returns early on an incomplete form.
                    PrimaryButton(AnnotatedString("次へ"), enabled = form.personalInfo.isComplete && !state.loading, onClick = listeners.onClickNext)
                }
            }
        },
        errorContent = { AlertDialog(it, { viewModel.dismissError() }, { viewModel.dismissError() }) },
        onRetry = listeners.onBack,
    )
    // Connects the view model's emitted navigation actions, such as PopUpToApplyTask or a
    // help-link ChromeTab, to this navigator.
    navigator.bindVM(viewModel)
}
