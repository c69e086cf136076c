// Stand-in backend: the wallet API's convenience-store and Seven Bank ATM top-ups (see StandInServer),
// with the store's and the ATM's side (a slip paid at the till, a deposit made at the ATM) as calls a
// run or a test makes, since neither can be had here.
package standin.server

import standin.server.StandInServer.Companion.body
import standin.server.StandInServer.Companion.fail
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.time.YearMonth

object CvsEndpoints {
    /** A convenience-store slip: the numbers a store asks for, payable until [payBy]. */
    class CvsPayment(val id: String, val type: String, val price: Int, val payBy: LocalDateTime, val payNo: String, val confirmationNo: String) {
        var status = "ISSUED"
    }

    /** An ATM's session, shown on its screen as a QR code; a deposit there tops up the linked payment's user. */
    class AtmSession(val id: String) {
        var userId: String? = null
        var paymentId: String? = null
    }

    /** Top-ups are made in 1,000-yen steps, from 1,000 yen. */
    const val MIN = 1000
    const val STEP = 1000

    private val opened = mutableMapOf<String, Pair<String, String>>() // paymentId to (user, method)
    private val cvs = mutableMapOf<String, CvsPayment>() // the user's latest slip
    private val sessions = mutableMapOf<String, AtmSession>()
    private var next = 1

    fun reset() = synchronized(this) { opened.clear(); cvs.clear(); sessions.clear() }

    /** The user's latest slip; one past its pay-by time has expired. */
    fun latest(userId: String, now: LocalDateTime = LocalDateTime.now()): CvsPayment? = synchronized(this) {
        cvs[userId]?.also { if (it.status == "ISSUED" && now.isAfter(it.payBy)) it.status = "EXPIRED" }
    }

    /** The largest top-up the user's balance, monthly and total limits still allow. */
    fun maxTopUp(a: WalletAccount, now: LocalDateTime = LocalDateTime.now()) = minOf(
        a.balanceLimit - a.balance, a.monthlyLimit - a.toppedUp(YearMonth.from(now)), a.totalLimit - a.toppedUpTotal(),
    ).coerceAtLeast(0)

    /** The store takes the money for the user's open slip: the balance rises and a receipt is written. */
    fun payAtStore(userId: String) = synchronized(this) {
        val p = checkNotNull(latest(userId)?.takeIf { it.status == "ISSUED" }) { "NO_OPEN_SLIP" }
        WalletEndpoints.account(userId).topUp(p.price, "コンビニ")
        p.status = "PAID"
    }

    /** Issues a slip payable for a week, with the numbers the chain's stores ask for. */
    fun issue(userId: String, type: String, price: Int, paymentId: String = "pay-${next++}"): CvsPayment = synchronized(this) {
        val seed = next++
        val (payLength, confirmLength) = when (type) {
            "SEVEN_ELEVEN" -> 6 to 12
            "AU", "FAMILY_MART" -> 8 to 14
            "SEICO_MART" -> 10 to 6
            else -> 8 to 8
        }
        CvsPayment(paymentId, type, price, LocalDateTime.now().plusDays(7), digits(seed, payLength), digits(seed + 1, confirmLength))
            .also { cvs[userId] = it }
    }

    /** An ATM starts a session and shows its id as a QR code. */
    fun openAtmSession(): String = synchronized(this) { "atm-${next++}".also { sessions[it] = AtmSession(it) } }

    /** Cash put into the ATM tops up the user whose payment the session is linked to. */
    fun depositAtAtm(sessionId: String, amount: Int) = synchronized(this) {
        val userId = checkNotNull(sessions[sessionId]?.userId) { "SESSION_NOT_LINKED" }
        WalletEndpoints.account(userId).topUp(amount, "セブン銀行ATM")
    }

    fun cvsJson(p: CvsPayment): JsonElement = buildJsonObject {
        put("id", p.id)
        put("type", p.type)
        put("price", p.price)
        put("requestTime", p.payBy.withNano(0).toString())
        put("payNo", p.payNo)
        put("confirmationNo", p.confirmationNo)
        put("url", if (p.status == "ISSUED") "https://cvs.service.example/slip/${p.id}" else "")
        put("status", if (p.status == "CANCELED") "CANCELED" else p.status)
        put("step", when (p.status) {
            "ISSUED" -> "PaymentEnabled"
            "PAID" -> "ChargeCompleted"
            "EXPIRED" -> "Expired"
            else -> "Draft"
        })
    }

    /** Digits of the given length, different for each slip. */
    private fun digits(seed: Int, length: Int) =
        (1..length).joinToString("") { ((seed * 7 + it * 3 + seed / (it + 1)) % 10).toString() }

    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content
    private val empty = buildJsonObject { }

    fun register(server: StandInServer) {
        server.route("POST", "/wallet/v1/top_up/new") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val a = WalletEndpoints.account(userId)
            val id = synchronized(this) { "pay-${next++}".also { opened[it] = userId to body(request).text("method") } }
            val total = a.toppedUpTotal()
            StandInServer.ok(buildJsonObject {
                put("limit", buildJsonObject { put("max", maxTopUp(a)); put("min", MIN) })
                put("paymentId", id)
                put("result", "OK")
                put("user", buildJsonObject {
                    put("emailVerified", a.emailVerified)
                    put("balance", buildJsonObject { put("amount", a.balance) })
                    put("kifuBalance", buildJsonObject { put("amount", a.kifuBalance) })
                })
                put("almostTopUpTotalLimit", total * 10 >= a.totalLimit * 9)
            }, userId)
        }
        server.route("GET", "/wallet/v1/top_up/cvs") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val p = latest(userId) ?: return@route fail("NO_RECORDS_FOUND")
            StandInServer.ok(buildJsonObject { put("cvsTopUp", cvsJson(p)) }, userId)
        }
        server.route("POST", "/wallet/v1/top_up/cvs/issue") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val b = body(request)
            val paymentId = b.text("paymentId")
            val value = b.getValue("value").jsonPrimitive.int
            synchronized(this) {
                if (opened[paymentId] != (userId to "CVS") || latest(userId)?.status == "ISSUED") return@route fail("ILLEGAL_STATE")
                if (value < MIN || value % STEP != 0 || value > maxTopUp(WalletEndpoints.account(userId))) return@route fail("OVER_LIMIT")
                opened.remove(paymentId)
                issue(userId, b.text("cvsType"), value, paymentId)
            }
            StandInServer.ok(empty, userId)
        }
        server.route("POST", "/wallet/v1/top_up/cvs/cancel") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val p = latest(userId)?.takeIf { it.id == body(request).text("paymentId") } ?: return@route fail("NO_RECORDS_FOUND")
            synchronized(this) {
                if (p.status != "ISSUED") return@route fail("ILLEGAL_STATE")
                p.status = "CANCELED"
            }
            StandInServer.ok(empty, userId)
        }
        server.route("POST", "/wallet/v1/top_up/seven_bank/link_session") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val b = body(request)
            synchronized(this) {
                val session = sessions[b.text("sessionId")] ?: return@route fail("NO_RECORDS_FOUND")
                val paymentId = b.text("paymentId")
                if (opened[paymentId] != (userId to "SEVEN_BANK") || session.userId != null) return@route fail("ILLEGAL_STATE")
                opened.remove(paymentId)
                session.userId = userId
                session.paymentId = paymentId
            }
            StandInServer.ok(empty, userId)
        }
    }
}
