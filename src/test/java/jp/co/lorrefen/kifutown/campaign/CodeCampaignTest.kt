/*
 * Seeds one code campaign into CodeCampaignEndpoints and opens it in MainActivity through a view
 * intent carrying the campaign's link. The signed-in class first waits for the campaign's card to
 * appear by its shop name. It then waits for the campaign image to land in Coil's memory cache.
 * The signed-out class waits for the login prompt and follows its login button to the login
 * screen. StandInRule is the outer rule at order 0, so its setup is in place before the compose
 * rule and before the activity is launched by hand.
 */
package jp.co.lorrefen.kifutown.campaign

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.CodeCampaign
import standin.server.CodeCampaignEndpoints
import java.time.LocalDateTime

/** The campaign that these tests open. */
private fun seedCampaign() {
    val now = LocalDateTime.now()
    // The campaign opened a day ago and closes five days on, with a further date three days on, so
    // it is running whenever the test runs. The key "c1" matches the id at the end of the opened
    // link.
    CodeCampaignEndpoints.campaigns["c1"] = CodeCampaign("c1", "春のコードキャンペーン", "みどり商店", 500, now.minusDays(1), now.plusDays(5), now.plusDays(3), listOf("AAA"))
}

private fun openCampaignLink() {
    // setClass pins the intent to MainActivity, so the link reaches that activity without going
    // through intent resolution.
    ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://alrotix/c1"))
        .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
}

/** A code campaign's link opens its prize-code screen with the campaign's card from the server. */
@RunWith(RobolectricTestRunner::class)
class CodeCampaignTest {
    @get:Rule(order = 0) val standIn = StandInRule(returningUser = true, signedInAs = "U1")
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    @Before
    fun seed() = seedCampaign()

    @Test
    fun theCampaignLinkOpensItsDetail() {
        openCampaignLink()
        // The shop's name on screen shows the campaign's card has been fetched and drawn.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("みどり商店")).fetchSemanticsNodes().isNotEmpty() }
        // The campaign's picture from the server.
        val images = coil.Coil.imageLoader(ApplicationProvider.getApplicationContext()).memoryCache!!
        // waitForIdle inside the condition lets pending image loads settle before each check. A
        // cache key ending in the campaign's image path means the picture was loaded from the
        // server.
        rule.waitUntil(10_000) { rule.waitForIdle(); images.keys.any { it.key.endsWith("static/campaigns/c1.png") } }
    }
}

/** Signed out, the detail's login button leads to the login, which goes on to the flow. */
@RunWith(RobolectricTestRunner::class)
class CodeCampaignSignedOutTest {
    @get:Rule(order = 0) val standIn = StandInRule(returningUser = true)
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    @Test
    fun theDetailsLoginButtonOpensTheLogin() {
        // Seeded inside the test, since this class has no @Before.
        seedCampaign()
        openCampaignLink()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("受取りにはログインが必要です")).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings the button on screen before the click.
        rule.onNodeWithText("ログイン").performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("ログイン・新規登録")).fetchSemanticsNodes().isNotEmpty() }
    }
}
