// Stand-in backend: donation handover (projects, the donor's limit, donations, reports) and the
// donation banner of the wallet home (see StandInServer). A donation moves money out of the donor's
// wallet (WalletEndpoints) and writes a receipt there.
package standin.server

import standin.server.StandInServer.Companion.fail
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.time.YearMonth

object HandoverEndpoints {
    /** A project takes donations from [min] yen in 10-yen steps until [goal] is raised, while open. */
    class Project(
        val id: String, val title: String, val organizer: String, val body: String,
        var goal: Int = 1_000_000, var open: Boolean = true, val thanksMessage: String? = null,
    ) {
        var raised = 0
        val reports = mutableListOf<Pair<String, String>>()
    }

    class Donation(val id: String, val userId: String, val project: Project, val amount: Int, var executedAt: LocalDateTime? = null)

    const val MIN_AMOUNT = 100
    /** What one user may hand over in a month, all projects together. */
    var monthlyLimit = 100_000
    val projects = mutableListOf<Project>()
    private val donations = mutableListOf<Donation>()
    private var nextId = 1

    fun reset() = synchronized(this) { projects.clear(); donations.clear(); monthlyLimit = 100_000 }

    fun handedOver(userId: String, month: YearMonth) = synchronized(this) {
        donations.filter { it.userId == userId && it.executedAt?.let(YearMonth::from) == month }.sumOf { it.amount }
    }

    /** The wallet home's banner that opens the donation projects. */
    fun banners() = buildJsonArray {
        if (projects.isNotEmpty()) add(buildJsonObject {
            put("analyticsEventKey", "handover_donations")
            put("image", "banner/handover_donations.png")
            put("uri", "kifutown://handover_donations")
        })
        DonationsEndpoints.banners().forEach(::add)
    }


    private fun project(id: String) = synchronized(this) { projects.firstOrNull { it.id == id } }

    fun register(server: StandInServer) {
        server.route("GET", "/handover/v1/projects") { request, _ ->
            StandInServer.ok(buildJsonArray {
                synchronized(this) { projects.toList() }.forEach { p ->
                    add(buildJsonObject {
                        put("projectId", p.id); put("title", p.title); put("image", "handover/${p.id}.png")
                        put("organizerName", p.organizer); put("analyticsEventKey", "handover_${p.id}")
                    })
                }
            }, WalletEndpoints.userOf(request))
        }
        server.route("GET", "/handover/v1/projects/([^/]+)") { request, match ->
            val p = project(match.groupValues[1]) ?: return@route fail("NO_RECORDS_FOUND")
            StandInServer.ok(buildJsonObject {
                put("projectId", p.id)
                put("contents", buildJsonObject {
                    put("title", p.title); put("image", "handover/${p.id}.png")
                    put("bodies", buildJsonArray { add(buildJsonObject { put("type", "code"); put("text", p.body) }) })
                })
                put("organizer", buildJsonObject { put("name", p.organizer); put("url", "https://support.service.example/${p.id}"); put("image", "handover/${p.id}_org.png") })
                put("statusBar", buildJsonObject {
                    put("text", if (p.open) "支援総額 ${p.raised}円" else "受付終了"); put("style", if (p.open) "Gray" else "LightGray")
                })
                put("isPublic", p.open)
                p.thanksMessage?.let { put("thanksMessage", it) }
                put("thanksAnimationType", "None")
                put("analyticsEventKey", "handover_${p.id}")
            }, WalletEndpoints.userOf(request))
        }
        // The donor's balance and the amounts one donation may take: from the minimum up to what the
        // month's handover limit leaves.
        server.route("GET", "/wallet/v1/handover/limit") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val left = monthlyLimit - handedOver(userId, YearMonth.now())
            StandInServer.ok(buildJsonObject {
                put("balance", WalletEndpoints.account(userId).balance)
                put("limit", buildJsonObject { put("min", MIN_AMOUNT); put("max", left) })
            }, userId)
        }
        server.route("POST", "/handover/v1/donations") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val body = runCatching { Json.parseToJsonElement(request.body).jsonObject }.getOrNull() ?: return@route fail("BAD_REQUEST")
            val amount = body["amount"]?.jsonPrimitive?.int ?: return@route fail("BAD_REQUEST")
            val p = body["projectId"]?.jsonPrimitive?.content?.let(::project) ?: return@route fail("PROJECT_NOT_FOUND")
            when {
                !p.open -> fail("PROJECT_NOT_DONATABLE")
                amount < MIN_AMOUNT || amount % 10 != 0 -> fail("INVALID_AMOUNT")
                p.raised + amount > p.goal -> fail("PROJECT_LIMIT_EXCEEDED")
                else -> {
                    val d = synchronized(this) { Donation("d${nextId++}", userId, p, amount).also { donations += it } }
                    StandInServer.ok(buildJsonObject { put("donationId", d.id) }, userId)
                }
            }
        }
        // Executing moves the amount out of the donor's wallet and writes the receipt there.
        server.route("POST", "/handover/v1/donations/([^/]+)/execute") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            synchronized(this) {
                val d = donations.firstOrNull { it.id == match.groupValues[1] && it.userId == userId && it.executedAt == null }
                    ?: return@route fail("NO_RECORDS_FOUND")
                val account = WalletEndpoints.account(userId)
                val now = LocalDateTime.now()
                when {
                    account.balance < d.amount -> fail("BALANCE_INSUFFICIENT")
                    handedOver(userId, YearMonth.from(now)) + d.amount > monthlyLimit -> fail("MONTHLY_HANDOVER_LIMIT_EXCEEDED")
                    d.project.raised + d.amount > d.project.goal -> fail("PROJECT_LIMIT_EXCEEDED")
                    else -> {
                        d.executedAt = now
                        d.project.raised += d.amount
                        account.balance -= d.amount
                        account.receipts.add(0, WalletAccount.Receipt("h${d.id}", "寄付", d.project.title, -d.amount, now.withNano(0), null,
                            listOf("支援先" to d.project.organizer), isTopUp = false))
                        StandInServer.ok(buildJsonObject {
                            put("share", buildJsonObject { put("shareText", "「${d.project.title}」を${d.amount}円支援しました") })
                        }, userId)
                    }
                }
            }
        }
        // The organisers' reports, each with what its project has raised so far.
        server.route("GET", "/handover/v1/reports") { request, _ ->
            StandInServer.ok(buildJsonArray {
                synchronized(this) { projects.toList() }.forEach { p ->
                    p.reports.forEach { (title, uri) ->
                        add(buildJsonObject {
                            put("title", title); put("subtitle", "${p.organizer}・支援総額 ${p.raised}円")
                            put("image", "handover/${p.id}_report.png"); put("analyticsEventKey", "report_${p.id}"); put("uri", uri)
                        })
                    }
                }
                DonationsEndpoints.reports().forEach(::add)
            }, WalletEndpoints.userOf(request))
        }
    }
}
