package jp.co.lorrefen.kifutown.cvs

import android.Manifest
import android.app.Application
import androidx.camera.lifecycle.StandInCamera
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.CvsEndpoints
import standin.server.WalletEndpoints

@RunWith(RobolectricTestRunner::class)
class SevenBankTopUpTest {
    /**
     * Camera permission is granted in the seed, before the activity starts, so the scanner opens
     * without asking for it.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        CvsEndpoints.reset()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    // Real waits (the launch through the feed into the wallet, the top-up's calls to the stand-in) that
    // grow with the machine's load: the launch took 7 s on a third of a CPU; none ever stuck.
    private fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theAtmsQrCodeLinksItsSessionAndTheDepositThereRaisesTheBalance() {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("増やす")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("増やす").performClick()
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("残高を増やす方法を選択").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("セブン銀行ATM").performClick()
        waitFor("QRコードを読み取る")
        rule.onNodeWithText("QRコードを読み取る").performClick()
        rule.waitForIdle()
        // Opened only once the scanner screen is idle; the returned value is what the camera is
        // then made to show.
        val session = CvsEndpoints.openAtmSession()
        // The camera sees a frame not ready yet, then the ATM's QR code.
        StandInCamera.show(null)
        StandInCamera.show(session)
        waitFor("上記の企業番号をATMに")
        // No frame handed out by StandInCamera is still counted as open after the code has been
        // read.
        assertEquals(0, StandInCamera.openFrames.get())
        rule.onNodeWithText("次へ").performClick()
        CvsEndpoints.depositAtAtm(session, 5000)
        rule.onNodeWithText("閉じる").performClick()
        waitFor("チャージ終了")
        rule.onNodeWithText("終了").performClick()
        waitFor("利用可能な残高")
        assertEquals(5000, WalletEndpoints.account("user-1").balance)
    }

    @Test
    fun aCodeOfNoAtmSessionEndsInTheSessionErrorAndBackHome() {
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("増やす")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("増やす").performClick()
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("残高を増やす方法を選択").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("セブン銀行ATM").performClick()
        waitFor("QRコードを読み取る")
        rule.onNodeWithText("QRコードを読み取る").performClick()
        rule.waitForIdle()
        // A code that openAtmSession never returned.
        StandInCamera.show("not-an-atm-session")
        waitFor("ATMとの接続に失敗しました")
        rule.onNodeWithText("OK").performClick()
        waitFor("利用可能な残高")
        // The failed link leaves the balance at zero.
        assertEquals(0, WalletEndpoints.account("user-1").balance)
    }
}
