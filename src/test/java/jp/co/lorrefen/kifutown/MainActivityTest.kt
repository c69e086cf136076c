package jp.co.lorrefen.kifutown

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheSplashScreenWhichAsksForTheTermsOnTheFirstRun() {
        // The terms button appears only after the splash has finished loading, hence the wait.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("利用規約ページへ")).fetchSemanticsNodes().isNotEmpty() }
        // The notice text includes a line break, so the whole string must match.
        rule.onNodeWithText("利用規約等の\n改定に関するお知らせ").assertExists()
    }
}
