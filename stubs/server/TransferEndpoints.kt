// Stand-in backend: the wallet API's handovers (送金) between users: the waiting ones, receiving one or
// all of them, the received history (see StandInServer).
package standin.server

import standin.server.StandInServer.Companion.fail
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDateTime

object TransferEndpoints {
    class Handover(val id: String, val to: String, val title: String, val amount: Int, val sent: LocalDateTime, val deadline: LocalDateTime) {
        var receivedAt: LocalDateTime? = null
    }

    const val PAGE_SIZE = 10
    /** Newest first. */
    private val handovers = mutableListOf<Handover>()
    private var nextId = 1

    fun reset() = synchronized(handovers) { handovers.clear(); nextId = 1 }

    /** Money handed over to [to]: it waits until received. */
    fun send(to: String, amount: Int, title: String, now: LocalDateTime = LocalDateTime.now(), deadline: LocalDateTime = now.plusDays(30)): Handover =
        synchronized(handovers) {
            Handover("h${nextId++}", to, title, amount, now.withNano(0), deadline.withNano(0)).also { handovers.add(0, it) }
        }

    fun incoming(userId: String) = synchronized(handovers) { handovers.filter { it.to == userId && it.receivedAt == null } }

    fun received(userId: String) = synchronized(handovers) {
        handovers.filter { it.to == userId && it.receivedAt != null }.sortedByDescending { it.receivedAt }
    }

    /**
     * Receives one handover: the payee's own, not yet received, not expired, and within the balance
     * limit. Its amount moves into the balance with a receipt. Returns the error message, or null.
     */
    fun receive(userId: String, id: String, now: LocalDateTime = LocalDateTime.now()): String? = synchronized(handovers) {
        val h = handovers.firstOrNull { it.id == id && it.to == userId && it.receivedAt == null } ?: return "NO_RECORDS_FOUND"
        if (now.isAfter(h.deadline)) return "HANDOVER_EXPIRED"
        val a = WalletEndpoints.account(userId)
        if (a.balance + h.amount > a.balanceLimit) return "RECEIVE_AMOUNT_TOO_LARGE"
        a.receiveHandover(h.amount, h.title, now)
        h.receivedAt = now.withNano(0)
        null
    }

    /**
     * The page after the one that starts at [lastId] (the app sends a page's first row), or the first
     * page without it; null when that row is no longer in the list.
     */
    private fun page(all: List<Handover>, lastId: String?): Pair<List<Handover>, Boolean>? {
        val from = if (lastId.isNullOrEmpty()) 0 else all.indexOfFirst { it.id == lastId }.takeIf { it >= 0 }?.plus(PAGE_SIZE) ?: return null
        val rows = all.drop(from).take(PAGE_SIZE)
        return rows to (from + rows.size < all.size)
    }

    private fun row(h: Handover, date: LocalDateTime) = buildJsonObject {
        put("handoverId", h.id)
        put("title", h.title)
        put("amount", h.amount)
        put("image", "handover/${h.id}.png")
        put("date", date.toString())
    }


    private fun summary(userId: String) = buildJsonObject {
        val a = WalletEndpoints.account(userId)
        val waiting = incoming(userId)
        put("amount", waiting.sumOf { it.amount }.toString())
        put("count", waiting.size)
        put("maxReceivableAmount", maxOf(0, a.balanceLimit - a.balance))
        put("receivable", true)
    }

    /** The wallet home's summary of the waiting handovers, none when nothing waits. */
    fun homeSummary(userId: String): JsonElement =
        incoming(userId).takeIf { it.isNotEmpty() }?.let { w -> buildJsonObject { put("amount", w.sumOf { it.amount }.toString()) } } ?: JsonNull

    fun register(server: StandInServer) {
        server.route("GET", "/wallet/v1/handovers/incoming/summary") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            StandInServer.ok(summary(userId), userId)
        }
        server.route("GET", "/wallet/v1/handovers/incoming") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val (rows, hasNext) = page(incoming(userId), request.query["lastId"]) ?: return@route fail("OFFSET_NOT_FOUND")
            StandInServer.ok(buildJsonObject {
                summary(userId).forEach { (k, v) -> put(k, v) }
                put("handovers", buildJsonArray { rows.forEach { add(row(it, it.sent)) } })
                put("hasNext", hasNext)
            }, userId)
        }
        server.route("GET", "/wallet/v1/handovers/received") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val (rows, hasNext) = page(received(userId), request.query["lastId"]) ?: return@route fail("OFFSET_NOT_FOUND")
            StandInServer.ok(buildJsonObject {
                put("handovers", buildJsonArray { rows.forEach { add(row(it, it.receivedAt!!)) } })
                put("hasNext", hasNext)
            }, userId)
        }
        server.route("GET", "/wallet/v1/handovers/([^/]+)") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val h = synchronized(handovers) { handovers.firstOrNull { it.id == match.groupValues[1] && it.to == userId } }
                ?: return@route fail("NO_RECORDS_FOUND")
            StandInServer.ok(buildJsonObject {
                put("handover", buildJsonObject {
                    put("amount", h.amount)
                    put("title", h.title)
                    put("deadline", h.deadline.toString())
                    put("status", if (h.receivedAt == null) "OUTSTANDING_RECEIVE" else "COMPLETE_HANDOVER")
                })
            }, userId)
        }
        server.route("POST", "/wallet/v1/handovers/receive") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val id = Json.parseToJsonElement(request.body).jsonObject["handoverId"]?.jsonPrimitive?.content.orEmpty()
            receive(userId, id)?.let { fail(it) } ?: StandInServer.ok(buildJsonObject {}, userId)
        }
        server.route("POST", "/wallet/v1/handovers/receive_all") { request, _ ->
            // Each waiting handover that still fits is received, oldest first; none fitting is an error.
            val userId = WalletEndpoints.userOf(request)
            val results = incoming(userId).reversed().map { receive(userId, it.id) }
            if (results.isNotEmpty() && results.none { it == null }) fail("RECEIVE_AMOUNT_TOO_LARGE")
            else StandInServer.ok(buildJsonObject {}, userId)
        }
    }
}
