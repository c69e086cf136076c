package app.passwordscreen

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.dialog.AppDialog
import app.dialog.LoadingScreen
import vo.ActionButtonModel
import vo.GuildNoteSet
import vo.CongratulationModel
import vo.GuildWonState
import vo.LoginInfoModel
import vo.ErrorCode
import app.profile.FinishAnimation
import app.profile.vibrateDevice
import app.text.StringTexts
import app.navigation.Colors
import app.navigation.CopyMessageSnackbar
import app.navigation.NavigationObserver
import app.navigation.TabRow
import app.navigation.TabTitleItemModel
import app.navigation.TextButtonDefaultColors
import app.navigation.UiState
import app.navigation.showRefreshableTitledContent
import app.navigation.bindVM

/**
 * Entry composable for the password screen. It gets the PasswordScreenViewModel through Hilt and
 * collects its state into Compose state, so each new state recomposes ContentPane. The view
 * model's effect object supplies every callback the UI uses.
 */
@Composable
fun NavigatorRoute(navigator: NavigationObserver<PasswordAction>) {
    val viewModel = hiltViewModel<PasswordScreenViewModel>()
    val state by viewModel.state.collectAsState()

    // ContentPane receives the whole UiState, not just its data, so it is composed before load()
    // has produced anything and must cope with a state whose data is still null.
    ContentPane(state, viewModel.effect)

    navigator.bindVM(viewModel)
    app.navigation.OnceEffect(Unit) { viewModel.load() }
}

/**
 * Maps a UiState onto the slots of showRefreshableTitledContent. Pull-to-refresh calls
 * effect.onRefresh, and the back arrow calls effect.onBackClick. The main screen is drawn only
 * while state.data is non-null, and an error becomes an AppDialog whose dismiss and action buttons
 * call onErrorDismiss and onRetry.
 */
@Composable
fun ContentPane(state: UiState<GuildWonState, ErrorCode>, effect: UiEffect) {
    showRefreshableTitledContent(
        uiState = state,
        onRefresh = effect.onRefresh,
        title = { Text(text = stringResource(id = R.string.app_name)) },
        content = {
            IconButton(onClick = effect.onBackClick) {
                // A null contentDescription gives the back arrow no accessibility label.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            val data = state.data
            if (data != null) {
                MainScaffold(effect, data)

                // The loading overlay and the snackbar are composed after MainScaffold in the same
                // slot, so they come later than the list in the drawing order. Each one is driven
                // only by a flag on the data.
                if (data.loadingDialog) {
                    LoadingScreen()
                }

                // The snackbar stays in composition for as long as isShowSnackbar is true. It goes
                // away only when a new state clears the flag, for example after onSnackbarDismiss
                // has run.
                if (data.isShowSnackbar) {
                    CopyMessageSnackbar(effect.onSnackbarDismiss)
                }
            }
        },
        errorContent = { error ->
            AppDialog(message = error.name, onDismiss = effect.onErrorDismiss, onAction = effect.onRetry)
        }
    )
}

/**
 * Plays FinishAnimation across the full width and starts a device vibration when this composable
 * enters composition. DisposableEffect keyed on Unit runs its body once per entry, so
 * recompositions do not restart the vibration. Leaving composition runs onDispose, which stops the
 * vibration.
 */
@Composable
fun VibratorEffect() {
    FinishAnimation(Modifier.fillMaxWidth().wrapContentHeight()) {}
    val context = LocalContext.current

    DisposableEffect(Unit) {
        val vibrator = vibrateDevice(context)

        // vibrateDevice may return null, and the safe call makes disposal a no-op in that case.
        onDispose { vibrator?.cancel() }
    }
}

/**
 * Thin wrapper that resolves the model's text through StringTexts.of and takes the enabled state
 * from model.isEnable, with a 24dp horizontal inset.
 */
@Composable
fun ActionButton(model: ActionButtonModel, onClick: () -> Unit) {
    TextButtonDefaultColors(
        text = StringTexts.of(model.text),
        modifier = Modifier.padding(horizontal = 24.dp),
        enabled = model.isEnable,
        onClick = onClick
    )
}

/**
 * Centered congratulation block with three lines: a fixed heading, the model's description and, in
 * the secondary text color, registerDueTime. Each line is followed by a 16dp gap, and the gap
 * after the last line separates the block from whatever comes next in the list.
 */
@Composable
fun DetailCard(model: CongratulationModel) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
    ) {
        Text(
            text = "おめでとうございます",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displaySmall
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = model.description,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = model.registerDueTime,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Text.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Shows the image of whichever tab model is selected. If both are selected, first wins, and if
 * neither is selected, nothing is drawn. Each image is wrapped in movableContentOf and remembered
 * per imageRes, so switching tabs moves existing content instead of recreating it. A new imageRes
 * creates a new content instance.
 */
@Composable
fun SwitchPanels(first: TabTitleItemModel, second: TabTitleItemModel) {
    // Keeps each tab's content state while switching between the two tabs
    val firstContent = remember(first.imageRes) { movableContentOf { Image(painter = first.imageRes.painter(), contentDescription = null, modifier = Modifier.fillMaxWidth()) } }
    val secondContent = remember(second.imageRes) { movableContentOf { Image(painter = second.imageRes.painter(), contentDescription = null, modifier = Modifier.fillMaxWidth()) } }

    if (first.selected) {
        firstContent()
    } else if (second.selected) {
        secondContent()
    }
}

/**
 * Lays out the two tabs evenly across the width. Both tabs report clicks through the same
 * onTabClick with their own model, so the caller decides which tab becomes selected.
 */
@Composable
fun TwoPanelLayout(
    first: TabTitleItemModel,
    second: TabTitleItemModel,
    onTabClick: (TabTitleItemModel) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        TabRow(first, onTabClick)
        TabRow(second, onTabClick)
    }
}

/**
 * Card that shows the login ID and the initial password, each with a copy button, plus a show/hide
 * toggle. Each copy writes to the clipboard, performs a long-press haptic and then calls onCopy,
 * in that order. Password visibility comes only from model.isPasswordVisible. onToggle just
 * reports the tap, so the caller must supply a new model with the flag flipped.
 */
@Composable
fun PasswordSection(model: LoginInfoModel, onCopy: () -> Unit, onToggle: () -> Unit) {
    val clipboardManager = LocalClipboardManager.current
    val hapticFeedback = LocalHapticFeedback.current

    // Modifier order sets the geometry. The first padding is a 24dp margin outside the card, clip
    // plus background paint the rounded card inside that margin, and the second padding insets the
    // content by 24dp horizontally and 32dp vertically inside the card.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(Colors.Background.card)
        .padding(horizontal = 24.dp, vertical = 32.dp)
    ) {
        Text(
            text = model.title,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "ID",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(8.dp))
        // clip and border use the same 8dp rounded shape, so the white fill and the 1dp outline
        // line up at the corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, Colors.Border.primary, RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text the width that remains after the copy button is measured,
            // so a long ID wraps instead of pushing the icon out of the row.
            Text(
                text = model.id,
                modifier = Modifier.fillMaxWidth().weight(1f),
                style = MaterialTheme.typography.bodySmall
            )
            IconButton(onClick = {
                clipboardManager.setText(AnnotatedString(model.id))
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onCopy()
            }) {
                Icon(painter = painterResource(id = R.drawable.ic_copy), contentDescription = null)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "初期パスワード",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, Colors.Border.primary, RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row shows maskedPassword, while the copy button below puts model.password on the
            // clipboard. What is copied does not depend on isPasswordVisible.
            Text(
                text = model.maskedPassword,
                modifier = Modifier.fillMaxWidth().weight(1f),
                style = MaterialTheme.typography.bodySmall
            )
            IconButton(onClick = {
                clipboardManager.setText(AnnotatedString(model.password))
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onCopy()
            }) {
                Icon(painter = painterResource(id = R.drawable.ic_copy), contentDescription = null)
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.wrapContentSize().clickable { onToggle() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            val isPasswordVisible = model.isPasswordVisible
            // Drawable ids of the "hide" and "show" icons
            val iconId = if (isPasswordVisible) 2131231160 else 2131231159
            // The label is chosen by the same flag as the icon, so the two always switch together.
            val label = if (isPasswordVisible) "パスワードを非表示にする" else "パスワードを表示する"
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The outer full-width row only centers its content. The clickable modifier sits on the inner row,
 * so only the link text and its icon respond to taps.
 */
@Composable
fun InfoLink(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Row(modifier = Modifier.clickable { onClick() }) {
            Text(
                text = "スカラーシップ規約とは",
                color = Colors.Text.link,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(id = 2131231138),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Box that stacks the lazy list, filled by guildDetailContent from the state and effect, with
 * VibratorEffect composed after the list. This places the animation above the list while
 * isNeedChosenAnim is true.
 */
@Composable
fun MainScaffold(effect: UiEffect, state: GuildWonState) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn {
            guildDetailContent(state, effect)
        }

        // When isNeedChosenAnim turns false, VibratorEffect leaves composition, and its onDispose
        // cancels any vibration still running.
        if (state.isNeedChosenAnim) {
            VibratorEffect()
        }
    }
}

/**
 * Button for one note set. The click passes the whole model back, so one handler can serve every
 * item. The optional description and its 16dp spacer are added only when description is non-null,
 * so an item without one has no trailing gap.
 */
@Composable
fun CheckItem(model: GuildNoteSet, onClick: (GuildNoteSet) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
    ) {
        TextButtonDefaultColors(
            text = StringTexts.of(model.title),
            enabled = model.isEnable,
            onClick = { onClick(model) }
        )
        model.description?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Adds one lazy item of the given height. contentType "Spacer" lets the lazy list reuse spacer
 * compositions among items of the same type.
 */
fun LazyListScope.Spacer(height: Dp) {
    item(contentType = "Spacer") {
        // This call resolves to the foundation Spacer composable, because the item lambda's
        // receiver is LazyItemScope rather than LazyListScope, so the extension does not call
        // itself.
        Spacer(modifier = Modifier.height(height))
    }
}
