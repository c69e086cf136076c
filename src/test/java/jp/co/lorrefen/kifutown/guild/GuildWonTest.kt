package jp.co.lorrefen.kifutown.guild

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.GuildEndpoints
import java.time.LocalDateTime

/** A won campaign's page opens the scholarship; agreeing shows the login ID and password the server issued. */
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class GuildWonTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U1")

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Before
    fun seed() {
        GuildEndpoints.reset()
        val campaign = GuildEndpoints.Campaign("g1", "ギルド募集", "ギルドの仲間を募集しています。", "s1", emptyList(), closed = true)
        GuildEndpoints.campaigns["g1"] = campaign
        GuildEndpoints.award("U1", "sc1", campaign, LocalDateTime.now().plusDays(3))
    }

    @After
    fun clear() = GuildEndpoints.reset()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun agreeingShowsTheIssuedLogin() {
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://guild/g1")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        waitFor("当選内容を見る")
        rule.onNodeWithText("当選内容を見る").performClick()
        waitFor("おめでとうございます")
        // The page's pictures arrive on their own time and can push the button back out of the list's window: scroll and tap again until the tap lands.
        rule.waitUntil(10_000) {
            runCatching {
                rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("参加する"))
                rule.onNodeWithText("参加する").performSemanticsAction(SemanticsActions.OnClick)
            }.isSuccess
        }
        // The login appears once the agreement has registered the user and the page has reloaded.
        rule.waitUntil(10_000) { GuildEndpoints.scholarshipOf("U1", "sc1")!!.loginId != null }
        val scholarship = GuildEndpoints.scholarshipOf("U1", "sc1")!!
        rule.waitUntil(10_000) {
            rule.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
            rule.onAllNodes(hasText(scholarship.loginId!!), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        // The innermost clickable holding the label is its row (the page's container is clickable too).
        rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("パスワードを表示する")), useUnmergedTree = true).onLast()
            .performSemanticsAction(SemanticsActions.OnClick)
        waitFor(scholarship.password!!)
    }
}
