// Stand-in backend: donation funds (see StandInServer). Buying one of a fund's support images takes
// its amount out of the buyer's wallet (WalletEndpoints), writes a receipt there that links to the
// image's page, adds to the fund's total in the reports, and lets the buyer download the image,
// which is drawn at run time.
package standin.server

import standin.server.StandInServer.Companion.fail
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import javax.imageio.ImageIO

object DonationsEndpoints {
    /** A support image sold for [amount] yen; each user buys one at most once. */
    class Content(val id: String, val name: String, val amount: Int)

    /** A fund takes purchases while open, until [endTime] if it has one. */
    class Fund(
        val id: String, val title: String, val organizer: String, val body: String, val contents: List<Content>,
        var open: Boolean = true, var endTime: LocalDateTime? = null,
        val references: List<Pair<String, String>> = emptyList(),
    ) {
        var raised = 0
        val reports = mutableListOf<Pair<String, String>>()
        val startTime: LocalDateTime = LocalDateTime.now().minusDays(1).withNano(0)
    }

    class Donation(val id: String, val userId: String, val fund: Fund, val content: Content, val time: LocalDateTime)

    val funds = mutableListOf<Fund>()
    private val donations = mutableListOf<Donation>()
    private var nextId = 1

    fun reset() = synchronized(this) { funds.clear(); donations.clear() }

    fun bought(userId: String) = synchronized(this) { donations.filter { it.userId == userId } }

    private fun fund(id: String) = synchronized(this) { funds.firstOrNull { it.id == id } }

    fun isOpen(f: Fund) = f.open && f.endTime?.isAfter(LocalDateTime.now()) != false


    /** The wallet home's banners that open the funds taking purchases. */
    fun banners() = synchronized(this) { funds.filter(::isOpen) }.map { f ->
        buildJsonObject {
            put("analyticsEventKey", "donations_${f.id}"); put("image", "banner/donations_${f.id}.png"); put("uri", "kifutown://donations/${f.id}")
        }
    }

    /** The funds' reports, each with what its fund has raised so far. */
    fun reports() = synchronized(this) { funds.toList() }.flatMap { f ->
        f.reports.map { (title, uri) ->
            buildJsonObject {
                put("title", title); put("subtitle", "${f.organizer}・支援総額 ${f.raised}円")
                put("image", "donations/${f.id}_report.png"); put("analyticsEventKey", "report_${f.id}"); put("uri", uri)
            }
        }
    }

    private fun JsonObjectBuilder.fundOf(f: Fund) = put("fund", buildJsonObject { put("title", f.title); put("imageFileName", "donations/${f.id}.png") })

    private fun donationJson(d: Donation, state: String) = buildJsonObject {
        put("donationId", d.id); put("amount", d.content.amount); put("state", state)
        put("captureTime", d.time.toString())
        fundOf(d.fund)
        put("content", buildJsonObject {
            put("contentId", d.content.id); put("contentName", d.content.name); put("amount", d.content.amount)
            put("thumbnailFileName", "donations/${d.content.id}_thumb.png"); put("contentFileName", "donations/${d.content.id}.png")
        })
    }

    /** A square PNG in a colour of its own, with a white band across it. */
    private fun image(seed: String): ByteArray {
        val img = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        val colour = seed.hashCode() and 0xFFFFFF
        for (x in 0 until 256) for (y in 0 until 256) img.setRGB(x, y, if (y in 112..143) 0xFFFFFF else colour)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** A purchase: the content's amount leaves the buyer's balance once; buying it again only answers AlreadyBought. */
    fun buy(userId: String, contentId: String): StandInServer.Response = synchronized(this) {
        val f = funds.firstOrNull { f -> f.contents.any { it.id == contentId } } ?: return fail("NO_RECORDS_FOUND")
        val c = f.contents.first { it.id == contentId }
        val account = WalletEndpoints.account(userId)
        donations.firstOrNull { it.userId == userId && it.content === c }?.let { return StandInServer.ok(donationJson(it, "AlreadyBought"), userId) }
        when {
            !isOpen(f) -> fail("FUND_NOT_DONATABLE")
            account.balance < c.amount -> fail("BALANCE_INSUFFICIENT")
            else -> {
                val d = Donation("dn${nextId++}", userId, f, c, LocalDateTime.now().withNano(0)).also { donations += it }
                f.raised += c.amount
                account.balance -= c.amount
                account.receipts.add(0, WalletAccount.Receipt("${d.id}r", "寄付", f.title, -c.amount, d.time, null,
                    listOf("支援先" to f.organizer, "支援画像" to c.name), isTopUp = false,
                    actionLinks = listOf("支援画像を見る" to "kifutown://donation/${d.id}")))
                StandInServer.ok(donationJson(d, "Completed"), userId)
            }
        }
    }

    fun register(server: StandInServer) {
        server.route("GET", "/donations/v1/funds/([^/]+)") { request, match ->
            val f = fund(match.groupValues[1]) ?: return@route fail("NO_RECORDS_FOUND")
            val open = isOpen(f)
            StandInServer.ok(buildJsonObject {
                put("fundId", f.id)
                put("organizer", buildJsonObject { put("organizerId", "o-${f.id}"); put("name", f.organizer); put("imageFileName", "donations/${f.id}_org.png") })
                put("title", f.title); put("imageFileName", "donations/${f.id}.png"); put("body", f.body); put("bodyImageFileName", "donations/${f.id}_body.png")
                put("statusBar", buildJsonObject { put("text", if (open) "支援総額 ${f.raised}円" else "受付終了"); put("style", if (open) "Gray" else "LightGray") })
                put("donatable", open)
                put("startTime", f.startTime.toString()); f.endTime?.let { put("endTime", it.toString()) }
                put("references", buildJsonArray {
                    f.references.forEachIndexed { i, (text, uri) -> add(buildJsonObject { put("referenceId", "r$i"); put("text", text); put("uri", uri) }) }
                })
                put("contents", buildJsonArray {
                    f.contents.forEach { c -> add(buildJsonObject { put("contentId", c.id); put("contentName", c.name); put("amount", c.amount) }) }
                })
                put("currentTime", LocalDateTime.now().toString())
            }, WalletEndpoints.userOf(request))
        }
        server.route("POST", "/donations/v1/donations") { request, _ ->
            val userId = WalletEndpoints.userOf(request)
            val contentId = runCatching { Json.parseToJsonElement(request.body).jsonObject["contentId"]!!.jsonPrimitive.content }.getOrNull()
                ?: return@route fail("BAD_REQUEST")
            buy(userId, contentId)
        }
        server.route("GET", "/donations/v1/donations/([^/]+)") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val d = bought(userId).firstOrNull { it.id == match.groupValues[1] } ?: return@route fail("NO_RECORDS_FOUND")
            StandInServer.ok(buildJsonObject {
                put("donationId", d.id); put("amount", d.content.amount); put("state", "Completed")
                put("content", buildJsonObject { put("contentFileName", "donations/${d.content.id}.png"); put("thumbnailFileName", "donations/${d.content.id}_thumb.png") })
                fundOf(d.fund)
            }, userId)
        }
        // The support image itself, for its buyers only; a fund's own picture for anyone.
        server.route("GET", "/static/donations/([^/_]+)\\.png") { request, match ->
            if (fund(match.groupValues[1]) != null) return@route StandInServer.Response(200, StandInServer.error("SUCCESS"), HomeEndpoints.image(match.value, 320, 320))
            val d = bought(WalletEndpoints.userOf(request)).firstOrNull { it.content.id == match.groupValues[1] }
                ?: return@route StandInServer.Response(404, StandInServer.error("NOT_FOUND"))
            StandInServer.Response(200, StandInServer.error("SUCCESS"), image(d.content.id))
        }
    }
}
