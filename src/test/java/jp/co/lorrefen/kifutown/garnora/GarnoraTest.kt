package jp.co.lorrefen.kifutown.garnora

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.GarnoraState

/** The game from a launch by its link: entrance, home, play and the results. */
@RunWith(RobolectricTestRunner::class)
class GarnoraTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private fun lineLogin(userId: String) {
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", userId))
    }

    private fun openEntrance() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        standIn.server.garnora = GarnoraState()
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://garnora"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor("はじめる")
        rule.onNodeWithText("はじめる").performClick()
    }

    private fun waitFor(text: String) = runCatching {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }.onFailure { println(rule.onAllNodes(androidx.compose.ui.test.isRoot()).get(0).printToString()) }.getOrThrow()

    @Test
    fun theEntranceSendsAUserWithoutLineToTheLineLogin() {
        com.linecorp.linesdk.api.LineAuthServer.forget("1650000000")
        openEntrance()
        waitFor("ログインして参加")
    }

    @Test
    fun aLineUserStartsAGameFromTheHome() {
        lineLogin("LU1")
        openEntrance()
        waitFor("チケット 1 枚")
        rule.onNodeWithText("スタート").performClick()
        runCatching { rule.waitUntil(10_000) { standIn.server.garnora.players["LU1"]?.game != null } }.onFailure { println(rule.onAllNodes(androidx.compose.ui.test.isRoot()).get(0).printToString()) }.getOrThrow()
        assertEquals(0, standIn.server.garnora.players.getValue("LU1").tickets)
    }
}
