/*
 * Draws a scrolling list of notice and description images with a filled button pinned over its
 * bottom edge. The button writes its measured size into state, and that size sets the height of a
 * trailing spacer so the last image can scroll clear of the button. When the model is Wait, an
 * effect scrolls the list to a fixed item. The button label comes from the model, and clicks go to
 * the caller.
 */
package app.topup.sevenbank

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.navigation.LazyListGap
import app.R
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
fun SevenBankTopUpDescription(
    model: DescriptionState,
    onClickButton: () -> Unit
) {
    // Stays zero until the button's first layout, so until then the spacer is only the 48 dp of
    // fixed margins.
    var size by remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    // Space kept at the end of the list so the last item is not hidden behind the button
    val contentWidth by remember(density) {
        // Example: a 56 px button at density 2 gives 28 dp, plus 48 dp, so a 76 dp spacer;
        // derivedStateOf recomputes this whenever size changes.
        derivedStateOf { with(density) { size.height.toDp() } + 24.dp + 24.dp }
    }
    val scrollState = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            contentPadding = PaddingValues(horizontal = 24.dp)
        ) {
            LazyListGap(24.dp)
            item(content = ReissueComposables.noticeItemLambda)
            LazyListGap(24.dp)
            val descriptions = IndexedItemContent(
                listOf(
                    R.drawable.im_sevenbank_topup_description_1,
                    R.drawable.im_sevenbank_topup_description_2
                )
            )
            // The count is fixed at two, so it must match the number of drawables passed above.
            items(2) { index -> with(descriptions) { Content(index) } }
            item { Spacer(modifier = Modifier.height(contentWidth)) }
            item(content = ReissueComposables.navigationBarItemLambda)
        }

        // The measured pixel size is written back into state, which makes the spacer height
        // recompute.
        AppButton.filled(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
                .padding(horizontal = 24.dp)
                .onGloballyPositioned { size = it.size.toSize() },
            appButtonModel = AppButtonModel(
                text = model.label.resolveComposable(),
                size = AppButtonSize.Large,
                onClick = onClickButton,
                states = true
            )
        )
    }
    LaunchedEffect(model) {
        // Only Wait scrolls; Tutorial leaves the list in place. The effect is keyed on model, so
        // it runs again each time the state changes.
        when (model) {
            is DescriptionState.Wait -> scrollState.animateScrollToItem(2)
            else -> Unit
        }
    }
}
