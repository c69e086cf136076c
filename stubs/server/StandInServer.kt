// Stand-in for the app's backend (app API, wallet API and the payment gateway's token endpoint),
// which can't be had here: a small working server run in-process on an ephemeral loopback port,
// keeping its state in memory. Each part of the app adds the endpoints its jobs call.
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress

class StandInServer {
    class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String)
    class Response(val status: Int, val body: JsonElement, val bytes: ByteArray? = null)

    private class Route(val method: String, val path: Regex, val handle: (Request, MatchResult) -> Response)

    private val routes = mutableListOf<Route>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The server's address, the app's setting in a run or a test. */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    var config = ConfigState()
    var signin = SigninState()
    var raffle = RaffleState()
    var garnora = GarnoraState()
    var adQuality = AdQualityState()

    init {
        http.createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
        ConfigEndpoints.register(this)
        WalletEndpoints.register(this)
        NotificationEndpoints.register(this)
        RewardEndpoints.register(this)
        TopUpEndpoints.register(this)
        TransferEndpoints.register(this)
        CvsEndpoints.register(this)
        SigninEndpoints.register(this)
        HandoverEndpoints.register(this)
        RaffleEndpoints.register(this)
        PrepaidEndpoints.register(this)
        GarnoraEndpoints.register(this)
        CodeCampaignEndpoints.register(this)
        GuildEndpoints.register(this)
        DonationsEndpoints.register(this)
        KycEndpoints.register(this)
        AdQualityEndpoints.register(this)
        HomeEndpoints.register(this)
    }

    fun route(method: String, path: String, handle: (Request, MatchResult) -> Response) {
        routes += Route(method, Regex(path), handle)
    }

    fun start(): StandInServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val request = Request(
            exchange.requestMethod, path, query,
            exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
            exchange.requestBody.readBytes().decodeToString(),
        )
        val response = if (config.unavailable) Response(503, error("MAINTENANCE")) else routes.firstNotNullOfOrNull { route ->
            route.path.matchEntire(path)?.takeIf { route.method == request.method }?.let { route.handle(request, it) }
        } ?: Response(404, error("NOT_FOUND"))
        val bytes = response.bytes ?: response.body.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", if (response.bytes != null) "image/png" else "application/json")
        exchange.sendResponseHeaders(response.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** The reply envelope: a success message and the data. */
        fun ok(data: JsonElement, userId: String? = null) = Response(200, buildJsonObject {
            put("message", "SUCCESS")
            put("authStatus", if (userId == null) "UNAUTHORIZED" else "AUTHORIZED")
            put("userId", userId?.let { kotlinx.serialization.json.JsonPrimitive(it) } ?: JsonNull)
            put("data", data)
        })

        /** A refusal of a signed-in caller's request: the error body with its status. */
        fun fail(message: String, status: Int = 400) = Response(status, error(message, "AUTHORIZED"))

        /** A request's JSON body. */
        fun body(request: Request): JsonObject = kotlinx.serialization.json.Json.parseToJsonElement(request.body).jsonObject

        /** The error body: an error message and the auth status. */
        fun error(message: String, authStatus: String = "UNAUTHORIZED"): JsonObject = buildJsonObject {
            put("message", message)
            put("authStatus", authStatus)
        }
    }
}
