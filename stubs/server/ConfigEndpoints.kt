// Stand-in backend: the app's configuration (see StandInServer).
package standin.server

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** What the config endpoint answers; a run or a test changes it. */
class ConfigState {
    var minVersion = "1.0.0"
    var storeUrl = "market://details?id=jp.co.lorrefen.kifutown"
    var updateMessage = "新しいバージョンが公開されています。"
    var maintenance = false
    var maintenanceMessage = "ただいまメンテナンス中です。"
    /** While true every request is answered 503, as during a server-side maintenance. */
    var unavailable = false
    val kycDocuments = mutableListOf("DRIVERS_LICENSE" to "運転免許証", "MY_NUMBER_CARD" to "マイナンバーカード")
    val conveniences = mutableListOf("SEVEN_ELEVEN" to "セブン-イレブン", "FAMILY_MART" to "ファミリーマート", "MINI_STOP" to "ミニストップ")
}

object ConfigEndpoints {
    fun register(server: StandInServer) {
        server.route("GET", "/config/v1/android") { request, _ ->
            val config = server.config
            if (config.unavailable) return@route StandInServer.Response(503, StandInServer.error("MAINTENANCE"))
            StandInServer.ok(userId = server.signin.userOf(request)?.id, data = buildJsonObject {
                put("app", buildJsonObject {
                    put("minVersion", config.minVersion)
                    put("storeUrl", config.storeUrl)
                    put("updateMessage", config.updateMessage)
                })
                put("maintenance", buildJsonObject {
                    put("isMaintenance", config.maintenance)
                    put("message", config.maintenanceMessage)
                })
                put("wallet", buildJsonObject {
                    put("kycDocuments", buildJsonArray {
                        config.kycDocuments.forEach { (type, name) ->
                            add(buildJsonObject { put("isUsable", true); put("kycDocumentName", name); put("kycDocumentType", type) })
                        }
                    })
                    put("prepaidCardEncryptionKey", JsonPrimitive("prepaid-card-key"))
                    put("topUpCardEncryptionKey", JsonPrimitive("top-up-card-key"))
                    put("topUpConveniences", buildJsonArray {
                        config.conveniences.forEach { (type, name) ->
                            add(buildJsonObject { put("convenienceName", name); put("cvsType", type); put("isUsable", true) })
                        }
                    })
                })
            })
        }
    }
}
