package app.reward

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.browser.openLink
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.help.HelpLink

/** The route of the offer wall (the Reward destination of links). */
const val REWARD_ROUTE = "reward"

/**
 * The offer wall opens in the browser at the address the server gives the user, the way the app
 * opens its other web pages; then the route closes. A failed request shows the server-error dialog.
 */
fun NavGraphBuilder.addRewardRoute(navController: NavHostController) {
    composable(REWARD_ROUTE) {
        val context = LocalContext.current
        val viewModel: RewardViewModel = hiltViewModel()
        val state = viewModel.uiState.collectAsState().value
        LaunchedEffect(viewModel) { viewModel.load() }
        val close: (Any) -> Unit = { navController.popBackStack() }
        state.data?.let { url ->
            LaunchedEffect(url) {
                context.openLink(HelpLink.OtherLink(Uri.parse(url)))
                close(url)
            }
        }
        if (state.exception != null) {
            AlertDialog(DialogPresets.serverErrorDialog, close, close)
        } else {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
