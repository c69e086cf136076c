package garnora.entrance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.dialog.DialogKind
import app.topup.limit.OnResumeEffect

/** The game's entrance: a tap checks the LINE login and the game's status and leads on. */
@Composable
fun EntranceScreen(navigator: NavigationObserver<ItemDetail>) {
    val viewModel: EntranceViewModel = hiltViewModel()
    navigator.bindVM(viewModel)
    // The entrance stays loading once it has led on (to the LINE login, the home or a game); back on
    // it, the kind handler's reset (a kind that leads nowhere) brings "はじめる" back.
    OnResumeEffect(viewModel) { viewModel.handlers.getKindHandler()(DialogKind.SETTINGS) }
    val state by viewModel.loadingFlow.collectAsState()
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("じゃんけん")
        if (state.loading) CircularProgressIndicator()
        else Button(onClick = viewModel.handlers.getEnterHandler()) { Text("はじめる") }
        state.exception?.let { Text(it.message) }
    }
}
