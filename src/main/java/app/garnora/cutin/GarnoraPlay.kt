package app.garnora.cutin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.garnora.GarnoraOutcome
import app.garnora.GarnoraPlayState
import app.garnora.HandAnimation
import app.garnora.ItemDetail
import app.navigation.Colors
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * A round: the stage and prize, the opposite hand once turned over, the result and the hand buttons.
 * A round with a cut-in (a chance) shows it over the screen first; the hand buttons then slide in.
 */
@Composable
fun GarnoraPlay(callbacks: ItemCallbacks) {
    val viewModel = hiltViewModel<GarnoraGameViewModel>()
    val uiState by viewModel.uiStateCopy.collectAsState()
    val model = uiState.data as? GarnoraPlayState.GarnoraPlayModel ?: return
    var cutInPlayed by remember(model.currentStage, model.match) { mutableStateOf(model.cutInModel == null) }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("${model.currentStage}回戦 ${model.match}試合目  ${model.currentReward.amount}pt")
        (model.animationState as? HandAnimation.Finished)?.let { Image(it.oppositeHand.default.painter(), contentDescription = it.oppositeHand.hand.name, modifier = Modifier.size(120.dp)) }
        model.playResult?.let {
            Text(when (it) { is GarnoraOutcome.Won -> "かち"; is GarnoraOutcome.Draw -> "あいこ"; is GarnoraOutcome.Lost -> "まけ" })
        }
        if (cutInPlayed) {
            HandButtons(onClickHand = viewModel::onHand, handButtonType = model.handButtonType, selection = model.selectedHand,
                enter = if (model.cutInModel != null) ErrorCode2.SlideIn else ErrorCode2.ScaleIn)
        }
    }
    model.cutInModel?.takeUnless { cutInPlayed }?.let { RoundCutIn(it) { cutInPlayed = true } }
}

/** The round's cut-in over the play screen for two seconds, as long as a transition cut-in: its type on the dark surface. */
@Composable
fun RoundCutIn(cutIn: ItemDetail, onFinish: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Colors.SurfaceColors.surfaceHigh), contentAlignment = Alignment.Center) {
        Text(cutIn.cutInType.name, color = Colors.white, style = MaterialTheme.typography.h2)
    }
    LaunchedEffect(cutIn) {
        delay(2.seconds)
        onFinish()
    }
}
