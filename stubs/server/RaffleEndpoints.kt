// Stand-in backend: the raffle (see StandInServer). Each LINE user has a quota of raffle codes; a draw
// (after a rewarded ad, one claim per draw) uses up one and needs the official account as a friend.
// Results are decided by a seeded random; prizes above ¥500,000 have tax withheld; receiving pays the
// rest into the signed-in user's wallet, or, beyond the wallet's room, arranges it by mail.
package standin.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class RaffleState(var seed: Long = 1L, var quota: Int = 3) {
    class Entry(var remaining: Int, val codes: MutableList<String> = mutableListOf(), var received: Boolean = false)

    /** RULES_ACCEPTABLE while codes are drawn, RESULT_ACCEPTABLE once the results are out. */
    var campaignStatus = "RULES_ACCEPTABLE"
    /** LINE users who added the official account as a friend. */
    val friends: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val entries = ConcurrentHashMap<String, Entry>()
    private val usedClaims: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Prizes by rank, the last rank with no prize. */
    val prizes = listOf("1等" to 1_000_000, "2等" to 10_000, "3等" to 500, null to 0)

    fun entry(lineUser: String): Entry = entries.getOrPut(lineUser) { Entry(quota) }

    /** Draws a code, or names why not. */
    fun draw(lineUser: String, claim: String): Pair<String?, String?> = synchronized(this) {
        val e = entry(lineUser)
        when {
            lineUser !in friends -> null to "ERROR_RAFFLES_NOT_FRIEND"
            claim.isBlank() || !usedClaims.add(claim) -> null to "ERROR_RAFFLES_AD_NOT_VIEWED"
            e.remaining <= 0 -> null to "ERROR_RAFFLES_NO_QUOTA"
            else -> {
                e.remaining--
                "%08d".format(Random(seed + lineUser.hashCode() + e.codes.size).nextInt(100_000_000)).also { e.codes += it } to null
            }
        }
    }

    /** A code's rank and prize, decided by the seeded random. */
    fun result(code: String): Pair<String?, Int> = prizes[Random(seed xor code.toLong()).nextInt(prizes.size)]

    companion object {
        /** The tax withheld from one prize: 10.21% of what exceeds ¥500,000. */
        fun withheldTax(prize: Int): Int = if (prize <= 500_000) 0 else ((prize - 500_000) * 1021L / 10_000).toInt()
    }
}

object RaffleEndpoints {
    fun register(server: StandInServer) {
        fun lineUser(request: StandInServer.Request): String? =
            request.headers["x-line-authorization"]?.removePrefix("Bearer ")
                ?.let { server.signin.lineTokens[it] }?.takeIf { it.expiresAt > server.signin.now() }?.userId
        fun unauthorized() = StandInServer.Response(400, StandInServer.error("ERROR_LINE_UNAUTHORIZED"))

        server.route("GET", "/raffles/v1/status") { request, _ ->
            val user = lineUser(request) ?: return@route unauthorized()
            StandInServer.ok(buildJsonObject {
                put("drawable", user in server.raffle.friends && server.raffle.entry(user).remaining > 0)
                put("termsAgreed", true)
            }, server.signin.userOf(request)?.id)
        }
        server.route("GET", "/raffles/v1/home") { request, _ ->
            val user = lineUser(request) ?: return@route unauthorized()
            val e = server.raffle.entry(user)
            StandInServer.ok(buildJsonObject {
                put("campaignStatus", server.raffle.campaignStatus)
                put("quota", buildJsonObject { put("remaining", e.remaining); put("total", server.raffle.quota) })
                put("isEntryEnabled", user in server.raffle.friends)
                put("raffleCodes", JsonArray(e.codes.map { buildJsonObject { put("code", it) } }))
                // While codes are drawn, each drawn code is announced once (the app marks it seen).
                put("codePopups", JsonArray(if (server.raffle.campaignStatus != "RULES_ACCEPTABLE") emptyList() else e.codes.map {
                    buildJsonObject { put("popupId", "raffle-code-$it"); put("title", it); put("subTitle", "抽選番号を獲得しました") }
                }))
                put("ticketTitle", "抽選番号をもらう")
                put("headerImage", "raffles/header.png")
                put("submitTicketImage", "raffles/submit.png")
            }, server.signin.userOf(request)?.id)
        }
        server.route("POST", "/raffles/v1/codes") { request, _ ->
            val user = lineUser(request) ?: return@route unauthorized()
            val claim = (kotlinx.serialization.json.Json.parseToJsonElement(request.body) as JsonObject)["adViewClaimId"]?.jsonPrimitive?.content.orEmpty()
            val (code, error) = server.raffle.draw(user, claim)
            if (code == null) StandInServer.Response(400, StandInServer.error(error!!))
            else StandInServer.ok(buildJsonObject { put("code", code) }, server.signin.userOf(request)?.id)
        }
        server.route("GET", "/raffles/v1/results") { request, _ ->
            val user = lineUser(request) ?: return@route unauthorized()
            if (server.raffle.campaignStatus != "RESULT_ACCEPTABLE") return@route StandInServer.Response(400, StandInServer.error("ERROR_RAFFLES_NOT_ANNOUNCED"))
            val e = server.raffle.entry(user)
            val results = e.codes.map { it to server.raffle.result(it) }
            val total = results.sumOf { it.second.second }
            val tax = results.sumOf { RaffleState.withheldTax(it.second.second) }
            StandInServer.ok(buildJsonObject {
                put("results", buildJsonArray {
                    results.forEach { (code, r) -> add(buildJsonObject { put("code", code); put("rank", r.first?.let(::JsonPrimitive) ?: kotlinx.serialization.json.JsonNull); put("prizeAmount", r.second) }) }
                })
                put("dueTime", "2027-03-31T23:59:59")
                put("totalPrizeAmount", total)
                put("taxWithheld", tax)
                put("totalReceivableAmount", total - tax)
                put("received", e.received)
            }, server.signin.userOf(request)?.id)
        }
        server.route("POST", "/raffles/v1/prizes/receive") { request, _ ->
            val user = lineUser(request) ?: return@route unauthorized()
            if (server.raffle.campaignStatus != "RESULT_ACCEPTABLE") return@route StandInServer.Response(400, StandInServer.error("ERROR_RAFFLES_NOT_ANNOUNCED"))
            // Prizes are paid to the signed-in user's wallet, who needs an e-mail address.
            val aid = server.signin.userOf(request) ?: return@route StandInServer.Response(401, StandInServer.error("UNAUTHORIZED"))
            if (aid.email == null) return@route StandInServer.fail("ERROR_MAIL_ADDRESS_UNREGISTERED")
            val amount = synchronized(server.raffle) {
                val e = server.raffle.entry(user)
                if (e.received) return@route StandInServer.Response(400, StandInServer.error("ERROR_RAFFLES_ALREADY_RECEIVED"))
                e.received = true
                e.codes.sumOf { val p = server.raffle.result(it).second; p - RaffleState.withheldTax(p) }
            }
            val walletUser = aid.id
            // A total the wallet has no room for (balanceLimit minus balance) is not paid in but arranged by mail.
            val wallet = WalletEndpoints.account(walletUser)
            val isAmount = amount <= wallet.balanceLimit - wallet.balance
            if (isAmount && amount > 0) wallet.reward(amount, "抽選")
            StandInServer.ok(buildJsonObject { put("isAmount", isAmount); put("amount", amount); put("code", kotlinx.serialization.json.JsonNull) }, walletUser)
        }
    }
}
