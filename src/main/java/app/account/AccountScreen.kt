/*
 * Builds the account screen: on first composition it records a screen event and starts loading the
 * account, then renders the view model's UI state through a refreshable titled scaffold. Loaded
 * state becomes a lazy list of the info card, item rows, a logout button and a version label, plus
 * a logout confirmation dialog driven by the state's showLogoutDialog flag. User actions go
 * through AccountCallbacks, whose accessors return the handler to attach.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.image.UserIcon
import app.model.AccountState
import app.model.UserInfo
import app.navigation.Colors as AppColors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showRefreshableTitledContent
import kotlinx.coroutines.launch

@Composable
fun AccountScreen(navigator: NavigationObserver<AccountNavigation>) {
    val viewModel = hiltViewModel<AccountViewModel>()
    // Keyed on the view model; the block sends the screen event, then launches fetchAccount on the
    // view model's scope with its dispatcher, so the load is tied to the view model rather than to
    // this composable.
    OnceEffect(viewModel) {
        viewModel.tracker.sendEvent(Event.SAccount)
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            viewModel.fetchAccount()
        }
    }
    // collectAsState makes the screen recompose whenever ui emits a new state.
    AccountContent(viewModel.ui.collectAsState().value, viewModel.callbacks)
    navigator.bindVM(viewModel)
}

@Composable
fun AccountContent(
    ui: UiState<AccountState, app.result.ExceptionMapper>,
    callbacks: AccountCallbacks
) {
    showRefreshableTitledContent(
        uiState = ui,
        onRefresh = callbacks.onRetryClick(),
        title = { Text("アカウント") },
        content = {
            IconButton(onClick = callbacks.onCloseClick()) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        },
        mainContent = {
            ui.data?.let { state ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.Main.primary)
                ) {
                    AccountItems(state, callbacks)
                }
            }
        },
        errorContent = { },
    )
}

@Composable
fun ConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Outside taps and the cancel button both call onDismiss; only the logout button calls
    // onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text("ログアウト")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("キャンセル")
            }
        },
        title = { Text("ログアウトしますか？") }
    )
}

/**
 * ユーザー情報カード
 */
@Composable
fun UserInfoCard(
    modifier: Modifier = Modifier,
    info: UserInfo,
    onClick: () -> Unit
) {
    // The whole row is clickable, with icon and name spaced 24dp apart and centered vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserIcon(image = info.icon, size = 36.dp)
        Text(info.name.resolveComposable(), style = MaterialTheme.typography.button)
    }
}

@Composable
fun AccountItems(
    state: AccountState,
    callbacks: AccountCallbacks
) {
    LazyColumn {
        item { AccountInfoItem(state, callbacks).Item() }
        // Each row's click is a LogoutClickAction, which hands that row's item to onItemClick.
        items(state.items) { item ->
            AccountItemRow(item = item, onClick = LogoutClickAction(callbacks, item))
        }
        item { LogoutButtonItem(callbacks).Item() }
        item { VersionItem().Item() }
    }
    // Shown only while showLogoutDialog is true; its dismiss and confirm handlers are taken from
    // callbacks at this point.
    if (state.showLogoutDialog) {
        ConfirmDialog(callbacks.onDialogDismiss(), callbacks.onLogoutConfirm())
    }
}
