/*
 * Checks the code rules through the app's repository, built from AppComponent, with no UI, while
 * WalletEndpoints gives U1's balance on the server. refusal runs an input to completion, casts the
 * result to an error carrying a specific error, and returns its code. A success or another error
 * type throws ClassCastException and fails the test. c1's code close time is 3 days ahead and c2's
 * was yesterday, so c1 accepts codes and c2 refuses them.
 */
package jp.co.lorrefen.kifutown.campaign

import androidx.test.core.app.ApplicationProvider
import app.image.AppError
import app.main.AppComponent
import app.result.ApiResult
import errorcode.ErrorCodeDetail
import jp.co.lorrefen.kifutown.StandInRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.CodeCampaign
import standin.server.CodeCampaignEndpoints
import standin.server.WalletEndpoints
import java.time.LocalDateTime

/** The code rules the campaign rests on, through the app's repository: a code applies once and its prize waits to be received, used or late codes are refused. */
@RunWith(RobolectricTestRunner::class)
class CodeCampaignRulesTest {
    /**
     * Only the sign-in is needed here, so the repository's calls carry U1's session.
     */
    @get:Rule val standIn = StandInRule(signedInAs = "U1")

    private val now = LocalDateTime.now()

    @Before
    fun seed() {
        CodeCampaignEndpoints.campaigns["c1"] = CodeCampaign("c1", "春のコードキャンペーン", "みどり商店", 500, now.minusDays(1), now.plusDays(5), now.plusDays(3), listOf("AAA", "BBB"))
        CodeCampaignEndpoints.campaigns["c2"] = CodeCampaign("c2", "冬のコードキャンペーン", "みどり商店", 300, now.minusDays(9), now.plusDays(1), now.minusDays(1), listOf("CCC"))
    }

    private fun refusal(id: String, code: String) = runBlocking { repository.inputAlroTixCode(id, code) }
        .let { (it as ApiResult.ApiResultError).error as AppError.SpecificError }.error

    /**
     * Lazy, so the component is built inside the test, after StandInRule has pointed the settings
     * at this sandbox's server.
     */
    private val repository by lazy { AppComponent(ApplicationProvider.getApplicationContext()).alroTixRepository.get() }

    @Test
    fun aValidCodeAppliesOnceAndItsPrizeWaitsToBeReceived() {
        val before = WalletEndpoints.account("U1").kifuBalance
        // The cast fails the test if the first use of the code is not a success.
        val granted = runBlocking { repository.inputAlroTixCode("c1", "AAA") } as ApiResult.ApiResultSuccess
        assertEquals(500, granted.value.grantedAmount)
        // Reusing the code is refused as already used, and an unknown code as invalid.
        assertEquals(ErrorCodeDetail.ERROR_CODE_ALREADY_USED, refusal("c1", "AAA"))
        assertEquals(ErrorCodeDetail.ERROR_CODE_INVALID, refusal("c1", "ZZZ"))
        // Only the one accepted use adds its 500, however many tries followed.
        assertEquals(before + 500, WalletEndpoints.account("U1").kifuBalance)
    }

    @Test
    fun aCodeAfterTheCloseTimeIsRefused() {
        val before = WalletEndpoints.account("U1").kifuBalance
        // A code past its close time is refused, and the balance stays the same.
        assertEquals(ErrorCodeDetail.ERROR_CODE_CLOSED, refusal("c2", "CCC"))
        assertEquals(before, WalletEndpoints.account("U1").kifuBalance)
    }
}
