/*
 * Checks the prize taken by dropFetch after a win, straight on the GuildDetailState view model.
 * winResultAtStage seeds a fresh GarnoraState with LU1's game g1 at the given stage. drop collects
 * the one event the take emits: Overflow for a prize above 2,000,000, and Share with the amount
 * otherwise.
 */
package jp.co.lorrefen.kifutown.garnora

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.battle.ui.CodeListEntry
import app.battle.ui.ErrorCode
import app.battle.ui.GuildDetailState
import app.battle.ui.dropFetch
import app.line.LineSdkRepositoryImpl
import com.linecorp.linesdk.auth.LineLoginApi
import event.EventHelper
import garnora.api.GarnoraApiService
import garnora.api.GarnoraRepositoryImpl
import jp.co.lorrefen.kifutown.StandInRule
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

/** Taking the prize after a win: a prize over 2,000,000 is an overflow, any other is shared; a game can be taken once. */
@RunWith(RobolectricTestRunner::class)
class GarnoraRulesTest {
    @get:Rule
    val standIn = StandInRule()

    private fun winResultAtStage(stage: Int): GuildDetailState {
        standIn.server.garnora = GarnoraState()
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
        standIn.server.garnora.players["LU1"] = GarnoraState.Player(game = GarnoraState.Game("g1", stage = stage))
        val repository = GarnoraRepositoryImpl(
            NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(GarnoraApiService::class.java),
            config.ConfigPrefStore(ApplicationProvider.getApplicationContext()),
        )
        return GuildDetailState(SavedStateHandle(mapOf("game_id" to "g1")), app.main.AppComponent(ApplicationProvider.getApplicationContext()).userRepository.get(), LineSdkRepositoryImpl("1650000000"), repository, EventHelper())
    }

    /**
     * The collector is started on Dispatchers.Unconfined before dropFetch, so it is already
     * waiting when the first event is emitted. runBlocking returns that event.
     */
    private fun drop(viewModel: GuildDetailState): CodeListEntry = runBlocking {
        val event = async(Dispatchers.Unconfined) { viewModel.events.first() }
        dropFetch(viewModel)
        event.await()
    }

    @Test
    fun aPrizeOverTwoMillionIsAnOverflowAndTheRestIsShared() {
        // Stage 8 gives 4,096,000 and stage 7 gives 1,024,000, which is under the limit. Each call
        // reseeds the server, so totalReward holds only the stage 7 take.
        assertEquals(CodeListEntry.Overflow(4_096_000), drop(winResultAtStage(8)))
        val shared = drop(winResultAtStage(7)) as CodeListEntry.Share
        assertEquals(1_024_000, shared.amount)
        assertEquals(1_024_000, standIn.server.garnora.players.getValue("LU1").totalReward)
    }

    @Test
    fun aPrizeTakenTwiceIsARestartError() = runBlocking {
        val viewModel = winResultAtStage(2)
        drop(viewModel)
        // The second take is checked through state rather than an event, so dropFetch is called
        // directly instead of through drop.
        dropFetch(viewModel)
        assertEquals(ErrorCode.RestartError, viewModel.state.value.exception)
    }
}
