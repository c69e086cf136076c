/*
 * Builds the Compose screens for a campaign result. CampaignScreen gets AlroTixResultViewModel
 * through Hilt, binds it to the navigator, collects its state flow, and passes that state and the
 * view model's action set to CampaignContent. CampaignContent puts the result inside
 * showRefreshableContent, giving it a content lambda, an error lambda and a fallback message, and
 * draws at most one popup picked by the state's popup type. CampaignResultContent lays out a
 * scrolling column under a bottom-anchored receive button, and the button's measured height is fed
 * back as space at the end of the column. User events leave through AlroTixResultActions
 * callbacks.
 */
package app.campaign2

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.CodeColors
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.TextButtonDefaultColors as TextButton
import app.navigation.UiState
import app.navigation.showRefreshableContent
import app.profile.Avatar
import app.profile.FinishAnimation
import app.profile.vibrateDevice
import app.dialog.AppDialog
import app.dialog.AppDialogBase
import app.error.CodeErrorContent as ErrorContent
import app.image.AppError
import app.image.FirebaseImageRes
import app.image.DrawableImageRes
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixInputPopupDTO
import app.navigation.StringText as labelOf
import errorcode.ErrorCode
import alrotix.receive.AlroTixReceiveInfo

@Composable
fun CampaignScreen(
    navigator: NavigationObserver<CampaignAction>
) {
    // hiltViewModel scopes the view model to the current owner, so recompositions keep using the
    // same instance and its state.
    val vm: AlroTixResultViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    // Runs on every recomposition of CampaignScreen, before the content is drawn.
    navigator.bindVM(vm)
    CampaignContent(state = state, navigator = vm.onAction)
}

@Composable
fun CampaignContent(
    state: UiState<AlroTixResultState, AppError<out ErrorCode>>,
    navigator: AlroTixResultActions
) {
    showRefreshableContent(
        state,
        navigator.onRefresh,
        {
            val data = state.data
            // When state.data is null, the content slot draws nothing: no result and no popup.
            if (data != null) {
                CampaignResultContent(data, navigator)
                // Which popup to show over the result screen
                when (data.popupType.ordinal) {
                    // Ordinal 0 draws no popup. Any ordinal above 2 falls to else and also draws
                    // none.
                    0 -> {}
                    1 -> {
                        // Ordinal 1 needs the popup DTO nested in info.alroTixInputDTO. If either
                        // is null, no popup appears even though the type asks for one.
                        val popup = data.info.alroTixInputDTO?.popup
                        if (popup != null) {
                            CampaignInputPopup(popup, navigator.onPopupAction, navigator.onPopupDismiss)
                        }
                    }
                    // Ordinal 2 shows a fixed help dialog built from a drawable and hard-coded
                    // text, and passes dismissible = false. Its OK button reports onPopupDismiss.
                    2 -> AppDialog(
                        DrawableImageRes(2131231183),
                        "当選金の受取り方",
                        "受取るをタップした後「受取り待ち」バナーをタップし、当選金を受取ろう！",
                        "※当選金の残高への反映にはお時間がかかる場合がございます。反映されない場合は、しばらく経ってからもう一度お試しください。",
                        {
                            TextButton(labelOf("OK"), Modifier.fillMaxWidth(), true, navigator.onPopupDismiss, {})
                        },
                        dismissible = false
                    )
                    else -> {}
                }
            }
        },
        { ErrorContent(it, navigator.onRetry, navigator.onErrorClose) },
        "エラーが発生しました"
    )
}

/**
 * Plays FinishAnimation across the full width, and onFinish is handed to the animation as its
 * finish callback. The vibration started here lasts while the composable stays in composition.
 */
@Composable
fun VibrateEffect(onFinish: () -> Unit) {
    FinishAnimation(Modifier.fillMaxWidth().wrapContentHeight(), onFinishAnimation = onFinish)
    val context = LocalContext.current
    // Keyed on Unit, so vibrateDevice runs once when this enters composition, not on each
    // recomposition. onDispose cancels the vibrator when the composable leaves, and the ?. covers
    // a null vibrator.
    DisposableEffect(Unit) {
        val vibrator = vibrateDevice(context)
        onDispose {
            vibrator?.cancel()
        }
    }
}

/**
 * Stacks a centered title, the organizer name and a bordered card holding the amount with its
 * unit. The fixed spacers set the gaps between them.
 */
@Composable
fun AmountDisplay(receiveInfo: AlroTixReceiveInfo) {
    Spacer(Modifier.height(4.dp))
    Text(
        receiveInfo.title,
        Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium
    )
    Spacer(Modifier.height(24.dp))
    Text(
        receiveInfo.organizerName,
        Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineLarge
    )
    Spacer(Modifier.height(28.dp))
    Column(
        Modifier
            .padding(horizontal = 24.dp)
            .border(1.dp, CodeColors.Border.Default, RoundedCornerShape(12.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "今回受取れる金額",
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        Row(Modifier.wrapContentSize(), verticalAlignment = Alignment.Bottom) {
            val amount = receiveInfo.alroTixInputDTO?.grantedAmount
            // Formats the amount with grouping separators: 1234567 gives 1,234,567 under a
            // comma-grouping default locale. A null grantedAmount, or a missing alroTixInputDTO,
            // leaves an empty number beside the unit.
            val amountText = if (amount != null) "%,d".format(amount) else null
            Text(
                amountText ?: "",
                Modifier.wrapContentSize().alignBy(FirstBaseline),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displayMedium
            )
            Spacer(Modifier.width(2.dp))
            Text("円", Modifier.alignBy(FirstBaseline), style = MaterialTheme.typography.headlineLarge)
        }
    }
}

/**
 * The caller's modifier goes on the outer column, and that is how CampaignResultContent measures
 * this header's height. The top spacer adds the status-bar inset plus 80dp, and the image is
 * scaled to fill the width.
 */
@Composable
fun CongratulationsContent(modifier: Modifier) {
    Column(modifier.fillMaxWidth()) {
        Spacer(Modifier.statusBarsPadding().padding(top = 80.dp))
        Text(
            "Congratulations!",
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displayMedium
        )
        Spacer(Modifier.height(12.dp))
        Text(
            "おめでとうございます！\n" +
                    "残高（電子マネー）を受取りましょう。",
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(28.dp))
        Image(
            painterResource(2131231264),
            null,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * A pill-shaped row that sends shareText through the system share chooser as plain text. While
 * enabled is false, clicks are ignored.
 */
@Composable
fun ShareButton(enabled: Boolean, shareText: String, onShared: () -> Unit) {
    val context = LocalContext.current
    Row(
        Modifier
            .clip(RoundedCornerShape(24.dp))
            .border(1.dp, CodeColors.Border.Default, RoundedCornerShape(24.dp))
            .clickable(enabled = enabled) {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                // A null title leaves the chooser with its default heading. onShared runs right
                // after startActivity returns, not after the user picks a target or finishes
                // sharing.
                val shareIntent = Intent.createChooser(intent, null)
                context.startActivity(shareIntent)
                onShared()
            }
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("抽選結果をシェアする", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.width(12.dp))
        Image(painterResource(2131231144), null, Modifier.size(16.dp))
    }
}

@Composable
fun CampaignResultContent(
    confirmApply: AlroTixResultState,
    navigator: AlroTixResultActions
) {
    // Holds the receive button's reported size in pixels. It starts at zero, so the first frame
    // reserves no bottom space.
    val buttonSize = remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    // Bottom space so the scrolled content is not hidden behind the floating button
    val buttonHeight = remember(density) {
        // derivedStateOf reruns when buttonSize changes and converts pixels to dp. For example,
        // 144px at density 3 gives 48dp.
        derivedStateOf { with(density) { buttonSize.value.height.toDp() } }
    }
    Box {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                // Header height in pixels, 0 until the header is first measured. The card position
                // depends on it, so the first frame puts the card at the top.
                val congratsHeight = remember { mutableIntStateOf(0) }
                CongratulationsContent(Modifier.onSizeChanged { congratsHeight.intValue = it.height })
                val congratsHeightDp = with(LocalDensity.current) { congratsHeight.intValue.toDp() }
                // The card overlaps the bottom of the congratulations header by 24dp
                val cardTop = (congratsHeightDp - 24.dp).coerceAtLeast(0.dp)
                // The white card with rounded top corners is drawn after the header in the same
                // Box, so it paints over the header's last 24dp. The organizer avatar is centered
                // inside it.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = cardTop)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(Color.White)
                        .padding(horizontal = 24.dp)
                        .padding(top = 32.dp)
                ) {
                    Avatar(Modifier.align(Alignment.Center), FirebaseImageRes(confirmApply.info.organizerImageFile), 72f)
                }
                // Sits in the same Box, so the animation is layered over the header and card. Its
                // finish is reported through onAnimationFinished.
                VibrateEffect(navigator.onAnimationFinished)
            }
            val info = confirmApply.info
            AmountDisplay(info)
            Spacer(Modifier.height(16.dp))
            // The share button is left out whenever alroTixInputDTO, its share data or the text is
            // null.
            val shareText = info.alroTixInputDTO?.share?.shareText
            if (shareText != null) {
                ShareButton(confirmApply.isEnabled, shareText, navigator.onShared)
            }
            Spacer(Modifier.height(24.dp))
            Spacer(Modifier.height(buttonHeight.value))
        }
        // Drawn after the scrolling column, so it floats above it at the bottom center. The last
        // lambda stores the reported size, which drives buttonHeight. It is disabled together with
        // the share button when isEnabled is false.
        TextButton(
            labelOf("受取る"),
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(24.dp),
            confirmApply.isEnabled,
            navigator.onReceive,
            { buttonSize.value = it.size.toSize() }
        )
    }
}

/**
 * Shows the avatar from imageFileName, the main and sub copy, and one full-width button that
 * passes buttonLink to onAction. onDismiss is handed to AppDialogBase as its onAction.
 */
@Composable
fun CampaignInputPopup(dto: AlroTixInputPopupDTO, onAction: (String) -> Unit, onDismiss: () -> Unit) {
    AppDialogBase(
        { Avatar(Modifier, FirebaseImageRes(dto.imageFileName), 72f) },
        dto.mainCopy, dto.subCopy,
        trailingContent = {
            TextButton(labelOf(dto.buttonText), Modifier.fillMaxWidth(), true, { onAction(dto.buttonLink) }, {})
        },
        onAction = onDismiss
    )
}
