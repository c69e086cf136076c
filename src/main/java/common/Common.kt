package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import app.navigation.Navigator
import app.navigation.UiState
import app.navigation.bindVM
import coil.compose.AsyncImage
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/** Hands the view model's navigation events to the screen's navigator while the screen is shown. */
@Composable
fun <T : ActionMarker> BindNavigator(navigator: NavigationObserver<T>, viewModel: Navigator<T>) = navigator.bindVM(viewModel)

/** Whether the screen sits above the app's bottom bar, whose height content must keep clear of. */
enum class BottomBar {
    Hidden, Visible;

    companion object {
        val height = 56.dp
    }
}

/** Text drawn over an image's dark strip. */
val OverlayTextColor = Color.White

/** An image loaded from the server; until it has loaded it takes no room. */
@Composable
fun NetworkImage(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.Fit) =
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale)

/**
 * A screen over a [UiState]: the content while there is data, else the error or the loading slot.
 * Pulling down asks for the data again.
 */
@Composable
fun <T, E> UiStateScreen(
    state: UiState<T, E>,
    onRetry: () -> Unit,
    loading: @Composable () -> Unit,
    content: @Composable () -> Unit,
    error: @Composable (E) -> Unit,
) {
    SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing = state.loading), onRefresh = onRetry) {
        val exception = state.exception
        when {
            state.data != null -> content()
            exception != null -> error(exception)
            else -> loading()
        }
    }
}
