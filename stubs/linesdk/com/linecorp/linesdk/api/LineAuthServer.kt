// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): its token store and its calls to the LINE
// auth server, which the stand-in server plays under /line/ on the app's server address.
package com.linecorp.linesdk.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object LineAuthServer {
    private val client = OkHttpClient()
    private val baseUrl get() = System.getProperty("kifutown.server", "").trimEnd('/') + "/line/oauth2/v2.1/"

    /** The channel's current token, as the SDK keeps it after a login. */
    private val tokens = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun currentToken(channelId: String): String? = tokens[channelId]

    fun issueToken(channelId: String, userId: String): String? {
        val body = FormBody.Builder().add("client_id", channelId).add("user_id", userId).build()
        val reply = call(Request.Builder().url(baseUrl + "token").post(body).build()) ?: return null
        return Json.parseToJsonElement(reply).jsonObject["access_token"]?.jsonPrimitive?.content?.also { tokens[channelId] = it }
    }

    /** Whether the LINE server still accepts the token for the channel (not expired, not revoked). */
    fun verify(channelId: String, token: String): Boolean =
        call(Request.Builder().url(baseUrl + "verify?access_token=$token").build())
            ?.let { Json.parseToJsonElement(it).jsonObject["client_id"]?.jsonPrimitive?.content == channelId } == true

    fun revoke(channelId: String) {
        val token = tokens.remove(channelId) ?: return
        call(Request.Builder().url(baseUrl + "revoke").post(FormBody.Builder().add("access_token", token).build()).build())
    }

    fun forget(channelId: String) { tokens.remove(channelId) }

    private fun call(request: Request): String? =
        runCatching { client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null } }.getOrNull()
}
