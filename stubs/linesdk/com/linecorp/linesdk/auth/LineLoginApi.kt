// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): the login Intent and its result. The
// real SDK's login activity lets the user sign in at LINE; here whoever answers the Intent (a tester)
// puts the LINE user id who signs in as the extra "line_user_id" of the result, and the stand-in
// asks the LINE auth server (the stand-in server's /line/ endpoints) for that user's access token.
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.api.LineAuthServer

object LineLoginApi {
    const val ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN"
    const val EXTRA_CHANNEL_ID = "channel_id"
    const val EXTRA_USER_ID = "line_user_id"

    @JvmStatic
    fun getLoginIntent(context: Context, config: LineAuthenticationConfig, params: LineAuthenticationParams): Intent =
        Intent(ACTION_LOGIN).setPackage(context.packageName).putExtra(EXTRA_CHANNEL_ID, config.channelId)
            .putExtra("scopes", params.scopes.joinToString(" ") { it.code })

    /** Reads a finished login: the user the login answered with gets a token, kept for the channel. */
    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult {
        val userId = intent?.getStringExtra(EXTRA_USER_ID) ?: return LineLoginResult(LineApiResponseCode.CANCEL, null)
        val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID).orEmpty()
        val token = LineAuthServer.issueToken(channelId, userId) ?: return LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, null)
        return LineLoginResult(LineApiResponseCode.SUCCESS, token)
    }
}

class LineLoginResult(val responseCode: LineApiResponseCode, val accessToken: String?) {
    val isSuccess: Boolean get() = responseCode == LineApiResponseCode.SUCCESS
}
