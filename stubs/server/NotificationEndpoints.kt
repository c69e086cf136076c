// Stand-in backend: the app API's notifications, news for everyone and messages per user (see StandInServer).
package standin.server

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.LocalDateTime

object NotificationEndpoints {
    class Notification(val id: String, val type: String, val title: String, val posted: LocalDateTime, val body: String?, val deepLinkUri: String?)

    /** Newest first. */
    val news = mutableListOf<Notification>()
    private val messages = mutableMapOf<String, MutableList<Notification>>()
    const val PAGE_SIZE = 10

    fun messagesOf(userId: String) = synchronized(messages) { messages.getOrPut(userId) { mutableListOf() } }

    fun reset() {
        synchronized(news) { news.clear() }
        synchronized(messages) { messages.clear() }
    }

    /** The page after [lastId] (the oldest row the app shows), or the first page without it. */
    private fun page(all: List<Notification>, lastId: String?, userId: String?): StandInServer.Response {
        if (all.isEmpty()) return StandInServer.Response(400, StandInServer.error("NO_RECORDS_FOUND"))
        val from = lastId?.let { id -> all.indexOfFirst { it.id == id } + 1 } ?: 0
        val rows = all.drop(from).take(PAGE_SIZE)
        return StandInServer.ok(buildJsonObject {
            put("notifications", buildJsonArray { rows.forEach { add(json(it)) } })
            put("pageInfo", buildJsonObject { put("hasNext", from + rows.size < all.size) })
        }, userId)
    }

    private fun json(n: Notification) = buildJsonObject {
        put("notificationId", n.id)
        put("type", n.type)
        put("title", n.title)
        put("postedDate", n.posted.withNano(0).toString())
        put("body", n.body?.let { JsonPrimitive(it) } ?: JsonNull)
        put("deepLinkUri", n.deepLinkUri?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    fun register(server: StandInServer) {
        // The signed-in caller; a request without a session is answered for no user.
        fun caller(request: StandInServer.Request) = server.signin.userOf(request)?.id
        server.route("GET", "/notifications/v1/groups/([^/]+)") { request, match ->
            if (match.groupValues[1] != "news") return@route StandInServer.Response(400, StandInServer.error("NO_RECORDS_FOUND"))
            page(synchronized(news) { news.toList() }, request.query["lastId"], caller(request))
        }
        server.route("GET", "/notifications/v1/latest") { request, _ ->
            // The newest of the news and the user's messages together.
            val userId = caller(request)
            val latest = (synchronized(news) { news.toList() } + userId?.let(::messagesOf).orEmpty()).sortedByDescending { it.posted }.take(PAGE_SIZE)
            StandInServer.ok(buildJsonObject { put("notifications", buildJsonArray { latest.forEach { add(json(it)) } }) }, userId)
        }
        server.route("GET", "/notifications/v1/users/([^/]+)") { request, match ->
            // A user reads only their own messages.
            val userId = caller(request) ?: return@route StandInServer.Response(401, StandInServer.error("UNAUTHORIZED"))
            if (match.groupValues[1] != userId) return@route StandInServer.Response(401, StandInServer.error("UNAUTHORIZED"))
            page(messagesOf(userId).toList(), request.query["lastId"], userId)
        }
        server.route("GET", "/notifications/v1/detail/([^/]+)") { request, match ->
            val id = match.groupValues[1]
            val found = synchronized(news) { news.toList() }.firstOrNull { it.id == id }
                ?: caller(request)?.let(::messagesOf)?.firstOrNull { it.id == id }
                ?: return@route StandInServer.Response(400, StandInServer.error("ERROR_COMMON_OBJECT_NOTFOUND"))
            StandInServer.ok(json(found), caller(request))
        }
    }
}
