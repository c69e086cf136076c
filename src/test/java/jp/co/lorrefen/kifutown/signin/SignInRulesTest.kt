/*
 * Exercises the user, auth and LINE repositories from AppComponent directly against the
 * StandInRule server, with U9 signed in and no UI. Each test calls repository methods and compares
 * the ApiResult or Result they return with the expected success or error. It then reads server
 * state such as users or restrictions to confirm the effect. Tests that reach the server run their
 * coroutines on Dispatchers.IO.
 */
package jp.co.lorrefen.kifutown.signin

import androidx.test.core.app.ApplicationProvider
import app.image.AppError
import app.main.AppComponent
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.data.user.dto.AddressInfoDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {
    @get:Rule
    val standIn = StandInRule(signedInAs = "U9")

    /**
     * Built at construction, before the rule runs; users is fetched lazily, so it comes from this
     * component only once a test body starts.
     */
    private val app = AppComponent(ApplicationProvider.getApplicationContext())
    private val users by lazy { app.userRepository.get() }

    @Test
    fun theEmailPromptCoolsDownForThirtyMinutesFromTheFirstPromptAndThenTheTokenHasExpired() {
        val first = LocalDateTime.of(2024, 4, 1, 10, 0)
        assertTrue(users.isInCooldown(first))
        // At 29 minutes after the first prompt the cooldown still holds and the token is valid; at
        // exactly 30 both flip, so minute 30 already counts as expired.
        assertTrue(users.isInCooldown(first.plusMinutes(29)))
        assertFalse(users.isTokenExpired(first.plusMinutes(29)))
        assertFalse(users.isInCooldown(first.plusMinutes(30)))
        assertTrue(users.isTokenExpired(first.plusMinutes(30)))
    }

    @Test
    fun theAddressOfAPostalCodeIsItsFirstRowAndAnUnknownCodeHasNone() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        assertEquals(ApiResult.ApiResultSuccess(AddressInfoDTO(PrefectureDTO.Tokyo, "千代田区", "千代田"), true), users.getAddressInfo("100-0001"))
        // An unknown code still succeeds, with null instead of an error.
        assertEquals(ApiResult.ApiResultSuccess(null, true), users.getAddressInfo("9999999"))
    }

    @Test
    fun aDeletedAccountIsGoneFromTheServerAndItsSessionIsRefused() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        assertTrue(users.deleteUser() is ApiResult.ApiResultSuccess)
        assertFalse(standIn.server.signin.users.containsKey("U9"))
        // After deletion the old session is refused as UnAuthorizedError, and the user no longer
        // counts as logged in.
        assertEquals(ApiResult.ApiResultError(AppError.UnAuthorizedError), users.fetchUser())
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun aRestrictedAccountAndTheServersMaintenanceMapToTheirErrors() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        // U9 in restricted maps to InvalidUserError; the server's unavailable flag maps to
        // MaintenanceError.
        standIn.server.signin.restricted += "U9"
        assertEquals(ApiResult.ApiResultError(AppError.InvalidUserError), users.getPhoneNumberViewUrl())
        standIn.server.config.unavailable = true
        assertEquals(ApiResult.ApiResultError(AppError.MaintenanceError), users.fetchUser())
    }

    @Test
    fun anAidCodeIsGoodOnceAndOnlyForTheStateItWasIssuedFor() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        val auth = app.authRepo.get()
        // Each getAidUrl call carries its own state, and first and second must differ for the
        // mismatch below to be refused.
        val first = android.net.Uri.parse((auth.getAidUrl() as ApiResult.ApiResultSuccess).value.redirectUrl).getQueryParameter("state")!!
        val second = android.net.Uri.parse((auth.getAidUrl() as ApiResult.ApiResultSuccess).value.redirectUrl).getQueryParameter("state")!!
        val code = standIn.server.signin.authorize(first, "U10")!!
        val refused = ApiResult.ApiResultError(AppError.SpecificError(ApiErrorCode.InvalidRequest))
        // A code issued for first is refused as InvalidRequest when sent with second.
        assertEquals(refused, auth.successWebAuth(code, second))
        // A fresh code for first, sent with first, succeeds and signs in U10.
        assertEquals(ApiResult.ApiResultSuccess(Unit, true), auth.successWebAuth(standIn.server.signin.authorize(first, "U10")!!, first))
        assertEquals("U10", users.getUserId())
        // The original code is refused afterwards even with its own state.
        assertEquals(refused, auth.successWebAuth(code, first))
    }

    @Test
    fun anExpiredLineTokenCountsAsNoLineLogin() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        val line = app.lineSdkRepository.get()
        com.linecorp.linesdk.auth.LineLoginApi.getLoginResultFromIntent(
            android.content.Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU2"),
        )
        assertTrue(line.accessToken() != null)
        // Moving now ahead by a full token lifetime makes LU2's token count as expired, so
        // accessToken returns null and checkLineAvailable reports false.
        standIn.server.signin.now = { System.currentTimeMillis() + standIn.server.signin.lineTokenLifetimeMillis }
        assertNull(line.accessToken())
        assertEquals(Result.Success(false), line.checkLineAvailable())
    }
}
