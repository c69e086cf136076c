/*
 * Checks, against the server state in standin.server, what a popup action posted from a Garnora
 * win result does. The action is sent and reported as done when the player's game is not in
 * progress, and refused with an error otherwise. winResult rebuilds the server state, signs LU1 in
 * and wires a GuildDetailState view model to the repository for game g1. Each test then posts one
 * action and reads both the view model and the server's record of actions.
 */
package jp.co.lorrefen.kifutown.garnora

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.battle.ui.CodeListEntry
import app.battle.ui.ErrorCode
import app.battle.ui.GuildDetailState
import app.battle.ui.postPopupAction
import app.line.LineSdkRepositoryImpl
import com.linecorp.linesdk.auth.LineLoginApi
import event.EventHelper
import garnora.api.GarnoraApiService
import garnora.api.GarnoraRepositoryImpl
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.GarnoraState

/** A popup's action from the win result: done, or refused while another game is in progress. */
@RunWith(RobolectricTestRunner::class)
class GarnoraResultRulesTest {
    @get:Rule
    val standIn = StandInRule()

    private fun winResult(game: GarnoraState.Game?): GuildDetailState {
        standIn.server.garnora = GarnoraState()
        // Signs in LINE user LU1 for the same channel id the LineSdkRepositoryImpl below is built
        // with. The player map key must be the same LU1.
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
        standIn.server.garnora.players["LU1"] = GarnoraState.Player(game = game)
        val repository = GarnoraRepositoryImpl(
            NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(GarnoraApiService::class.java),
            config.ConfigPrefStore(ApplicationProvider.getApplicationContext()),
        )
        val users = app.main.AppComponent(ApplicationProvider.getApplicationContext()).userRepository.get()
        // The saved game_id g1 matches the Game id the tests seed.
        return GuildDetailState(SavedStateHandle(mapOf("game_id" to "g1")), users, LineSdkRepositoryImpl("1650000000"), repository, EventHelper())
    }

    @Test
    fun aPopupsActionIsSentAndDone() = runBlocking {
        val viewModel = winResult(GarnoraState.Game("g1", stage = 2, inProgress = false))
        // Started on Dispatchers.Unconfined, the collector runs at once up to its suspension. It
        // is therefore already waiting when postPopupAction emits, and the event is not missed.
        val event = async(Dispatchers.Unconfined) { viewModel.events.first() }
        postPopupAction(viewModel, GarnoraPopupDTO.ActionParams("START_GAME", "ticket"))
        assertEquals(CodeListEntry.PopupActionDone, event.await())
        assertEquals(listOf("START_GAME" to "ticket"), standIn.server.garnora.players.getValue("LU1").actions)
    }

    @Test
    fun aPopupStartingAGameWhileOneIsInProgressIsRefused() = runBlocking {
        // Without inProgress = false the game counts as in progress. START_GAME is refused with an
        // error in state and, as the next check shows, no action reaches the server.
        val viewModel = winResult(GarnoraState.Game("g1", stage = 2))
        postPopupAction(viewModel, GarnoraPopupDTO.ActionParams("START_GAME", "ticket"))
        assertEquals(ErrorCode.ActionAnotherGameIsInProgressError, viewModel.state.value.exception)
        assertEquals(emptyList<Pair<String, String>>(), standIn.server.garnora.players.getValue("LU1").actions)
    }
}
