// Stand-in backend: the wallet API's prepaid card (card info, suspend, reissue) and the real-card
// issuance with its statuses and identity verification (see StandInServer).
package standin.server

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.put
import java.time.YearMonth
import kotlin.random.Random

/** One user's prepaid card: its number, expiry and code, and whether it is suspended. */
class PrepaidCard(val id: String, var type: String, val holder: String) {
    val number = "4" + (1..15).joinToString("") { Random.nextInt(10).toString() }
    val expiryMonth = "%02d".format(Random.nextInt(1, 13))
    val expiryYear = "%02d".format(YearMonth.now().year % 100 + 5)
    val securityCode = "%03d".format(Random.nextInt(1000))
    var isSuspended = false
    /** Suspended by the operator: the user can neither suspend nor resume it. */
    var operatorSuspended = false
}

/**
 * One user's real-card application. Its next step follows what is done: personal info, then the PIN,
 * then (for PLUS) identity verification, then the operator's check, the card's shipping and its
 * activation with the code sent along with it.
 */
class Issuance(val id: String, val cardType: String, val fee: Int) {
    var personalInfo: JsonObject? = null
    var encryptedPin: String? = null
    var kycStatus = "NONE"
    var submitted = false
    var shipped = false
    var activated = false
    val activationCode = "%06d".format(Random.nextInt(1_000_000))

    val nextAction: String get() = when {
        activated -> "ACTIVATED"
        personalInfo == null -> "INPUT_PERSONAL_INFO"
        encryptedPin == null -> "INPUT_PIN_CODE"
        cardType == "PLUS" && kycStatus != "DONE" -> "KYC"
        !shipped -> "CONFIRMING"
        else -> "PREPARING"
    }
    val status: String get() = when (nextAction) {
        "INPUT_PERSONAL_INFO", "INPUT_PIN_CODE" -> "APPLYING"
        "KYC" -> "KYC"
        "CONFIRMING" -> "APPLIED"
        "PREPARING" -> "ISSUED"
        else -> "ACTIVATED"
    }
}

object PrepaidEndpoints {
    private val cards = mutableMapOf<String, PrepaidCard>()
    private val issuances = mutableMapOf<String, Issuance>()
    private var nextCardId = 1
    /** The issue fee of each real card. */
    val fees = mapOf("LITE" to 0, "PLUS" to 1_000)

    fun reset() = synchronized(cards) { cards.clear(); issuances.clear() }

    fun issuance(userId: String): Issuance? = synchronized(cards) { issuances[userId] }

    /** Starts an application; the home shows its next step as a to-do. */
    fun apply(userId: String, cardType: String): Issuance = synchronized(cards) {
        Issuance("iss-${nextCardId++}", cardType, fees.getValue(cardType)).also { issuances[userId] = it; sync(userId) }
    }

    fun sync(userId: String) {
        WalletEndpoints.account(userId).issuanceNextAction = issuance(userId)?.nextAction ?: "NONE"
    }

    private fun issuanceJson(i: Issuance) = buildJsonObject {
        put("cardType", i.cardType); put("designType", "STANDARD"); put("kycDocumentStatus", i.kycStatus)
        put("prepaidCardIssuanceId", i.id); put("status", i.status); put("fee", i.fee)
    }

    /** Gives the user a card of the type (VIRTUAL, LITE or PLUS); the home shows it too. */
    fun issueCard(userId: String, type: String, holder: String = "TARO YAMADA"): PrepaidCard = synchronized(cards) {
        WalletEndpoints.account(userId).cardType = type
        PrepaidCard("card-${nextCardId++}", type, holder).also { cards[userId] = it }
    }

    fun card(userId: String): PrepaidCard? = synchronized(cards) { cards[userId] }

    private fun body(request: StandInServer.Request): JsonObject = kotlinx.serialization.json.Json.parseToJsonElement(request.body).jsonObject
    private fun fail(message: String, status: Int = 400) = StandInServer.Response(status, StandInServer.error(message, "AUTHORIZED"))

    fun register(server: StandInServer) {
        server.route("GET", "/wallet/v1/prepaid_card") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val a = WalletEndpoints.account(userId)
            val card = card(userId)
            StandInServer.ok(buildJsonObject {
                put("prepaidCard", card?.let { c ->
                    buildJsonObject {
                        put("card", buildJsonObject { put("id", c.id); put("type", c.type); put("isSuspended", c.isSuspended) })
                        put("detail", buildJsonObject {
                            put("nameParts", kotlinx.serialization.json.JsonArray(c.holder.split(" ").map { kotlinx.serialization.json.JsonPrimitive(it) }))
                            put("number", c.number.chunked(4).joinToString(" "))
                            put("expiryMonth", c.expiryMonth)
                            put("expiryYear", c.expiryYear)
                            put("securityCode", c.securityCode)
                        })
                        put("summary", buildJsonObject {
                            put("balanceLimit", a.balanceLimit)
                            put("monthly", buildJsonObject { put("amount", a.toppedUp(YearMonth.now())); put("limit", a.monthlyLimit) })
                            // Only the real cards are capped in total.
                            put("total", if (c.type == "VIRTUAL") JsonNull else buildJsonObject { put("amount", a.toppedUpTotal()); put("limit", a.totalLimit) })
                        })
                    }
                } ?: JsonNull)
            }, userId)
        }
        server.route("PUT", "/wallet/v1/prepaid_card/suspend") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val json = body(request)
            val card = card(userId)?.takeIf { it.id == json["prepaidCardId"]?.jsonPrimitive?.content } ?: return@route fail("INVALID_REQUEST")
            if (card.operatorSuspended) return@route fail("OPERATOR_SUSPENDED")
            card.isSuspended = json["suspend"]!!.jsonPrimitive.boolean
            StandInServer.ok(buildJsonObject {}, userId)
        }
        // Reissue of the virtual card: a new number, once the top-ups near the total limit (90%) or
        // the operator has suspended the card.
        server.route("POST", "/wallet/v1/prepaid_card/recreate") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val a = WalletEndpoints.account(userId)
            val card = card(userId) ?: return@route fail("INVALID_REQUEST")
            if (a.toppedUpTotal() * 10 < a.totalLimit * 9 && !card.operatorSuspended) return@route fail("NO_NEED_TO_RECREATE")
            issueCard(userId, card.type, card.holder)
            StandInServer.ok(buildJsonObject {}, userId)
        }
        server.route("GET", "/wallet/v1/prepaid_card/issuance") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val i = issuance(userId)?.takeIf { !it.activated }
            StandInServer.ok(buildJsonObject {
                put("nextAction", i?.nextAction ?: "NONE")
                put("prepaidCardIssuance", i?.let { issuanceJson(it) } ?: JsonNull)
            }, userId)
        }
        server.route("GET", "/wallet/v1/payment_methods") { request, _ ->
            StandInServer.ok(buildJsonObject {}, WalletEndpoints.userOf(request))
        }
    }
}
