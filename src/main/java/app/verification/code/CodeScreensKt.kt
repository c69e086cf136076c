/*
 * Compose UI for a code screen: a header card for an item and, when the item accepts input, a
 * prompt to enter a code or to sign in first. CodeRoute obtains CodeViewModel through Hilt,
 * collects its state flow and hands the current UiState and the view model's CodeState to
 * CodeList. CodeList lets showRetryableContent choose between main content and error content, with
 * retries wired to codeState.onRefresh. ItemListScreen keeps the list's scroll state and uses it
 * to decide whether the back button sits in a white bar or floats in a circular surface. Every
 * user action goes out through the lambdas held by CodeState.
 */
package app.verification.code

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.error.CodeErrorContent
import app.image.IconImage
import app.navigation.CodeColors
import app.navigation.UiState
import app.navigation.NavigationObserver
import app.ui.PrimaryButton
import app.navigation.showRetryableContent
import app.navigation.bindVM
import app.theme.note

@Composable
fun AcquireCodeInfo(groupName: String, code: String, onAcquire: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, CodeColors.Border.Default, RoundedCornerShape(12.dp))
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "${groupName}に参加する",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4.copy(fontSize = 18.sp)
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = "コードを受取るには、まずキャンペーンに参加して抽選する必要があります。",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = { onAcquire(code) },
            modifier = Modifier.fillMaxWidth(),
            elevation = null,
            shape = RoundedCornerShape(24.dp)
        ) {
            Text("参加しに行く")
        }
    }
}

@Composable
fun LabeledText(label: String, value: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = CodeColors.TextColor.Primary,
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = value,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, CodeColors.Border.Default, RoundedCornerShape(12.dp))
                .padding(16.dp),
            color = CodeColors.TextColor.Primary,
            style = MaterialTheme.typography.subtitle2
        )
    }
}

@Composable
fun ItemTitle(message: CodeMessage) {
    Text(
        text = message.text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(message.backgroundColor)
            .padding(vertical = 8.dp),
        color = message.color,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle2
    )
}

@Composable
fun CodeInputPrompt(
    groupName: String,
    expiry: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, CodeColors.Border.Default, RoundedCornerShape(12.dp))
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "当選金受取コードを入力する",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4.copy(fontSize = 18.sp)
        )

        Spacer(Modifier.height(12.dp))

        Text(
            text = "${groupName}に参加して発行されたコードを入力してください。",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )

        Spacer(Modifier.height(12.dp))

        Text(
            text = "コードの入力期限：$expiry",
            color = CodeColors.TextColor.Highlight,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.note
        )

        Spacer(Modifier.height(16.dp))

        PrimaryButton(text = AnnotatedString("コードの入力"), onClick = onClick)
    }
}

@Composable
fun LoginRequiredPrompt(onLoginClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, CodeColors.Border.Default, RoundedCornerShape(12.dp))
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "受取りにはログインが必要です",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )

        Spacer(Modifier.height(16.dp))

        PrimaryButton(text = AnnotatedString("ログイン"), onClick = onLoginClick)
    }
}

@Composable
fun ActionSection(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The same button moves between the bar and the floating surface without losing its state
    val button = remember(onClick) {
        movableContentOf {
            IconButton(onClick = onClick) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
    if (enabled) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
        ) {
            button()
        }
    } else {
        Surface(
            modifier = modifier.padding(start = 16.dp, top = 16.dp),
            shape = CircleShape,
            elevation = 4.dp
        ) {
            button()
        }
    }
}

/**
 * A plain builder extension rather than a composable; it adds one spacer item and must be called
 * inside a LazyColumn or LazyRow content block.
 */
fun LazyListScope.Separator(height: Dp) {
    item {
        Spacer(modifier = Modifier.height(height))
    }
}

@Composable
fun CodeRoute(navigator: NavigationObserver<CodeAction>) {
    val viewModel: CodeViewModel = hiltViewModel()

    // Reading uiState.value in the call below subscribes this composable to the flow, so every new
    // emission recomposes the list.
    val uiState = viewModel.state.collectAsState()
    navigator.bindVM(viewModel)

    CodeList(
        state = uiState.value,
        codeState = viewModel.codeState
    )
}

@Composable
fun CodeList(state: UiState<CodeItem, CodeError>, codeState: CodeState) {
    // The main content draws something only when state.data is non-null; if there is no data, that
    // slot stays empty.
    showRetryableContent(
        uiState = state,
        onRetry = codeState.onRefresh,
        mainContent = {
            state.data?.let { item ->
                ItemListScreen(item, codeState = codeState)
            }
        },
        errorContent = {
            CodeErrorContent(
                entry = it,
                onSelect = codeState.onSelect,
                onDismiss = codeState.onDismiss
            )
        }
    )
}

@Composable
fun ItemListScreen(
    item: CodeItem,
    codeState: CodeState
) {
    val listState = rememberLazyListState()
    // derivedStateOf means recomposition happens only when this boolean flips, not on every scroll
    // offset change. Index 0 means the ItemCard is still at least partly on screen.
    val isAtTop by remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 }
    }
    // The box stacks the list and the back button, so the button is drawn over the list's top-left
    // corner instead of taking up its own row.
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                item { ItemCard(item) }
                // Codes are taken until the code's close time; signing in comes first.
                if (item.inputable) item {
                    // Signed-in users see the input prompt with the item's title and close time.
                    // Other users see the login prompt instead.
                    Box(Modifier.padding(24.dp)) {
                        if (item.loggedIn) CodeInputPrompt(item.title, item.codeCloseTime, codeState.onInputCode)
                        else LoginRequiredPrompt(codeState.onInputCode)
                    }
                }
            }
        }
        // Near the top, with the header image visible, the button floats in a circle over the
        // image. Once the first item scrolls away, it becomes a solid white bar so it stays
        // readable over the list.
        ActionSection(
            modifier = Modifier.align(Alignment.TopStart),
            enabled = !isAtTop,
            onClick = codeState.onBack
        )
    }
}

@Composable
fun ItemCard(item: CodeItem) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        // This holds the image's measured height in pixels. It starts at 0, so on the first frame
        // the spacer is empty and the icon sits at the top; it moves down after onSizeChanged
        // reports the real size.
        var imageHeight by remember { mutableStateOf(0) }
        val density = LocalDensity.current
        // The key is density, so the pixel-to-dp conversion is redone when density changes. For
        // example, 600 px at density 3.0 gives 200.dp.
        val imageHeightDp by remember(density) {
            derivedStateOf { with(density) { imageHeight.toDp() } }
        }
        Image(
            painter = item.image.painter(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { imageHeight = it.height },
            contentScale = ContentScale.FillWidth
        )
        // This column overlays the image in the same Box rather than following it, so it needs the
        // spacer to push the icon below the image.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Places the icon right below the header image
            Spacer(Modifier.height(imageHeightDp))
            IconImage(icon = item.icon, size = 72.dp)
            Spacer(Modifier.height(4.dp))
            Text(
                text = item.name,
                color = CodeColors.TextColor.Primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}

@Composable
fun ItemDetails(item: ItemDetail) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = item.title,
            color = CodeColors.TextColor.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        Text(
            text = item.subtitle,
            color = item.color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
        )

        Text(
            text = item.description,
            color = item.color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun DescriptionText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = CodeColors.TextColor.Primary,
        style = MaterialTheme.typography.body2
    )
}

@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = CodeColors.TextColor.Primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )
}
