package jp.co.lorrefen.kifutown.donation

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.DonationsEndpoints
import standin.server.WalletEndpoints
import java.io.ByteArrayOutputStream

/** A donation fund from the wallet home's banner to a purchase, and its support image saved from the receipt. */
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class DonationFundTest {
    /**
     * The seed lambda runs before the compose rule launches the activity and receives an account
     * that it tops up.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        it.topUp(5000, "銀行振込")
        DonationsEndpoints.reset()
        DonationsEndpoints.funds += DonationsEndpoints.Fund("f1", "海をきれいにする基金", "うみの会", "海岸の清掃を支援します。",
            listOf(DonationsEndpoints.Content("c1", "応援画像A", 500), DonationsEndpoints.Content("c2", "応援画像B", 3000)))
        // Bought before the app starts, so the wallet home lists its receipt.
        DonationsEndpoints.buy("user-1", "c2")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Other tests' wallet homes show no fund banner. */
    @After
    fun clear() = DonationsEndpoints.reset()

    /**
     * Searches the unmerged tree, so texts inside merged nodes are found too.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** The fund's detail is a lazy list: its lower rows are composed once scrolled to. */
    private fun scrollTo(text: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)).let { rule.onNodeWithText(text) }

    /**
     * Matches only nodes that carry no Text property.
     */
    private val noText = SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

    @Test
    fun theHomeBannerLeadsToTheFundWhereAnAmountIsBoughtFromTheBalance() {
        waitFor("利用可能な残高")
        // The banner is the single clickable node without text on the home; onNode fails if there
        // is none or more than one.
        rule.onNode(hasClickAction() and noText).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("海をきれいにする基金")
        rule.onNodeWithText("海岸の清掃を支援します。").assertExists()
        // The fund's picture, which is not a support image, is shown to anyone.
        val images = coil.Coil.imageLoader(ApplicationProvider.getApplicationContext()).memoryCache!!
        // Waits, idling the UI on each check, until the fund's picture sits in that cache.
        rule.waitUntil(10_000) { rule.waitForIdle(); images.keys.any { it.key.endsWith("static/donations/f1.png") } }
        scrollTo("応援画像A（500円）").performClick()
        scrollTo("購入する").performClick()
        waitFor("購入の確認")
        rule.onNodeWithText("支払う").performClick()
        waitFor("ARIGATO !")
        // The amount left the wallet, with its receipt, and counts in the fund's total.
        val account = WalletEndpoints.account("user-1")
        // The 2,000 left after the pre-launch purchase, minus 500.
        assertEquals(1500, account.balance)
        // Receipts hold a purchase as a negative amount, and the first donation receipt found is
        // this 500 one, ahead of the earlier 3,000 purchase.
        assertEquals(-500, account.receipts.first { it.category == "寄付" }.amount)
        // 3,000 raised before launch plus this 500.
        assertEquals(3500, DonationsEndpoints.funds.single().raised)
    }

    @Test
    fun theReceiptOpensTheSupportImageWhichIsSavedOnceTheStoragePermissionIsGranted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Denied first, so the download asks for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        waitFor("利用可能な残高")
        rule.onNodeWithText("海をきれいにする基金").performScrollTo().performClick()
        waitFor("支援画像を見る")
        rule.onNodeWithText("支援画像を見る").performScrollTo().performClick()
        waitFor("画像をダウンロード")

        // Refused: the dialog offers the app's settings.
        rule.onNodeWithText("画像をダウンロード").performScrollTo().performClick()
        rule.waitForIdle()
        val activity = rule.activity
        // Robolectric records the request instead of showing a system dialog, so the test delivers
        // the answer itself.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor("ストレージへのアクセスが必要です")
        rule.onNodeWithText("設定を開く").performClick()
        // Opening settings must start the application details screen for this app's own package.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)

        // Granted: the image the stand-in drew is written to the pictures.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val saved = ByteArrayOutputStream()
        // The next insert gets id 1, so the URI the app gets for the new image is the one whose
        // output is captured in saved.
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(1)
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved)
        rule.onNodeWithText("画像をダウンロード").performScrollTo().performClick()
        waitFor("支援画像を保存しました。")
        // The first four saved bytes are the start of the PNG signature, which shows that image
        // bytes were written.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), saved.toByteArray().copyOf(4))
    }
}
