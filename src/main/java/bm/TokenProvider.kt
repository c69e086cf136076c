package bm

import app.result.Result

/** The device's push registration token, for binding push notifications to the user. */
fun interface TokenProvider {
    suspend fun getAccessToken(): Result<String, Exception>
}
