/*
 * Compose UI for the result screen shown after a won round of the challenge. showBattleNavigator
 * collects UiState from the hilt-provided GuildDetailState and passes it to
 * showLoginRequiredSheet, which wraps a retryable content area inside a modal bottom sheet. When
 * data is present, showBattleResultSheet draws a header (challenge count, winner label, prize
 * card), then the next-step buttons from showResultMessage, then PrizeDialogs. Every button click
 * goes to a callback on the shared ViewEventListeners, so the composables keep no state of their
 * own beyond sheet and scroll state.
 */
package app.battle.ui

import app.event.Event
import android.app.Activity
import android.media.AudioManager
import android.media.SoundPool
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors as AppColors
import app.dialog.AlertDialog
import app.navigation.bindVM
import app.navigation.NavigationObserver
import app.ui.PrimaryButton
import app.navigation.OnceEffect as ScreenEffect
import app.navigation.showRetryableContent
import app.navigation.TextButton as SubButton
import app.navigation.Defaults
import app.text.buttonLabel
import app.text.StringTexts
import app.navigation.UiState
import app.navigation.VerticalSpacer
import androidx.compose.ui.window.DialogProperties
import app.image.ImageRes
import login.LoginRequiredSheet
import prize.PrizeDialogs
import app.amount.Amount as ValueUtils

/**
 * Picks the action area by whether nextThing is null. A non-null value shows a headline naming it,
 * a continue button and a quit button; null shows only a button to go on to receiving. Quitting
 * and the single button both call onProceedToReceive, so receiving is reached through the same
 * callback either way.
 */
@Composable
fun showResultMessage(
    listeners: ViewEventListeners,
    nextThing: ValueUtils?,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (nextThing != null) {
            Text(
                "次は${nextThing}！",
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3,
            )
            VerticalSpacer(16.dp)
            PrimaryButton(
                buttonLabel("次の挑戦に進む"),
                Modifier.fillMaxWidth(),
                onClick = listeners.onNextChallenge
            )
            VerticalSpacer(8.dp)
            // The gray background with secondary content color makes quitting look weaker than the
            // primary continue button above it.
            SubButton(
                StringTexts.of("挑戦をやめる"),
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Gray,
                    contentColor = AppColors.Content.Secondary
                ),
                onClick = listeners.onProceedToReceive
            )
        } else {
            PrimaryButton(
                buttonLabel("受取りに進む"),
                Modifier.fillMaxWidth(),
                onClick = listeners.onProceedToReceive
            )
        }
    }
}

/**
 * Turns the view model's uiState flow into Compose state, so each new emission recomposes the
 * login sheet and everything inside it with the latest UiState.
 */
@Composable
fun showBattleNavigator(
    navigator: NavigationObserver<CodeListEntry>,
) {
    val viewModel: GuildDetailState = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // The navigator is bound to the same view model instance whose listeners and state are used
    // below.
    navigator.bindVM(viewModel)
    showLoginRequiredSheet(state, viewModel.listeners)
    // The effect is keyed on Unit, so the key never changes across recompositions of this
    // composable.
    ScreenEffect(Unit) {
        viewModel.analytics.sendEvent(Event.SGarnoraResultWon)
    }
}

/**
 * ログインが要求されたときのボトムシートdialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showLoginRequiredSheet(
    state: UiState<ItemDetail, ErrorCode>,
    listeners: ViewEventListeners,
) {
    // The sheet starts hidden, and in this code only the LaunchedEffect below ever calls show().
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    ModalBottomSheetLayout(
        sheetContent = {
            LoginRequiredSheet(
                title = "賞金の受取りにはログインが必要です",
                message = "ログインしたあとに、賞金の受取りをしてください。",
                footnote = "※該当のじゃんけん開始から30日以内に賞金を受取らない場合は無効になります。",
                onLogin = listeners.onLogin,
                onLoginLater = listeners.onLoginLater,
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        // The main lambda draws nothing while state.data is null; the error lambda shows an
        // AlertDialog that uses onErrorClose for both of its callbacks.
        showRetryableContent(
            state,
            mainContent = { state.data?.let { result ->
                showBattleResultSheet(result, listeners)
                // 受取りにログインが必要なときはシートを開く
                LaunchedEffect(state) {
                    if (result.requiresLogin) sheetState.show()
                }
            } },
            errorContent = {
                AlertDialog(it, listeners.onErrorClose, listeners.onErrorClose)
            },
            Defaults.emptyAction,
        )
    }
}

/**
 * A 280dp-tall card whose lower half is painted with the page background and whose upper half
 * stays transparent over the primary-colored header, with the prize image centered on top so that
 * it straddles the color boundary.
 */
@Composable
fun showPrizeCard(image: ImageRes) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(280.dp)
    ) {
        // 下半分だけ背景色で塗り、上半分は透けたままにする
        Column(Modifier.fillMaxSize()) {
            // Two equal weights of 1f split the 280dp height into two 140dp halves: this empty
            // upper one and the painted lower one.
            Spacer(Modifier.weight(1f))
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // This full-width image sits at the top of the lower half at its natural aspect
                // ratio, and the background box below fills whatever height remains.
                Image(
                    painterResource(2131231006),
                    null,
                    Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(AppColors.Neutral.background)
                )
            }
        }
        // Drawn after the background column, so it renders above it; the 280dp square fills the
        // whole card height, centered.
        Image(
            image.painter(),
            null,
            Modifier
                .size(280.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * 背景画像の上に、titleと「あなたの勝ち！」とmessageを重ねて表示する.
 */
@Composable
fun showWinnerLabel(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    message: AnnotatedString,
) {
    // Both the image and the text column are aligned to the bottom. The 44dp bottom padding lifts
    // the three text lines above the bottom edge of the background image.
    Box(modifier) {
        Image(
            painterResource(2131231260),
            null,
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 44.dp)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title)
            VerticalSpacer(4.dp)
            Text(
                "あなたの勝ち！",
                color = AppColors.Accent.primary,
                style = MaterialTheme.typography.h6,
            )
            Text(message)
        }
    }
}

/**
 * Builds the whole scrolling page: a primary-colored header block, then a neutral block with the
 * actions. PrizeDialogs is emitted outside the scroll column.
 */
@Composable
fun showBattleResultSheet(
    result: ItemDetail,
    listeners: ViewEventListeners,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.Neutral.background)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(AppColors.primary)
        ) {
            VerticalSpacer(120.dp)
            // Large count followed by a smaller suffix. For example, challengeCount 3 yields "3"
            // in h3 style, followed by "回目の挑戦" in subtitle2 style.
            val title = buildAnnotatedString {
                withStyle(MaterialTheme.typography.h3.toSpanStyle()) {
                    append(result.challengeCount.toString())
                }
                withStyle(MaterialTheme.typography.subtitle2.toSpanStyle()) {
                    append("回目の挑戦")
                }
            }
            val prize = result.prize
            val accent = AppColors.Accent.primary
            // The prize value is drawn at 42sp in normal weight, and its suffix plus "ゲット！" in h4.
            // Both spans share the accent color, so only size and weight set them apart.
            val message = buildAnnotatedString {
                withStyle(SpanStyle(color = accent, fontSize = 42.sp, fontWeight = FontWeight.Normal)) {
                    append(prize.displayValue())
                }
                withStyle(MaterialTheme.typography.h4.copy(color = accent).toSpanStyle()) {
                    append(prize.suffixText())
                    append("ゲット！")
                }
            }
            showWinnerLabel(
                Modifier.padding(horizontal = 24.dp),
                title,
                message,
            )
            VerticalSpacer(30.dp)
            showPrizeCard(result.image)
        }
        // Repeats the neutral background so the area under the prize card continues the card's
        // painted lower half without a seam.
        Column(
            Modifier
                .fillMaxWidth()
                .background(AppColors.Neutral.background)
        ) {
            VerticalSpacer(48.dp)
            showResultMessage(listeners, result.nextThing)
            VerticalSpacer(24.dp)
            // This spacer takes only the height of the navigation bar inset, which keeps the last
            // button clear of the system navigation bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
    // The result's dialog and dialogPrize values are passed to PrizeDialogs together with the same
    // listeners.
    PrizeDialogs(result.dialog, result.dialogPrize, listeners)
}

/**
 * With an empty onDismissRequest and dismissOnClickOutside set to false, neither a back press nor
 * an outside tap closes the dialog. It has no visibility state of its own, so only the caller's
 * response to one of the two buttons can remove it. The body amount is built from roundId and the
 * button amount from roundCount.
 */
@Composable
fun showQuitConfirmDialog(
    listeners: ViewEventListeners,
    roundCount: Int,
    roundId: Int,
) {
    androidx.compose.material.AlertDialog(
        onDismissRequest = {},
        title = { Text("挑戦をやめて\n賞金を受取りますか？") },
        text = { Text("次の勝負で勝つと\n${ValueUtils(roundId)}がゲットできます！") },
        confirmButton = {
            PrimaryButton(
                buttonLabel("${ValueUtils(roundCount)}を受取る"),
                Modifier.fillMaxWidth(),
                onClick = listeners.onProceedToReceive
            )
        },
        dismissButton = {
            SubButton(
                StringTexts.of("挑戦を続ける"),
                buttonColors = ButtonDefaults.buttonColors(),
                onClick = listeners.onNextChallenge
            )
        },
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}

/**
 * While this composable is in composition, the activity's volume keys control the music stream,
 * and the previous stream is put back when it leaves. It also holds one SoundPool for its
 * lifetime.
 */
@Composable
fun playResultSound() {
    // プレビューではサウンドを扱わない
    if (LocalInspectionMode.current) return
    val context = LocalContext.current

    DisposableEffect(Unit) {
        // If the context is not an Activity, the safe cast gives null and the volume stream is
        // left untouched in both the setup and onDispose.
        val activity = context as? Activity
        // The old stream is read before it is overwritten so that onDispose can restore it;
        // previousStream is null only when activity is null.
        val previousStream = activity?.volumeControlStream
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        onDispose {
            if (activity != null && previousStream != null) {
                activity.volumeControlStream = previousStream
            }
        }
    }

    // remember keeps a single SoundPool across recompositions, and the Unit-keyed effect below
    // releases it exactly once, when the composable leaves composition.
    val soundPool = remember { SoundPool.Builder().build() }

    DisposableEffect(Unit) {
        onDispose {
            soundPool.release()
        }
    }
}
