// Stand-in for the ad-quality SDK's event collector (see StandInServer): it keeps every batch of
// events that an app key sends and refuses (403) a key that was revoked.
package standin.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class AdQualityState {
    /** The accepted batches, by app key. */
    val batches = mutableMapOf<String, MutableList<JsonObject>>()
    val revokedKeys = mutableSetOf<String>()
}

object AdQualityEndpoints {
    fun register(server: StandInServer) {
        server.route("POST", "/adquality/events/([^/]+)") { request, match ->
            val key = match.groupValues[1]
            val batch = runCatching { Json.parseToJsonElement(request.body).jsonObject }.getOrNull()
            val events = batch?.get("events") as? JsonArray
            synchronized(server.adQuality) {
                when {
                    key in server.adQuality.revokedKeys -> StandInServer.Response(403, StandInServer.error("FORBIDDEN"))
                    events == null || batch["appKey"]?.toString() != "\"$key\"" -> StandInServer.Response(400, StandInServer.error("INVALID_REQUEST"))
                    else -> {
                        server.adQuality.batches.getOrPut(key) { mutableListOf() } += batch
                        StandInServer.Response(200, buildJsonObject { put("accepted", events.size) })
                    }
                }
            }
        }
    }
}
