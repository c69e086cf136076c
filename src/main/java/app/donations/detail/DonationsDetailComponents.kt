/*
 * Draws the donation detail screen with Jetpack Compose. NavigatorContent gets its view model
 * through Hilt, binds it to the navigator and collects its loading state, then hands that state
 * and the view model's event listener to CommunicationContent. CommunicationContent lets
 * showRetryableContent choose between the content, an error screen and a retry. ContentBody puts
 * the lazily built detail list under a floating close button. The other composables each draw one
 * section from a model and plain callbacks, and spacerItem adds fixed gaps to a lazy list.
 */
package app.donations.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.profile.Avatar
import app.navigation.Colors as AppColors
import app.navigation.bindVM
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors as TextButton
import app.navigation.UiState
import app.navigation.showRetryableContent
import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId
import app.image.ImageRes
import app.dialog.LoadingScreen
import app.text.StringTexts.of as uiText

@Composable
fun NavigatorContent(navigator: NavigationObserver<DonationsDetailAction>) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions and navigation back to this entry reuse the same view model instead of
    // creating a new one.
    val vm = hiltViewModel<DonationsDetailViewModel>()
    // collectAsState subscribes to the flow and recomposes this function on each new emission, so
    // state is always the latest UiState the view model produced.
    val state by vm.loading.collectAsState()
    navigator.bindVM(vm)
    // State and listener come from the same view model, so events raised by the UI go back to the
    // object that produces the state being shown.
    CommunicationContent(state, vm.viewEventListener)
}

/**
 * Reads no view model itself and works only from its two parameters, so it can be driven by any
 * UiState and listener.
 */
@Composable
fun CommunicationContent(
    state: UiState<DonationsDetailState, DropdownMenuExpandState>, listener: DetailEventListener
) {
    showRetryableContent(
        state,
        {
            // Content is drawn only when data is present. While reloading with data already shown,
            // the loading screen is drawn after ContentBody and so covers it instead of replacing
            // it.
            state.data?.also {
                ContentBody(it, listener)
                if (state.loading) {
                    LoadingScreen(uiText("通信中"))
                }
            }
        },
        {
            // onRefresh() and onBackPressed() are called here, so ErrorScreen receives the values
            // they return rather than the listener functions. The same onRefresh() result is also
            // passed below as the retry argument.
            ErrorScreen(it, listener.onRefresh(), listener.onBackPressed())
        },
        listener.onRefresh()
    )
}

@Composable
fun ItemRow(item: CodeListEntry) {
    // The label, value and suffix are centred together as one group. Value and suffix share the
    // item's colour, while the label keeps the secondary text colour.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        Text(
            text = item.label,
            color = AppColors.TextColor.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        // Only the value uses subtitle2, while label and suffix use caption, so the number is set
        // in a different type style from the words around it.
        Text(
            text = item.value,
            color = item.color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
        )
        Text(
            text = item.suffix,
            color = item.color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun BulletList(title: String, items: List<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
        Text(
            title,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.TextColor.primary,
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.height(8.dp))
        // An empty list shows only the title and spacer. One entry is shown boxed without a bullet
        // mark. Two or more each get a "・" mark on their own row.
        when (items.size) {
            1 -> {
                // The size is exactly 1 in this branch, so the empty-string fallback is never used
                // and the single entry is always shown.
                Text(
                    items.firstOrNull() ?: "",
                    Modifier.fillMaxWidth()
                        .border(1.dp, AppColors.BorderColor.primary, RoundedCornerShape(12.dp))
                        .padding(16.dp),
                    color = AppColors.TextColor.primary,
                    style = MaterialTheme.typography.subtitle2
                )
            }

            0 -> {}
            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .border(1.dp, AppColors.BorderColor.primary, RoundedCornerShape(12.dp))
                        .padding(16.dp)
                ) {
                    // Each entry gets its own Row. A Row measures the bullet first and gives the
                    // text the remaining width, so long entries wrap beside the mark and not under
                    // it.
                    items.forEach {
                        Row {
                            Text(
                                "・",
                                color = AppColors.TextColor.primary,
                                style = MaterialTheme.typography.subtitle2
                            )
                            Text(
                                it,
                                color = AppColors.TextColor.primary,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun BalanceRow(model: DonationAmountModel, enabled: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // All four spans are one Text, so the sentence wraps and centres as a single paragraph
        // even though each part has its own type size.
        Text(
            buildAnnotatedString {
                withStyle(
                    MaterialTheme.typography.body2.copy(color = AppColors.TextColor.primary).toSpanStyle()
                ) {
                    append("現在の残高")
                }
                withStyle(
                    MaterialTheme.typography.h6.copy(color = AppColors.TextColor.primary).toSpanStyle()
                ) {
                    // "%,d" groups digits using the default locale, for example 1234567 becomes
                    // 1,234,567 where commas are the separator. It needs an integer amount,
                    // because String.format throws for other types with %d.
                    append("%,d".format(model.amount))
                }
                withStyle(
                    MaterialTheme.typography.subtitle2.copy(color = AppColors.TextColor.primary).toSpanStyle()
                ) {
                    append("円")
                }
                withStyle(
                    MaterialTheme.typography.body2.copy(color = AppColors.TextColor.primary).toSpanStyle()
                ) {
                    append("です")
                }
            },
            modifier = Modifier.padding(vertical = 8.dp),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        // enabled affects only the button, so the balance is shown the same way whether or not the
        // button can be pressed.
        TextButton(uiText(model.buttonLabel), enabled = enabled, onClick = onClick)
    }
}

@Composable
fun LabeledIconRow(image: ImageRes, icon: ImageRes, text: String) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        // Saved across recreation, this stays 0 until the first onSizeChanged, so the column first
        // lays out at the top of the box and then moves down once the image has been measured.
        val imageHeight = rememberSaveable { mutableIntStateOf(0) }
        val density = LocalDensity.current
        // Offsets the column below by the measured height of the image
        val offset by remember(density) {
            // remember is keyed on density, so a density change builds a new derived state.
            // derivedStateOf recomputes only when the saved pixel height changes, for example 300
            // px at density 2.0 gives a 150dp offset.
            derivedStateOf { with(density) { imageHeight.intValue.toDp() } }
        }
        Image(
            image.painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().onSizeChanged { imageHeight.intValue = it.height },
            contentScale = ContentScale.FillWidth
        )
        // Declared after the Image inside the Box, so it draws on top of it. The spacer puts the
        // avatar's top edge at the image's bottom edge.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(offset))
            Avatar(avatarImage = icon, size = 72f)
            Spacer(Modifier.height(4.dp))

            Text(
                text,
                color = AppColors.TextColor.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}

@Composable
fun LoginPrompt(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No colour is given here, unlike the other texts in this file, so this message takes the
        // content colour provided by its surroundings.
        Text(
            "購入にはログインが必要です",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(16.dp))
        TextButton(uiText("ログイン"), onClick = onClick)
    }
}

@Composable
fun ContentBody(data: DonationsDetailState, listener: DetailEventListener) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // All scrolling sections come from detailItems, using the same state and listener. The
            // LazyColumn composes only the items that are on screen.
            detailItems(data, listener)
        }
        // Drawn after the LazyColumn so the close button floats above the scrolling content. The
        // status bar inset is added inside the 8dp padding, so the button never sits under the
        // status bar.
        Surface(
            modifier = Modifier.align(Alignment.TopStart)
                .padding(start = 8.dp, top = 8.dp)
                .statusBarsPadding(),
            shape = CircleShape,
            elevation = 4.dp
        ) {
            CloseButton(listener)
        }
    }
}

@Composable
fun TitleText(content: DonationsDetailHeaderState) {
    // The outer horizontal padding comes before background, so the coloured band is inset 24dp
    // from each side. The vertical padding comes after it, so the band extends 8dp above and below
    // the text.
    Text(
        content.text,
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(content.backgroundColor)
            .padding(vertical = 8.dp),
        color = content.textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle2
    )
}

@Composable
fun WeightedLabelRow(model: DonationsDetailReferenceModel, onClick: () -> Unit) {
    // Modifier order sets the layers: the outer paddings sit outside the bordered box, clip keeps
    // the click ripple inside the rounded corners, and the final 12dp padding is inside the
    // clickable area.
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 8.dp)
            .border(1.dp, AppColors.BorderColor.primary, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left after the spacer and image, so the image
        // stays at the end edge and a long title wraps.
        Text(
            model.title,
            modifier = Modifier.weight(1f),
            color = AppColors.TextColor.primary,
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.width(8.dp))
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and the row is announced by its title alone.
        Image(painterResource(2131231084), contentDescription = null)
    }
}

@Composable
fun CheckboxRow(
    model: DonationsDetailDonationAmountModel,
    onClick: (DonationsDetailContentId) -> Unit
) {
    // clickable comes after both paddings, so the 24dp side gaps and the 16dp top gap do not
    // respond to taps. Only the checkbox and label area does.
    Row(
        modifier = Modifier.padding(horizontal = 24.dp)
            .padding(top = 16.dp)
            .clickable(onClick = ContentIdClickLambda(onClick, model)),
        horizontalArrangement = Arrangement.Center
    ) {
        // Checked and unchecked boxes use the same colour, so only the tick mark shows which
        // option is selected.
        val color = AppColors.TextColor.primary
        // With onCheckedChange null the checkbox takes no taps itself. The row's clickable handles
        // them, and the tick changes only when a new option with a different checked value is
        // passed in.
        Checkbox(
            checked = model.selected,
            onCheckedChange = null,
            modifier = Modifier.size(20.dp),
            colors = CheckboxDefaults.colors(checkedColor = color, uncheckedColor = color)
        )
        Spacer(Modifier.width(8.dp))
        Text(model.amountName, style = MaterialTheme.typography.subtitle2)
    }
}

/**
 * Adds exactly one lazy item, a fixed-height gap between other items.
 */
fun LazyListScope.spacerItem(height: Dp) {
    // The item is added without a key, so its identity in the list is its position and it is
    // recomposed as a new item when earlier items are inserted or removed.
    item {
        Spacer(Modifier.height(height))
    }
}
