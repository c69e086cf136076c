/*
 * Builds the game result screen and hooks it to a view model that supplies the state and a restart
 * handler. GameRoute gets the view model, collects its state and passes it to ResultContent.
 * ResultContent shows the result content, an error dialog or a loading overlay. ResultScreen lays
 * out the message, banner and buttons, and sends every user action back to the restart handler. It
 * also launches any activity the state asks for and reports the result back, while PlayResultSound
 * plays a one-shot sound for as long as the content is on screen.
 */
package app.garnora.ui

import android.media.SoundPool
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.event.Event
import app.garnora.dialog.ResultDialog
import app.navigation.Colors
import app.navigation.Defaults
import app.navigation.VerticalSpacer as Gap
import app.navigation.UiState as GuildDetailState
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.TextButton
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.text.StringTexts
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import jp.co.lorrefen.kifutown.R

@Composable
fun GameRoute(navigator: NavigationObserver<CodeListEntry>) {
    // The `with` block makes the view model the receiver, so vmState, restart and analytics below
    // are its members.
    with<GarnoraViewModel, _>(hiltViewModel()) {
        val state by vmState.collectAsState()
        navigator.bindVM(this)
        ResultContent(state = state, restart = restart)
        // The effect is keyed on Unit, so changing state does not send the analytics event again.
        OnceEffect(Unit) {
            analytics.sendEvent(Event.SGarnoraResultLost)
        }
    }
}

@Composable
fun ResultContent(
    state: GuildDetailState<UiState, ErrorCode>,
    restart: RestartViewModel
) {
    showRetryableContent(
        state,
        mainContent = {
            val uiState = state.data
            if (uiState != null) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    ResultScreen(uiState, restart)
                    // The close button is drawn after ResultScreen in the same Box, so it sits on
                    // top at the top-end corner. statusBarsPadding keeps it below the status bar.
                    Image(
                        painter = painterResource(id = R.drawable.image_result_close),
                        contentDescription = null,
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 8.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(4.dp, CircleShape)
                            .clip(CircleShape)
                            .clickable { restart.onClose() }
                            .align(Alignment.TopEnd)
                    )
                }
                // This sits inside the data check, so the sound only starts once there is result
                // data, and it stops when that branch leaves composition.
                PlayResultSound()
                // The loading overlay is added on top of the result that is already shown, rather
                // than replacing it.
                if (state.loading) {
                    LoadingScreen()
                }
            }
        },
        errorContent = { errorModel ->
            AlertDialog(model = errorModel, onClickConfirm = restart.onErrorOk, onDismiss = restart.onErrorCancel)
        },
        Defaults.emptyAction
    )
}

@Composable
fun ResultBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(280.dp),
    ) {
        // The two equal weights split the 280dp height in half: the top 140dp is empty and the
        // bottom 140dp holds the banner.
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.image_result_banner),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                // A child of a Column without weight gets the height left over, so this light
                // background fills whatever part of the lower half the banner does not cover. It
                // matches the lower section of ResultScreen.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Colors.Background.light),
                )
            }
        }
        // This image is 280dp and centred, so it spans both halves and overlaps the banner's top
        // edge.
        Image(
            painter = painterResource(id = R.drawable.image_result_girl),
            contentDescription = null,
            modifier = Modifier
                .size(280.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
fun ResultMessage(
    modifier: Modifier = Modifier,
    restartType: GarnoraPlayDTO.RestartType,
    title: AnnotatedString
) {
    Box(
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.image_result_win),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        )
        // The 44dp bottom padding lifts the text so it sits over the win image, which is anchored
        // to the same bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 44.dp)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title)
            Gap(4.dp)
            Text(
                text = "ぼくの勝ち",
                style = MaterialTheme.typography.headlineSmall
            )
            Gap(4.dp)
            Text(
                // Branches follow the declaration order of RestartType
                text = when (restartType.ordinal) {
                    // Only the fifth declared RestartType gets the "see you tomorrow" line. Every
                    // other entry gets the "next challenge" line. Reordering the enum changes
                    // which entry this matches.
                    4 -> "明日も挑戦待ってるよ！"
                    else -> "次の挑戦待ってるよ！"
                },
                style = MaterialTheme.typography.headlineLarge
            )
        }
    }
}

@Composable
fun RestartButton(
    restartType: GarnoraPlayDTO.RestartType,
    text: String,
    onClick: (GarnoraPlayDTO.RestartType) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
    ) {
        // Branches follow the declaration order of RestartType
        when (restartType.ordinal) {
            // These ordinals evaluate to the Defaults object and draw no button.
            0, 5, 7 -> Defaults

            // For these three ordinals, states is false only when the type is GameOver.
            1, 3, 4 -> AppButton.filled(
                modifier = Modifier.fillMaxWidth(),
                appButtonModel = AppButtonModel(
                    text = text,
                    size = AppButtonSize.Large,
                    states = restartType != GarnoraPlayDTO.RestartType.GameOver,
                    onClick = { onClick.invoke(restartType) }
                )
            )

            // Ordinal 2 always gets states = true.
            2 -> AppButton.filled(
                modifier = Modifier.fillMaxWidth(),
                appButtonModel = AppButtonModel(
                    text = text,
                    size = AppButtonSize.Large,
                    states = true,
                    onClick = { onClick.invoke(restartType) }
                )
            )

            6 -> Defaults

            else -> Unit
        }.let {}
    }
}

@Composable
fun ResultScreen(uiState: UiState, restart: RestartViewModel) {
    // The launcher must be registered during composition, before any launch call. Activity results
    // go straight to the restart handler.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { restart.onActivityResult(it) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.light)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.primary)
        ) {
            Gap(120.dp)
            ResultMessage(
                Modifier.padding(horizontal = 24.dp),
                restartType = uiState.restartType,
                buildAnnotatedString {
                    withStyle(MaterialTheme.typography.displaySmall.toSpanStyle()) {
                        append(uiState.challengeCount.toString())
                    }
                    withStyle(MaterialTheme.typography.titleMedium.toSpanStyle()) {
                        append("回目の挑戦")
                    }
                }
            )
            Gap(30.dp)
            ResultBanner()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.Background.light)
        ) {
            Gap(56.dp)
            // The button hands its own restartType to onRestart, so the handler knows which case
            // was tapped.
            RestartButton(
                restartType = uiState.restartType,
                text = uiState.buttonText,
                onClick = restart.onRestart
            )
            Gap(8.dp)
            TextButton(
                StringTexts.of("スタートに戻る"),
                Modifier.padding(horizontal = 24.dp),
                ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Colors.Text.link
                ),
                onClick = restart.onBackToStart
            )
            Gap(24.dp)
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
    // The dialog is placed outside the scrolling Column, so scrolling does not move it. The
    // state's dialogType decides what it shows.
    ResultDialog(uiState.dialogType, uiState.dialogMessage, restart)
    val context = LocalContext.current
    // Keyed on launchRequest, this effect runs again only when the request value changes.
    // Launching the same request a second time needs the value to change in between.
    LaunchedEffect(uiState.launchRequest) {
        val request = uiState.launchRequest ?: return@LaunchedEffect
        launcher.launch(request.toIntent(context))
        // Called after launching, this tells the handler the request has been used so it is not
        // acted on again.
        restart.onLaunchHandled()
    }
}

@Composable
fun PlayResultSound() {
    val context = LocalContext.current
    // remember keeps a single pool across recompositions, so the sound is not loaded again on
    // every redraw.
    val pool = remember { SoundPool.Builder().build() }
    DisposableEffect(Unit) {
        // The listener is set before load, so the sample plays as soon as loading finishes. It
        // plays at full volume on both channels, priority 0, no loop and normal speed.
        pool.setOnLoadCompleteListener { soundPool, sampleId, _ ->
            soundPool.play(sampleId, 1f, 1f, 0, 0, 1f)
        }
        pool.load(context, R.raw.se_lose, 1)
        onDispose {
            // Releasing the pool when the composable leaves stops playback and frees the loaded
            // sample. The pool cannot be used after this.
            pool.release()
        }
    }
}
