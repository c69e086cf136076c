// Stand-in backend: the wallet API's prepaid card (card info, suspend, reissue) and the real-card
// issuance with its statuses and identity verification (see StandInServer).
package standin.server

import standin.server.StandInServer.Companion.body
import standin.server.StandInServer.Companion.fail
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
        // A Lite card entered but not yet applied for goes back to its to-do list; a Plus card whose
        // documents are accepted is applied (its confirmation follows).
        !submitted && cardType != "PLUS" -> "INPUT_PIN_CODE"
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

    /** Users invited to the Plus card; the Lite card is open to everyone. */
    val invitedToPlus = mutableSetOf<String>()

    fun issuance(userId: String): Issuance? = synchronized(cards) { issuances[userId] }

    /** The user whose issuance has this id (the KYC page knows only the id). */
    fun issuanceOwner(id: String): String? = synchronized(cards) { issuances.entries.firstOrNull { it.value.id == id }?.key }

    /** The identity documents sent through the KYC page were checked by the operator. */
    fun checkDocuments(userId: String) = issuance(userId)!!.let { check(it.kycStatus == "UPLOADING"); it.kycStatus = "DONE"; sync(userId) }

    /** The operator has accepted the application and sent the card with its activation code. */
    fun ship(userId: String) = issuance(userId)!!.let { check(it.nextAction == "CONFIRMING"); it.shipped = true; sync(userId) }

    private val kana = Regex("[ァ-ヶー　 ]+")

    /** The personal info's rules: names and kana given, kana in katakana, a 7-digit postal code, a prefecture, a past birth date. */
    fun personalInfoError(json: JsonObject): String? {
        fun text(key: String) = json[key]?.jsonPrimitive?.content.orEmpty()
        val birth = json["birthDate"]?.jsonObject
        val birthDate = runCatching {
            java.time.LocalDate.of(birth!!["year"]!!.jsonPrimitive.content.toInt(), birth["month"]!!.jsonPrimitive.content.toInt(), birth["day"]!!.jsonPrimitive.content.toInt())
        }.getOrNull()
        return when {
            listOf("lastName", "firstName", "city", "street").any { text(it).isBlank() } -> "INVALID_REQUEST"
            !kana.matches(text("lastNameKana")) || !kana.matches(text("firstNameKana")) -> "INVALID_REQUEST"
            !Regex("[0-9]{7}").matches(text("zipCode")) -> "INVALID_REQUEST"
            text("prefectures").isBlank() || text("prefectures") == "Unknown" -> "INVALID_REQUEST"
            birthDate == null || !birthDate.isBefore(java.time.LocalDate.now()) -> "INVALID_REQUEST"
            else -> null
        }
    }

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
        server.route("GET", "/wallet/v1/prepaid_card/types") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            StandInServer.ok(buildJsonObject {
                put("cardTypes", kotlinx.serialization.json.JsonArray(fees.map { (type, fee) ->
                    buildJsonObject { put("cardType", type); put("fee", fee); put("issuable", type == "LITE" || userId in invitedToPlus) }
                }))
            }, userId)
        }
        // A new application: one at a time, of a card the user may have.
        server.route("POST", "/wallet/v1/prepaid_card/issuances") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val type = body(request)["cardType"]?.jsonPrimitive?.content
            if (type !in fees || (type == "PLUS" && userId !in invitedToPlus)) return@route fail("INVALID_REQUEST")
            if (issuance(userId)?.let { !it.activated } == true) return@route fail("INVALID_REQUEST")
            StandInServer.ok(buildJsonObject { put("prepaidCardIssuanceId", apply(userId, type!!).id) }, userId)
        }
        server.route("GET", "/wallet/v1/prepaid_card/issuances/([^/]+)") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val i = issuance(userId)?.takeIf { it.id == match.groupValues[1] } ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            StandInServer.ok(buildJsonObject { put("nextAction", i.nextAction); put("prepaidCardIssuance", issuanceJson(i)) }, userId)
        }
        server.route("GET", "/wallet/v1/prepaid_card/issuances/([^/]+)/todos") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val i = issuance(userId)?.takeIf { it.id == match.groupValues[1] } ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            // The fee is ready once the balance covers it; identity verification follows the list (Plus).
            val todos = listOf(
                Triple("FEE", "発行手数料 ${i.fee}円", i.submitted || WalletEndpoints.account(userId).balance >= i.fee),
                Triple("PERSONAL_INFO", "お客さま情報の入力", i.personalInfo != null), Triple("PIN", "暗証番号の設定", i.encryptedPin != null),
            )
            StandInServer.ok(buildJsonObject {
                put("todos", kotlinx.serialization.json.JsonArray(todos.map { (type, title, done) -> buildJsonObject { put("todoType", type); put("title", title); put("isCompleted", done) } }))
            }, userId)
        }
        server.route("GET", "/wallet/v1/prepaid_card/issuances/([^/]+)/personal_info") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val p = issuance(userId)?.takeIf { it.id == match.groupValues[1] }?.personalInfo ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            StandInServer.ok(buildJsonObject {
                put("personal", buildJsonObject {
                    listOf("lastName", "firstName", "lastNameKana", "firstNameKana", "cardHolderName", "city", "street", "purpose").forEach { put(it, p[it]!!) }
                    put("birthDate", p["birthDate"]!!); put("postalCode", p["zipCode"]!!); put("prefecture", p["prefectures"]!!); put("occupation", p["occupation"]!!)
                })
            }, userId)
        }
        server.route("POST", "/wallet/v1/prepaid_card/issuances/personal_info") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val json = body(request)
            val i = issuance(userId)?.takeIf { it.id == json["prepaidCardIssuanceId"]?.jsonPrimitive?.content && !it.submitted }
                ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            personalInfoError(json)?.let { return@route fail(it) }
            i.personalInfo = json
            sync(userId)
            StandInServer.ok(buildJsonObject {}, userId)
        }
        server.route("POST", "/wallet/v1/prepaid_card/issuances/pin") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val json = body(request)
            val i = issuance(userId)?.takeIf { it.id == json["prepaidCardIssuanceId"]?.jsonPrimitive?.content && !it.submitted }
                ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            // The PIN comes encrypted with the config's key; it must read as four digits.
            i.encryptedPin = json["encryptedPin"]?.jsonPrimitive?.content?.takeIf { ConfigState.decryptPin(it)?.matches(Regex("[0-9]{4}")) == true } ?: return@route fail("INVALID_REQUEST")
            sync(userId)
            StandInServer.ok(buildJsonObject {}, userId)
        }
        // Stopping an application not yet submitted removes it.
        server.route("POST", "/wallet/v1/prepaid_card/issuances/cancel") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val i = issuance(userId)?.takeIf { it.id == body(request)["prepaidCardIssuanceId"]?.jsonPrimitive?.content }
                ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            if (i.submitted) return@route fail("INVALID_REQUEST")
            synchronized(cards) { issuances.remove(userId) }
            sync(userId)
            StandInServer.ok(buildJsonObject {}, userId)
        }
        // Submitting pays the fee from the balance; a Plus application then waits for identity verification.
        server.route("POST", "/wallet/v1/prepaid_card/issuances/submit") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val a = WalletEndpoints.account(userId)
            val i = issuance(userId)?.takeIf { it.id == body(request)["prepaidCardIssuanceId"]?.jsonPrimitive?.content }
                ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            if (i.submitted || i.personalInfo == null || i.encryptedPin == null) return@route fail("INVALID_REQUEST")
            if (a.balance < i.fee) return@route fail("AB_BALANCE_INSUFFICIENT")
            if (i.cardType == "PLUS" && i.kycStatus != "DONE") return@route fail("INVALID_REQUEST")
            if (i.fee > 0) a.pay(i.fee, "カード発行手数料")
            i.submitted = true
            sync(userId)
            StandInServer.ok(buildJsonObject { put("prepaidCardIssuance", issuanceJson(i)) }, userId)
        }
        // The KYC page's address; opening it starts the upload, which the operator then checks.
        server.route("POST", "/wallet/v1/prepaid_card/issuances/kyc") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val i = issuance(userId)?.takeIf { it.id == body(request)["prepaidCardIssuanceId"]?.jsonPrimitive?.content }
                ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            if (i.nextAction != "KYC") return@route fail("INVALID_REQUEST")
            i.kycStatus = "UPLOADING"
            StandInServer.ok(buildJsonObject { put("kycUrl", "http://127.0.0.1/kyc/${i.id}?document=${request.query["documentType"]}") }, userId)
        }
        // Activation with the code sent along with the card; the real card then replaces the virtual one.
        server.route("POST", "/wallet/v1/prepaid_card/activate") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val i = issuance(userId)?.takeIf { it.nextAction == "PREPARING" } ?: return@route fail("PREPAID_CARD_ISSUANCE_NOT_FOUND")
            if (body(request)["activationCode"]?.jsonPrimitive?.content != i.activationCode) return@route fail("ACTIVATION_CODE_NOT_MATCH")
            i.activated = true
            issueCard(userId, i.cardType, i.personalInfo!!["cardHolderName"]!!.jsonPrimitive.content)
            sync(userId)
            StandInServer.ok(buildJsonObject {}, userId)
        }
        server.route("GET", "/wallet/v1/payment_methods") { request, _ ->
            StandInServer.ok(buildJsonObject {}, WalletEndpoints.userOf(request))
        }
    }
}
