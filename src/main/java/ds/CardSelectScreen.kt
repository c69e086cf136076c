/*
 * Builds the card selection screen: the route pulls the Hilt view model and feeds its state and
 * callbacks into a titled layout, whose body stacks a scrolling list under a button anchored to
 * the bottom. The button reports its measured size into shared state. That state sets the height
 * of a spacer inside the list, so the list can scroll past the button.
 */
package ds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.TextButtonDefaultColors
import app.navigation.UiState
import app.navigation.showTitledContent
import app.text.StringTexts

internal object CardSelectScreen {

    @Composable
    fun CardSelectRoute(navigator: NavigationObserver<NavAction>) {
        val viewModel = hiltViewModel<CardSelectViewModel>()
        val uiState by viewModel.uiState.collectAsState()
        CardSelectContent(uiState = uiState, callbacks = viewModel.callbacks)
        navigator.bindVM(viewModel)
    }

    @Composable
    fun CardSelectContent(
        uiState: UiState<Unit, Nothing>,
        callbacks: CardSelectCallbacks
    ) {
        showTitledContent(
            uiState = uiState,
            title = CardSelectPreviews.topBarComposable,
            subtitle = { IconButton(callbacks.onUp, content = CardSelectPreviews.backIconComposable) },
            mainContent = { CardSelectBody(callbacks = callbacks) },
            errorContent = CardSelectPreviews.emptyListComposable,
            onRetry = {},
        )
    }

    @Composable
    internal fun CardSelectBody(callbacks: CardSelectCallbacks) {
        // Button size in pixels, written by SizeChangeHandler whenever the button is positioned
        // and read by MaxHeightCalculator.
        val sizeState = remember { mutableStateOf(Size.Zero) }
        val onSizeChanged = remember { SizeChangeHandler(sizeState) }
        val density = LocalDensity.current
        // Recreated only when density changes; derivedStateOf re-reads sizeState, so a new button
        // size updates the spacer height without rebuilding the list content.
        val maxHeight = remember(density) {
            derivedStateOf {
                MaxHeightCalculator(density, sizeState)()
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Content is remembered per maxHeight state object, and the spacer item reads its
            // value inside its own composable, so size changes are picked up there rather than by
            // rebuilding the content.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(1f),
                content = remember(maxHeight) { LazyColumnContent(maxHeight) }
            )
            // Pinned to the bottom over the list; this 24 dp bottom padding is one of the two 24
            // dp terms MaxHeightCalculator adds.
            val modifier = Modifier

                .align(Alignment.BottomCenter)
                .fillMaxWidth()

                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
            TextButtonDefaultColors(
                text = StringTexts.of("申し込むカードを選択する"),
                modifier = modifier,
                onClick = callbacks.onSelect,
                onGloballyPositioned = onSizeChanged
            )
        }
    }
}
