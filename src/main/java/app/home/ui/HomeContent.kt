/*
 * Builds the home screen with Jetpack Compose. HomeScreen gets a Hilt view model, binds navigation
 * and passes the collected UI state and listeners to showSheet. Once data exists, showSheet draws
 * BannerSection and, when flagged, a server error dialog. BannerSection shows a horizontal row of
 * ItemCard entries with the optional banner from renderBanner laid over its bottom, and feeds the
 * banner's measured height back into the list padding. ItemList shows the same cards in a
 * horizontal pager with a page indicator, and every click goes through lambdas held by
 * ViewEventListeners.
 */
package app.home.ui

import app.event.Event
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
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
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import coil.compose.SubcomposeAsyncImage
import common.BindNavigator
import common.BottomBar
import app.navigation.NavigationObserver
import common.NetworkImage
import app.navigation.OnceEffect
import common.OverlayTextColor
import app.navigation.UiState
import common.UiStateScreen
import dialog.AlertDialog
import dialog.ErrorCode
import dialog.serverErrorDialog
import image.resolveImageUrl
import indicator.PagerIndicator
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import kotlinx.coroutines.launch
import locals.LocalBottomBar
import model.CodeItem
import model.HomeContentData
import theme.LabelTextStyle
import theme.descriptionText

@Composable
fun BannerSection(content: HomeContentData, listeners: ViewEventListeners) {
    Box(Modifier.fillMaxSize()) {
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Each row item is 40% of the screen width: on a 360 dp screen, 360 − 216 = 144 dp.
        val itemWidth = screenWidthDp.toFloat() - (screenWidthDp * 0.6).toFloat()
        val density = LocalDensity.current
        // Starts at Size.Zero, so the first frame has no bottom padding. After the banner is laid
        // out, onGloballyPositioned writes its pixel size here, and the list recomposes with the
        // real height.
        var bannerSize by remember { mutableStateOf(Size.Zero) }
        // Converts the measured pixel height to dp with the current density, and derivedStateOf
        // recomputes only when bannerSize changes. For example, 300 px at density 2.0 gives 150
        // dp.
        val bannerHeight by remember { derivedStateOf { with(density) { bannerSize.height.toDp() } } }
        // Leaves room at the bottom of the list for the banner drawn over it
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = bannerHeight),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The whole row is a single item of the column, so the 24 dp spacing applies only
            // between items added beside it.
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each card sits in a fixed-width Box, so the card's image takes that width
                    // and its height follows from the image.
                    items(content.items) { item ->
                        Box(Modifier.width(itemWidth.dp)) {
                            ItemCard(item, listeners.onItemClick)
                        }
                    }
                }
            }
        }
        // With no banner, nothing writes bannerSize and the list keeps zero bottom padding. The
        // size measured here covers the whole banner container, so the list padding also includes
        // the backdrop and bottom bar padding when the bar is visible.
        content.banner?.let { banner ->
            renderBanner(
                Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { coordinates ->
                        bannerSize = coordinates.size.toSize()
                    },
                banner,
                listeners.onBannerClick
            )
        }
    }
}

@Composable
fun renderBanner(
    modifier: Modifier,
    dto: BannerDTO,
    onClick: (BannerDTO) -> Unit
) {
    val density = LocalDensity.current
    // This state is separate from BannerSection's. It tracks only the remote image, so the
    // background image below can match that image's height.
    var bannerSize by remember { mutableStateOf(Size.Zero) }
    // Converts the image's measured height to dp. It stays 0 dp until the remote image has been
    // laid out.
    val bannerHeight by remember { derivedStateOf { with(density) { bannerSize.height.toDp() } } }
    // wrapContentHeight lets the container be only as tall as its contents, which the bottom
    // alignment and the measured size rely on.
    val baseModifier = modifier.fillMaxWidth().wrapContentHeight()
    // With a visible bottom bar the banner gets a backdrop and sits above the bar
    val containerModifier = when (LocalBottomBar.current) {
        BottomBar.Hidden -> baseModifier
        BottomBar.Visible -> baseModifier
            .background(Color.DarkGray)
            .padding(bottom = BottomBar.height)
            .navigationBarsPadding()
    }
    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // Drawn first so it lies behind the remote image. FillBounds stretches it to the full
        // width and to the height measured from that image.
        Image(
            painter = painterResource(2131231181),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(bannerHeight),
            contentScale = ContentScale.FillBounds
        )
        // Width is capped at 400 dp. onGloballyPositioned comes after both paddings, so the
        // reported size excludes the 16 dp margins. The empty error slot draws nothing when
        // loading fails.
        SubcomposeAsyncImage(
            model = resolveImageUrl(dto.imagePath),
            contentDescription = null,
            modifier = Modifier
                .widthIn(0.dp, 400.dp)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onClick(dto) }
                .onGloballyPositioned { coordinates ->
                    bannerSize = coordinates.size.toSize()
                },
            error = {}
        )
    }
}

@Composable
fun HomeScreen(navigator: NavigationObserver<ItemDetail>) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel: HomeViewModel = hiltViewModel()
    BindNavigator(navigator, viewModel)
    // collectAsState makes this screen recompose each time uiState emits a new value.
    showSheet(viewModel.uiState.collectAsState().value, viewModel.listeners)
    // Tracking and loading run inside OnceEffect keyed on the view model. load runs in
    // viewModelScope, so it is tied to the view model's lifetime rather than this composable's.
    OnceEffect(viewModel) {
        viewModel.analytics.track(Event.Screen.HOME)
        viewModel.viewModelScope.launch { viewModel.load() }
    }
}

@Composable
fun showSheet(state: UiState<HomeContentData, ErrorCode>, listeners: ViewEventListeners) {
    // Loading and error slots are empty, and retry is forwarded to the listeners.
    UiStateScreen(
        state = state,
        onRetry = { listeners.onRetry() },
        loading = {},
        content = {
            state.data?.let { content ->
                BannerSection(content, listeners)
                // Composed after BannerSection so the dialog lies above it. Confirm and dismiss
                // pass the dialog's callback argument on unchanged.
                if (content.isDialogVisible) {
                    AlertDialog(
                        model = serverErrorDialog,
                        onConfirm = { listeners.onDialogConfirm(it) },
                        onDismiss = { listeners.onDialogDismiss(it) }
                    )
                }
            }
        },
        error = {}
    )
}


/**
 * アイテムの一覧表示
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemList(list: List<CodeItem>, onClick: (CodeItem) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // pageCount is a lambda, so the pager reads list.size whenever it needs the count. An
        // empty list gives zero pages.
        val pagerState = rememberPagerState(pageCount = { list.size })
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 8.dp
        ) { page ->
            ItemCard(list[page], onClick)
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The indicator gets the same count as the pager, so its dots match the pages.
        PagerIndicator(
            pagerState,
            list.size,
            Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
fun ItemCard(item: CodeItem, onClick: (CodeItem) -> Unit) {
    // Clipping before clickable keeps the click ripple inside the rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick(item) }
    ) {
        // FillWidth scales the image to the card width, and the height follows from the aspect
        // ratio.
        NetworkImage(
            Modifier.fillMaxWidth(),
            resolveImageUrl(item.imagePath),
            contentScale = ContentScale.FillWidth
        )
        // The order clip, background, padding fills the rounded shape with the label color and
        // keeps the text padding inside it.
        item.label?.let { label ->
            Text(
                text = label.text,
                modifier = Modifier
                    .padding(start = 12.dp, top = 12.dp)
                    .clip(RoundedCornerShape(74.dp))
                    .background(label.style.backgroundColor)
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                color = label.style.textColor,
                textAlign = TextAlign.Center,
                style = LabelTextStyle
            )
        }
        // Aligned to the bottom of the Box, so the description strip overlays the lower edge of
        // the image.
        item.description?.let { description ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0x6617212A))
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // One line with an ellipsis, so a long title cannot make the strip taller.
                Text(
                    text = description.title,
                    color = OverlayTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )

                // Also capped at one line, so the strip keeps a fixed height of two lines.
                Text(
                    text = description.text,
                    color = OverlayTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.descriptionText
                )
            }
        }
    }
}
