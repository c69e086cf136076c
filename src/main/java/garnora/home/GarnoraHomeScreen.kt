/*
 * Draws the game's home from the view model's state. The home and item flows are filled by
 * GarnoraHomeInitCoroutine, and failures arrive on the event flow and show as a text line. Taps go
 * to the view model's ViewEventListener.
 */
package garnora.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.result.Result

/** The game's home: the record, the items and the start button. */
@Composable
fun GarnoraHomeScreen(navigator: NavigationObserver<HomeAction>) {
    val viewModel: GarnoraHomeViewModel = hiltViewModel()
    navigator.bindVM(viewModel)
    // This stays null until fetchHome succeeds, and nothing but an error line is drawn before
    // then.
    val home by viewModel.homeState.collectAsState()
    // This is null when fetchItems fails, because the init casts the result with as?, so the item
    // rows are simply left out.
    val items by viewModel.itemsState.collectAsState()
    // The error is kept only across recompositions, not across activity recreation.
    val error = remember { mutableStateOf<ChallengeError?>(null) }
    // An event that is not an ErrorEvent casts to null and clears the shown error.
    LaunchedEffect(viewModel) { viewModel.eventFlow.collect { error.value = (it as? Result.ErrorEvent)?.error } }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        home?.let { model ->
            Text(model.caption)
            // This line only appears when the home model has an achievement record.
            model.achievementModel?.let { Text("プレイ ${it.playCount} 回 / 勝ち ${it.winCount} 回 / 最高 ${it.bestStage} 段 / 獲得 ${it.totalReward}") }
            // Every item row opens the same list through OpenItems; which item was tapped is not
            // passed on.
            items?.items?.forEach { Text("${it.name} × ${it.count}", Modifier.clickable(onClick = viewModel.viewEventListener::onItemsClick)) }
            // The tap starts startNewGame in the view model's scope.
            Button(onClick = viewModel.viewEventListener::onStartClick) { Text(model.startButtonText) }
        }
        // This is outside home?.let, so an error still shows when the home never loaded, as when
        // the LINE token is missing.
        error.value?.let { Text(it.message) }
    }
}
