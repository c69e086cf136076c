package app.line

import android.content.Context
import android.content.Intent
import app.result.Result
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.api.LineAuthServer
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** LINE login over the LINE SDK, for the channel the app is set up with. */
interface LineSdkRepository {
    /** The Intent of the LINE login (profile and OpenID scopes, the official account offered as a friend). */
    fun createLoginIntent(context: Context): Intent

    /** Reads the login's result; the SDK keeps the token of a successful login. */
    suspend fun loginResult(data: Intent?): LineLoginResult

    /** The LINE access token, or null while nobody is logged in to LINE or the token has expired. */
    suspend fun accessToken(): String?

    /** Whether a LINE login is in place that the LINE server still accepts. */
    suspend fun checkLineAvailable(): Result<Boolean, Exception>

    /** Logs out of LINE: the token is revoked at LINE and forgotten. */
    suspend fun logout()

    /** Forgets the token without asking LINE. */
    suspend fun clearSession()
}

class LineSdkRepositoryImpl(private val channelId: String) : LineSdkRepository {
    override fun createLoginIntent(context: Context): Intent {
        val params = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT))
            .botPrompt(LineAuthenticationParams.BotPrompt.aggressive)
            .build()
        return LineLoginApi.getLoginIntent(context, LineAuthenticationConfig.Builder(channelId, context).build(), params)
    }

    override suspend fun loginResult(data: Intent?): LineLoginResult = withContext(Dispatchers.IO) { LineLoginApi.getLoginResultFromIntent(data) }

    override suspend fun accessToken(): String? = withContext(Dispatchers.IO) {
        LineAuthServer.currentToken(channelId)?.takeIf { LineAuthServer.verify(channelId, it) }
    }

    override suspend fun checkLineAvailable(): Result<Boolean, Exception> = Result.Success(accessToken() != null)

    override suspend fun logout() = withContext(Dispatchers.IO) { LineAuthServer.revoke(channelId) }

    override suspend fun clearSession() = LineAuthServer.forget(channelId)
}
