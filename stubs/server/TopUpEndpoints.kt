// Stand-in backend: the payment gateway's card-token endpoint and its 3-D Secure page, and the
// wallet API's card on file, credit-card and KT balance top-ups (see StandInServer).
package standin.server

import standin.server.StandInServer.Companion.body
import standin.server.StandInServer.Companion.fail
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.YearMonth

/**
 * Validates card details at the gateway's token endpoint (Luhn-checked 14–16 digits, a YYMM expiry
 * not in the past, a 3–4 digit code) and keeps each accepted card under a one-time token. The app
 * then trades that token for the user's card on file, asks for a credit-card top-up that records a
 * Pending payment and answers with a 3-D Secure address, and opening that address settles the
 * payment by topping up the wallet. A failed top-up leaves the payment Expired. Tokens, cards and
 * payments live in maps shared by all routes and guarded by locking this object. The KT top-up
 * moves the waiting balance into the wallet and returns the current receive campaign's notice,
 * whose picture route counts its fetches.
 */
object TopUpEndpoints {
    class Card(val id: String, val number: String, val expire: String)
    class Payment(val id: String, val userId: String, val amount: Int, var status: String = "Pending")

    /** Card numbers the issuer turns down when the wallet tries to keep them on file. */
    val declinedCards = mutableSetOf("4000000000000002")
    private val tokens = mutableMapOf<String, Card>()
    private val cards = mutableMapOf<String, Card>()
    private val payments = mutableMapOf<String, Payment>()
    private var next = 1

    fun reset() = synchronized(this) { tokens.clear(); cards.clear(); payments.clear(); receiveCampaign = null }

    /** A campaign for those who receive their waiting balance: its notice comes with each receive. */
    class ReceiveCampaign(val image: String, val buttonText: String, val link: String, val eventKey: String) {
        /** How often the notice's picture was fetched. */
        @Volatile var imageLoads = 0
    }

    @Volatile var receiveCampaign: ReceiveCampaign? = null

    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content.orEmpty()

    private fun luhn(n: String) = n.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> d / 10 + d % 10 } else it } }.sum() % 10 == 0

    /** The gateway's check of a card: "000", or its error code for the number, the expiry or the code. */
    fun check(number: String, expire: String, cvc: String, now: YearMonth = YearMonth.now()): String {
        if (number.length !in 14..16 || !number.all { it.isDigit() } || !luhn(number)) return "100"
        val month = expire.takeLast(2).toIntOrNull()
        if (expire.length != 4 || month == null || month !in 1..12) return "110"
        if (YearMonth.of(2000 + expire.take(2).toInt(), month).isBefore(now)) return "111"
        if (cvc.length !in 3..4 || !cvc.all { it.isDigit() }) return "121"
        return "000"
    }

    private fun cardJson(c: Card) = buildJsonObject {
        put("brand", when (c.number.first()) { '4' -> "VISA"; '5' -> "MASTER"; '3' -> "JCB"; else -> "OTHER" })
        put("cardHolderName", "")
        put("cardType", "CREDIT")
        put("expiration", c.expire.takeLast(2) + "/" + c.expire.take(2))
        put("maskedCardNumber", "*".repeat(c.number.length - 4) + c.number.takeLast(4))
        put("topUpCardId", c.id)
    }

    /** What one user may still top up: the least room left under the balance, monthly and total limits. */
    fun room(a: WalletAccount) = minOf(a.balanceLimit - a.balance, a.monthlyLimit - a.toppedUp(YearMonth.now()), a.totalLimit - a.toppedUpTotal())

    fun register(server: StandInServer) {
        server.route("POST", "/gateway/ext/api/credit/getToken") { request, _ ->
            val b = body(request)
            val code = check(b.text("cardNo"), b.text("expire"), b.text("securityCode"))
            StandInServer.Response(200, buildJsonObject {
                put("resultCode", buildJsonArray { add(kotlinx.serialization.json.JsonPrimitive(code)) })
                // A refused card gets an empty token object.
                val token = if (code != "000") null else synchronized(this@TopUpEndpoints) {
                    "tok${next++}".also { tokens[it] = Card("card${next++}", b.text("cardNo"), b.text("expire")) }
                }
                put("tokenObject", buildJsonObject {
                    put("maskedCardNo", if (token == null) "" else "*".repeat(12) + b.text("cardNo").takeLast(4))
                    put("toBeExpiredAt", if (token == null) "" else b.text("expire"))
                    put("token", buildJsonArray { token?.let { add(kotlinx.serialization.json.JsonPrimitive(it)) } })
                })
            })
        }
        // The cardholder's 3-D Secure page: passing it settles the payment, which tops the wallet up.
        server.route("GET", "/gateway/tds/([^/]+)") { _, match ->
            val p = synchronized(this) { payments[match.groupValues[1]] }
                ?: return@route StandInServer.Response(404, StandInServer.error("NOT_FOUND"))
            if (p.status == "Pending") {
                p.status = runCatching { WalletEndpoints.account(p.userId).topUp(p.amount, "クレジットカード") }
                    .fold({ "Completed" }, { "Expired" })
            }
            StandInServer.Response(200, buildJsonObject { put("status", p.status) })
        }
        server.route("GET", "/wallet/v1/top_up/card") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            StandInServer.ok(buildJsonObject { put("topUpCard", synchronized(this) { cards[userId] }?.let { cardJson(it) } ?: JsonNull) }, userId)
        }
        server.route("POST", "/wallet/v1/top_up/card") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val card = synchronized(this) { tokens.remove(body(request).text("topUpCardToken")) }
                ?: return@route fail("BKU_UNKNOWN_ERROR")
            if (card.number in declinedCards) return@route fail("BKU_UNKNOWN_ERROR")
            synchronized(this) { cards[userId] = card }
            StandInServer.ok(buildJsonObject { put("topUpCard", cardJson(card)) }, userId)
        }
        server.route("POST", "/wallet/v1/top_up/card/delete") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            synchronized(this) {
                if (cards[userId]?.id != body(request).text("topUpCardId")) return@route fail("INVALID_REQUEST")
                cards.remove(userId)
            }
            StandInServer.ok(buildJsonObject {}, userId)
        }
        // A card payment always asks for the cardholder's 3-D Secure step first ("Failed" with its page).
        // Each payment id (from the new top-up, CvsEndpoints) pays once.
        server.route("POST", "/wallet/v1/top_up/credit_card") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val b = body(request)
            val value = b.text("value").toIntOrNull() ?: 0
            synchronized(this) {
                val paymentId = b.text("paymentId")
                if (paymentId.isEmpty() || paymentId in payments) return@route fail("PAYMENT_AUTH_ID_ERROR")
                if (cards[userId]?.id != b.text("topUpCardId")) return@route fail("INVALID_CREDIT_CARD")
                if (value < 1000 || value > room(WalletEndpoints.account(userId))) return@route fail("SETTLE_ERROR")
                payments[paymentId] = Payment(paymentId, userId, value)
            }
            StandInServer.ok(buildJsonObject {
                put("status", "Failed")
                put("url", server.url + "gateway/tds/" + b.text("paymentId"))
            }, userId)
        }
        server.route("GET", "/wallet/v1/top_up/credit_card/([^/]+)") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val p = synchronized(this) { payments[match.groupValues[1]]?.takeIf { it.userId == userId } }
                ?: return@route fail("EXPIRED_CARD")
            StandInServer.ok(buildJsonObject { put("creditCardTopUp", buildJsonObject { put("status", p.status) }) }, userId)
        }
        // The balance waiting to be received becomes e-money, within the top-up limits.
        server.route("POST", "/wallet/v1/top_up/kt") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val a = WalletEndpoints.account(userId)
            val value = body(request).text("value").toIntOrNull() ?: 0
            if (value <= 0 || value > a.kifuBalance) return@route fail("NOT_ENOUGH_KIFU_BALANCE")
            runCatching { a.topUp(value, "受取り") }.onFailure { return@route fail("OVER_LIMIT") }
            a.kifuBalance -= value
            StandInServer.ok(buildJsonObject {
                put("popup", receiveCampaign?.let { c ->
                    buildJsonObject { put("imageFileName", c.image); put("buttonText", c.buttonText); put("buttonLink", c.link); put("analyticsEventKey", c.eventKey) }
                } ?: JsonNull)
            }, userId)
        }
        // The receive campaign's picture.
        server.route("GET", "/static/(receive_campaigns/.+)") { _, match ->
            val c = receiveCampaign?.takeIf { it.image == match.groupValues[1] } ?: return@route StandInServer.Response(404, StandInServer.error("NOT_FOUND"))
            c.imageLoads++
            val png = java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB)
            StandInServer.Response(200, StandInServer.error("SUCCESS"), java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(png, "png", it) }.toByteArray())
        }
    }
}
