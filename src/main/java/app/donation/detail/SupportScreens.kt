/*
 * Renders a support detail screen from a view model's UI state. SupportScreen gets the view model,
 * collects its uiState, hands it to SupportContainer and asks for a load once. SupportContainer
 * lets UiStateScreens choose between content and error; when data is present it stacks
 * SupportScaffold under a circular close image. SupportScaffold puts a lazy list of a header and
 * content blocks under a bottom action bar, and feeds the bar's measured height back into the
 * list's bottom padding. SupportStatusBar draws a message from a StatusBarDTO and is not called by
 * the other functions here.
 */
package app.donation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import common.AppColors
import common.ColumnGap
import app.navigation.NavigationObserver
import common.Navigator
import app.navigation.OnceEffect
import common.TextButtonDefaultColors
import app.navigation.UiState
import app.navigation.UiStateScreens
import errors.ErrorView
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO
import app.navigation.StringText

/**
 * The caller's modifier carries the alignment and size reporting, and onClick receives the same
 * SupportAction that was rendered, so the caller decides what to do for each variant.
 */
@Composable
fun SupportContent(
    modifier: Modifier,
    state: SupportAction,
    onClick: (SupportAction) -> Unit,
) {
    // The background is applied before the padding and insets, so it fills the whole bar,
    // including the 24dp vertical padding and the navigation bar inset.
    Column(
        modifier = modifier
            .background(AppColors.Background.base)
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .navigationBarsPadding()
    ) {
        when (state) {
            // Shows a centered message with a login button 16dp below it.
            SupportAction.LoginRequired -> {
                Text(
                    text = "支援するにはログインが必要です",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.Text.tertiary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
                ColumnGap(16.dp)
                TextButtonDefaultColors(StringText("ログイン"), onClick = { onClick(state) })
            }
            is SupportAction.Support -> TextButtonDefaultColors(StringText("支援に進む"), onClick = { onClick(state) })
            // Closed and any other variant draw nothing, but the column keeps its padding, so with
            // no navigation inset it is still 48dp tall (24 + 24), and SupportScaffold reserves
            // that space.
            SupportAction.Closed -> {}
            else -> {}
        }
    }
}

@Composable
internal fun SupportScreen(
    navigator: Navigator<SupportDestination>,
) {
    // hiltViewModel supplies the view model from the current ViewModelStoreOwner, so recomposition
    // reuses the same instance.
    val viewModel: SupportDetailViewModel = hiltViewModel()
    // Each new UiState emitted by the view model recomposes the container.
    val uiState by viewModel.uiState.collectAsState()
    NavigationObserver(navigator, viewModel)
    SupportContainer(uiState, viewModel.actions)
    // The key Unit never changes, so later recompositions caused by new uiState give the effect no
    // new key.
    OnceEffect(Unit) { viewModel.load() }
}

@Composable
fun SupportContainer(
    uiState: UiState<SupportDetail, DetailError>,
    actions: SupportActions,
) {
    // If uiState.data is null inside the content lambda, nothing is drawn there.
    UiStateScreens(
        uiState,
        actions.onRefresh,
        content = {
            uiState.data?.let { detail ->
                Box(modifier = Modifier.fillMaxSize()) {
                    // Children of a Box are drawn in declaration order, so the close image drawn
                    // next sits on top of the scaffold.
                    SupportScaffold(detail, actions.onAction, actions.onBlockClick)
                    // statusBarsPadding comes first so the button sits below the status bar. The
                    // shadow comes before the clip so it is drawn around the circle. clickable
                    // comes after the clip, so the touch target and ripple are the 32dp circle.
                    Image(
                        painter = painterResource(2131231104),
                        contentDescription = null,
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 8.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(4.dp, CircleShape)
                            .clip(CircleShape)
                            .clickable { actions.onClose() }
                            .align(Alignment.TopEnd),
                    )
                }
            }
        },
        error = { error ->
            ErrorView(error, actions.onRetry, actions.onBack)
        },
    )
}

/**
 * Draws the cover image at full width with a circular icon centered across its bottom edge.
 */
@Composable
fun SupportHeader(
    image: ImageRes,
    icon: ImageRes,
) {
    // One value sets both the icon size and the gap below the image: a 72dp icon with a 36dp gap
    // puts half the icon over the image.
    val iconSize = 72.dp
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = image.painter(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // Leaves room for the lower half of the overlapping icon
            ColumnGap(iconSize / 2)
        }
        // It is aligned to the Box's bottom, and the Box is the image height plus 36dp tall, so
        // only the icon's upper 36dp overlaps the image. The clip comes before the border, so the
        // border follows the circle.
        Image(
            painter = icon.painter(),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .clip(CircleShape)
                .border(2.dp, AppColors.Border.primary, CircleShape)
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * The ColumnScope receiver lets each block emit several children straight into the caller's
 * Column. Unmatched block types draw nothing.
 */
@Composable
fun ColumnScope.SupportBlockItem(
    block: SupportBlock,
    onClick: (SupportBlock) -> Unit,
) {
    when (block) {
        is SupportBlock.Paragraph -> {
            Text(
                block.text,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        is SupportBlock.Section -> {
            Text(
                block.title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium,
            )
            ColumnGap(8.dp)
            // A Section body sits in a rounded, bordered row that does not respond to clicks.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, AppColors.Border.primary, RoundedCornerShape(12.dp))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    block.body,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
        is SupportBlock.Link -> {
            Text(
                block.title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium,
            )
            ColumnGap(8.dp)
            // clip comes before clickable so the ripple stays inside the rounded corners. The
            // padding comes after clickable, so the whole padded row is tappable.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, AppColors.Border.primary, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClick(block) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceBetween pushes the label to the start and the 24dp icon to the end.
                Text(block.label, style = MaterialTheme.typography.titleMedium)
                Image(
                    painter = painterResource(2131231084),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
        is SupportBlock.Picture -> {
            Image(
                painter = block.image.painter(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
        is SupportBlock.LinkPicture -> {
            // The whole picture is tappable and passes the block itself to onClick.
            Image(
                painter = block.image.painter(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(block) },
                contentScale = ContentScale.FillWidth,
            )
        }
        else -> {}
    }
}

@Composable
fun SupportScaffold(
    detail: SupportDetail,
    onAction: (SupportAction) -> Unit,
    onBlockClick: (SupportBlock) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The size starts at Size.Zero, so the first frame has no bottom padding until
        // onSizeChanged reports the bar.
        var bottomBarSize by remember { mutableStateOf(Size.Zero) }
        val density = LocalDensity.current
        // The list is padded by the measured height of the bottom bar so nothing is hidden under it
        val bottomBarHeight by remember { derivedStateOf { with(density) { bottomBarSize.height.toDp() } } }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = bottomBarHeight),
        ) {
            // All blocks share one lazy item, so they are composed together rather than one at a
            // time as they scroll into view.
            item { SupportHeader(detail.image, detail.icon) }
            item {
                Column(modifier = Modifier.padding(16.dp)) {
                    detail.blocks.forEach { block -> SupportBlockItem(block, onBlockClick) }
                }
            }
        }
        // Declared after the list so it is drawn over it. onSizeChanged stores the size in pixels,
        // and the derived state turns it into dp: for example, 144px at density 3 gives 48dp of
        // list padding.
        SupportContent(
            Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged { bottomBarSize = it.toSize() },
            detail.action,
            onAction,
        )
    }
}

@Composable
fun SupportStatusBar(dto: StatusBarDTO) {
    // The padding comes before the background, so the 24dp side margins stay unpainted and only
    // the inner area takes the DTO's background color.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(dto.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        // The 7dp vertical padding around the text sets the bar's height.
        Text(
            dto.message,
            modifier = Modifier.padding(vertical = 7.dp),
            color = dto.colors.text,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
