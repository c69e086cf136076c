/*
 * Calls the app's raffles repository, built from AppComponent, directly against the StandInRule
 * server with no UI. Before each test, lineUser resets the raffle to seed 7 with a quota of 2 and
 * registers a LINE token for LU1, so the repository calls act as LU1. The value and specific
 * helpers cast an ApiResult to its success value or to its specific error code. A result of the
 * other kind throws ClassCastException, which fails the test.
 */
package jp.co.lorrefen.kifutown.raffle

import androidx.test.core.app.ApplicationProvider
import app.image.AppError
import app.main.AppComponent
import app.result.ApiResult
import errorcode.DrawCodeErrorCode
import errorcode.ReceivePrizesErrorCode
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
import jp.co.lorrefen.kifutown.data.raffles.request.DrawCodeBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.RaffleState
import standin.server.SigninState
import standin.server.WalletEndpoints

/** The raffle's rules as the app's repository meets them on the stand-in: friend check, code use, withheld tax. */
@RunWith(RobolectricTestRunner::class)
class RaffleRulesTest {
    @get:Rule
    val standIn = StandInRule(signedInAs = "U1")

    /**
     * Lazy, so AppComponent is built only when a test body first uses it, after the rule has set
     * up the server.
     */
    private val repository by lazy { AppComponent(ApplicationProvider.getApplicationContext()).rafflesRepository.get() }
    /**
     * Its string is the key under which lineUser registers LU1's token on the server.
     */
    private val token = LineToken("line-token-LU1")

    @Before
    fun lineUser() {
        standIn.server.raffle = RaffleState(seed = 7L, quota = 2)
        // Registered under the same string the repository sends, so every call below resolves to
        // LU1.
        standIn.server.signin.lineTokens[token.token] = SigninState.LineToken("1650000000", "LU1", Long.MAX_VALUE)
        WalletEndpoints.reset()
    }

    /**
     * Casts to the success case and unwraps its value.
     */
    private fun <T> ApiResult<T, *>.value() = (this as ApiResult.ApiResultSuccess<T>).value
    /**
     * Casts to the error case and then to its SpecificError, returning the inner error code.
     */
    private fun ApiResult<*, *>.specific() = ((this as ApiResult.ApiResultError<*>).error as AppError.SpecificError<*>).error

    @Test
    fun aDrawNeedsTheOfficialAccountAsAFriend() = runBlocking {
        // drawable stays false and drawCode is refused with NotFriend until LU1 is in friends.
        assertEquals(false, repository.getStatus(token).value().drawable)
        assertEquals(DrawCodeErrorCode.NotFriend, repository.drawCode(token, DrawCodeBody("ad-1")).specific())
        standIn.server.raffle.friends += "LU1"
        assertEquals(true, repository.getStatus(token).value().drawable)
    }

    @Test
    fun eachDrawUsesUpOneCodeAndOneAdView() = runBlocking {
        standIn.server.raffle.friends += "LU1"
        val first = repository.drawCode(token, DrawCodeBody("ad-1")).value()
        // The same ad view does not pay for a second draw.
        assertEquals(DrawCodeErrorCode.AdNotViewed, repository.drawCode(token, DrawCodeBody("ad-1")).specific())
        repository.drawCode(token, DrawCodeBody("ad-2")).value()
        // The second draw, with a new ad id, succeeds; the third hits the quota of 2 even though
        // its ad id is fresh.
        assertEquals(DrawCodeErrorCode.NoQuota, repository.drawCode(token, DrawCodeBody("ad-3")).specific())
        val home = repository.getHomeInfo(token).value()
        // After two draws, 0 of 2 remain.
        assertEquals(0 to 2, home.quota.remaining to home.quota.total)
        // raffleCodes lists the first drawn code first.
        assertEquals(first.code, home.raffleCodes.first().code)
    }

    @Test
    fun taxIsWithheldAbove500kAndReceivingPaysTheRestOnce() = runBlocking {
        // 500,000 still has nothing withheld; at 1,000,000 the withheld amount is 51,050.
        assertEquals(0, RaffleState.withheldTax(500_000))
        assertEquals(51_050, RaffleState.withheldTax(1_000_000))
        val raffle = standIn.server.raffle
        raffle.friends += "LU1"
        // Ad ids ad-0 and ad-1 are distinct, so both draws count.
        repeat(2) { repository.drawCode(token, DrawCodeBody("ad-$it")).value() }
        raffle.campaignStatus = "RESULT_ACCEPTABLE"
        // Without this limit the wallet would not take the 948,950 payout.
        WalletEndpoints.account("U1").balanceLimit = 1_000_000

        val results = repository.getResults(token).value()
        // Seed 7 gives this user one 1等 (¥1,000,000) and one blank.
        assertEquals(listOf(0, 1_000_000), results.results.map { it.prizeAmount })
        // Receivable equals total minus withheld: 1,000,000 - 51,050 = 948,950.
        assertEquals(Triple(1_000_000, 51_050, 948_950), Triple(results.totalPrizeAmount, results.taxWithheld, results.totalReceivableAmount))

        val received = repository.receivePrizes(token).value()
        assertEquals(results.totalReceivableAmount, received.amount)
        assertEquals(received.amount, WalletEndpoints.account("U1").balance)
        // A second receive is refused with AlreadyReceived.
        assertEquals(ReceivePrizesErrorCode.AlreadyReceived, repository.receivePrizes(token).specific())
        assertTrue(repository.getResults(token).value().received)
    }
}
