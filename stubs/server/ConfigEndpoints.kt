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
    companion object {
        /** The key pair whose public half the config gives for the prepaid card's PIN. */
        val prepaidCardKeys: java.security.KeyPair by lazy { java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }

        /** A PIN the app encrypted with the config's key, in plain text (null when it can't be read). */
        fun decryptPin(encrypted: String): String? = runCatching {
            val cipher = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(javax.crypto.Cipher.DECRYPT_MODE, prepaidCardKeys.private) }
            String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted)))
        }.getOrNull()
    }
    val conveniences = mutableListOf("SEVEN_ELEVEN" to "セブン-イレブン", "FAMILY_MART" to "ファミリーマート", "AU" to "ローソン・ミニストップ", "SEICO_MART" to "セイコーマート")
}

object ConfigEndpoints {
    fun register(server: StandInServer) {
        server.route("GET", "/config/v1/android") { request, _ ->
            val config = server.config
            val caller = server.signin.userOf(request)
            // A restricted user is told so by every reply, the config's included.
            if (caller != null && caller.id in server.signin.restricted) {
                return@route StandInServer.Response(400, StandInServer.error("INVALID_REQUEST", "INVALID_USER"))
            }
            if (config.unavailable) return@route StandInServer.Response(503, StandInServer.error("MAINTENANCE"))
            StandInServer.ok(userId = caller?.id, data = buildJsonObject {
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
                    put("prepaidCardEncryptionKey", JsonPrimitive(java.util.Base64.getEncoder().encodeToString(ConfigState.prepaidCardKeys.public.encoded)))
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
