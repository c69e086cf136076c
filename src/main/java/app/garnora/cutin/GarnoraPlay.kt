package app.garnora.cutin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.garnora.GarnoraOutcome
import app.garnora.GarnoraPlayState
import app.garnora.HandAnimation

/** A round: the stage and prize, the opposite hand once turned over, the result and the hand buttons. */
@Composable
fun GarnoraPlay(callbacks: ItemCallbacks) {
    val viewModel = hiltViewModel<GarnoraGameViewModel>()
    val uiState by viewModel.uiStateCopy.collectAsState()
    val model = uiState.data as? GarnoraPlayState.GarnoraPlayModel ?: return
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("${model.currentStage}回戦 ${model.match}試合目  ${model.currentReward.amount}pt")
        (model.animationState as? HandAnimation.Finished)?.let { Image(it.oppositeHand.default.painter(), contentDescription = it.oppositeHand.hand.name, modifier = Modifier.size(120.dp)) }
        model.playResult?.let {
            Text(when (it) { is GarnoraOutcome.Won -> "かち"; is GarnoraOutcome.Draw -> "あいこ"; is GarnoraOutcome.Lost -> "まけ" })
        }
        HandButtons(onClickHand = viewModel::onHand, handButtonType = model.handButtonType, selection = model.selectedHand)
    }
}
