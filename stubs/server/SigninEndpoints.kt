// Stand-in backend: AID sign-in, the app API's user endpoints and the LINE auth server (see StandInServer).
package standin.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Users, sessions, pending AID logins and LINE tokens, kept in memory. */
class SigninState {
    class User(val id: String, var emailVerified: Boolean = false, var email: String? = "$id@example.com", var balance: Int = 0, val pushBindings: MutableMap<String, String> = mutableMapOf())
    class LineToken(val channelId: String, val userId: String, val expiresAt: Long)

    val users = ConcurrentHashMap<String, User>()
    val sessions = ConcurrentHashMap<String, String>()
    private val pendingStates = ConcurrentHashMap.newKeySet<String>()
    private val codes = ConcurrentHashMap<String, Pair<String, String>>()
    val lineTokens = ConcurrentHashMap<String, LineToken>()
    /** Users whose account is restricted: the API answers them INVALID_USER. */
    val restricted: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Postal code → (prefecture constant, city, town) rows of the address book. */
    val addresses = mutableMapOf("1000001" to listOf(Triple("Tokyo", "千代田区", "千代田")))
    var lineTokenLifetimeMillis = 30L * 24 * 3600 * 1000
    var now: () -> Long = System::currentTimeMillis

    fun newState(): String = UUID.randomUUID().toString().also { pendingStates += it }

    /** The user signs in on the AID page opened for state: the page redirects with a one-time code. */
    fun authorize(state: String, userId: String): String? {
        if (state !in pendingStates) return null
        return UUID.randomUUID().toString().also { codes[it] = state to userId }
    }

    /** The callback: a code is good once, for the state it was issued for; the user gets a session. */
    fun redeem(code: String, state: String): Pair<String, String>? {
        val (codeState, userId) = codes.remove(code) ?: return null
        if (codeState != state || !pendingStates.remove(state)) return null
        users.getOrPut(userId) { User(userId) }
        return logIn(userId) to userId
    }

    fun logIn(userId: String): String {
        users.getOrPut(userId) { User(userId) }
        return UUID.randomUUID().toString().also { sessions[it] = userId }
    }

    fun userOf(request: StandInServer.Request): User? =
        request.headers["authorization"]?.removePrefix("Bearer ")?.let { sessions[it] }?.let { users[it] }
}

object SigninEndpoints {
    private const val CALLBACK = "kifutown://aid/callback"

    fun register(server: StandInServer) {

        server.route("GET", "/auth/v1/aid/url") { _, _ ->
            StandInServer.ok(buildJsonObject { put("redirectUrl", "${server.url}aid/authorize?state=${server.signin.newState()}&redirect_uri=$CALLBACK") })
        }
        // The AID login page: the user named by user_id signs in and is sent back to the app.
        server.route("GET", "/aid/authorize") { request, _ ->
            val code = server.signin.authorize(request.query["state"].orEmpty(), request.query["user_id"].orEmpty())
                ?: return@route StandInServer.Response(400, StandInServer.error("INVALID_REQUEST"))
            StandInServer.ok(buildJsonObject { put("location", "$CALLBACK?code=$code&state=${request.query["state"]}") })
        }
        server.route("POST", "/auth/v1/aid/callback") { request, _ ->
            val form = form(request.body)
            val (token, userId) = server.signin.redeem(form["code"].orEmpty(), form["state"].orEmpty())
                ?: return@route StandInServer.Response(400, StandInServer.error("INVALID_REQUEST"))
            StandInServer.ok(buildJsonObject { put("sessionToken", token) }, userId)
        }
        server.route("POST", "/auth/v1/logout") { request, _ ->
            request.headers["authorization"]?.removePrefix("Bearer ")?.let { server.signin.sessions.remove(it) }
            StandInServer.ok(buildJsonObject { })
        }
        server.route("GET", "/user/v1/me") { request, _ ->
            val user = caller(server, request, null).let { it as? SigninState.User ?: return@route it as StandInServer.Response }
            StandInServer.ok(buildJsonObject {
                put("emailVerified", user.emailVerified)
                put("email", user.email)
                put("currentTime", LocalDateTime.now().withNano(0).toString())
            }, user.id)
        }
        server.route("GET", "/user/v1/leave") { request, _ ->
            val user = caller(server, request, null).let { it as? SigninState.User ?: return@route it as StandInServer.Response }
            StandInServer.ok(buildJsonObject { put("balance", user.balance) }, user.id)
        }
        server.route("GET", "/user/v1/address") { request, _ ->
            val user = server.signin.userOf(request)
            val rows = server.signin.addresses[request.query["postalCode"].orEmpty().replace("-", "")].orEmpty()
            StandInServer.ok(buildJsonArray {
                rows.forEach { (prefecture, city, town) -> add(buildJsonObject { put("prefecture", prefecture); put("city", city); put("town", town) }) }
            }, user?.id)
        }
        server.route("POST", "/user/v1/users/([^/]+)/push") { request, match ->
            val user = caller(server, request, match.groupValues[1]).let { it as? SigninState.User ?: return@route it as StandInServer.Response }
            val body = Json.parseToJsonElement(request.body).jsonObject
            user.pushBindings[body["firebaseUid"]!!.jsonPrimitive.content] = body["registrationToken"]!!.jsonPrimitive.content
            StandInServer.ok(buildJsonObject { }, user.id)
        }
        server.route("DELETE", "/user/v1/users/([^/]+)/push/([^/]+)") { request, match ->
            val user = caller(server, request, match.groupValues[1]).let { it as? SigninState.User ?: return@route it as StandInServer.Response }
            user.pushBindings.clear()
            StandInServer.ok(buildJsonObject { }, user.id)
        }
        server.route("DELETE", "/user/v1/users/([^/]+)") { request, match ->
            val user = caller(server, request, match.groupValues[1]).let { it as? SigninState.User ?: return@route it as StandInServer.Response }
            server.signin.users.remove(user.id)
            server.signin.sessions.values.removeAll { it == user.id }
            StandInServer.ok(buildJsonObject { })
        }
        // The AID account-settings pages, opened with headers signed for the user.
        server.route("GET", "/user/v1/users/([^/]+)/aid/([a-z-]+)") { request, match ->
            val user = caller(server, request, match.groupValues[1]).let { it as? SigninState.User ?: return@route it as StandInServer.Response }
            val timestamp = LocalDateTime.now().withNano(0)
            val page = match.groupValues[2]
            StandInServer.ok(buildJsonObject {
                put("signature", sign("${user.id}|$page|$timestamp"))
                put("timestamp", timestamp.toString())
                put("url", "https://login.identity.example/account/$page")
            }, user.id)
        }
        // The LINE auth server: tokens for a channel's users, which expire and can be revoked.
        server.route("POST", "/line/oauth2/v2.1/token") { request, _ ->
            val form = form(request.body)
            val token = UUID.randomUUID().toString()
            // The token is issued to whatever client_id and user_id the form names, with no
            // authorization code, redirect_uri or client_secret checked; LINE's token endpoint
            // instead exchanges a one-time code from its own login, checked against the channel's
            // secret, and takes the user from that code.
            server.signin.lineTokens[token] = SigninState.LineToken(form["client_id"].orEmpty(), form["user_id"].orEmpty(), server.signin.now() + server.signin.lineTokenLifetimeMillis)
            // The reply holds only access_token and expires_in, whereas LINE's token reply also
            // carries token_type, scope and refresh_token.
            StandInServer.Response(200, buildJsonObject { put("access_token", token); put("expires_in", server.signin.lineTokenLifetimeMillis / 1000) })
        }
        server.route("GET", "/line/oauth2/v2.1/verify") { request, _ ->
            val token = server.signin.lineTokens[request.query["access_token"].orEmpty()]?.takeIf { it.expiresAt > server.signin.now() }
                ?: return@route StandInServer.Response(400, buildJsonObject { put("error", "invalid_request") })
            // LINE's verify reply also names the token's scope; this stub gives only client_id and
            // expires_in.
            StandInServer.Response(200, buildJsonObject { put("client_id", token.channelId); put("expires_in", (token.expiresAt - server.signin.now()) / 1000) })
        }
        server.route("POST", "/line/oauth2/v2.1/revoke") { request, _ ->
            server.signin.lineTokens.remove(form(request.body)["access_token"].orEmpty())
            StandInServer.Response(200, buildJsonObject { })
        }
    }

    /** The signed-in user (who must be the user the path names), or the refusal. */
    private fun caller(server: StandInServer, request: StandInServer.Request, pathUser: String?): Any {
        val user = server.signin.userOf(request)?.takeIf { pathUser == null || it.id == pathUser }
            ?: return StandInServer.Response(401, StandInServer.error("UNAUTHORIZED"))
        return if (user.id in server.signin.restricted) StandInServer.Response(400, StandInServer.error("INVALID_REQUEST", "INVALID_USER")) else user
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun sign(text: String): String = java.security.MessageDigest.getInstance("SHA-256")
        .digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
