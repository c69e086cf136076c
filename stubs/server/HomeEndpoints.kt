// Stand-in backend: the app home feed (see StandInServer). Its cards come from the caller's state:
// the wallet (balance, money waiting), the raffle, the game (the tickets of the LINE user tied to the
// account), the running code campaigns, the open guild campaigns and donation funds; signed-in
// users get the offer wall's banner. The feed's and the wallet home's banner images, and every other
// picture the app asks for under /static/, are drawn at run time; a raffle result's animation is one
// solid circle.
package standin.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import javax.imageio.ImageIO

object HomeEndpoints {
    /** The title of the card that opens the wallet. */
    const val WALLET_TITLE = "ウォレット"

    /** A test hook: the next feed request is refused with this status (a server error). */
    @Volatile var nextFailure: Int? = null

    private fun card(id: String, title: String, text: String, uri: String, label: Pair<String, String>? = null) = buildJsonObject {
        put("image", "home/$id.png")
        label?.let { (text, style) -> putJsonObject("label") { put("text", text); put("style", style) } }
        put("title", title)
        putJsonObject("link") { put("text", text); put("uri", uri) }
    }

    private fun cards(server: StandInServer, userId: String?) = buildJsonArray {
        val account = userId?.let(WalletEndpoints::account)
        add(card("wallet", WALLET_TITLE, account?.let { "残高 ${it.balance}円" } ?: "ログインして使う", "kifutown://wallet",
            account?.takeIf { it.kifuBalance > 0 }?.let { "受取り待ち" to "Attention" }))
        val results = server.raffle.campaignStatus == "RESULT_ACCEPTABLE"
        add(card("raffles", "抽選", if (results) "結果を見る" else "抽選に参加する", "kifutown://raffles",
            (if (results) "結果発表" else "開催中") to "Primary"))
        val player = userId?.let { id -> server.garnora.accounts.entries.firstOrNull { it.value == id } }?.let { server.garnora.players[it.key] }
        add(card("garnora", "じゃんけん", player?.let { "チケット ${it.tickets} 枚" } ?: "じゃんけんに挑戦", "kifutown://garnora"))
        val now = CodeCampaignEndpoints.now()
        CodeCampaignEndpoints.campaigns.values.filter { !now.isBefore(it.startTime) && now.isBefore(it.endTime) }.sortedBy { it.id }.forEach {
            add(card("alrotix_${it.id}", it.title, it.organizer, "kifutown://alrotix/${it.id}", "開催中" to "Primary"))
        }
        val entered = userId?.let { GuildEndpoints.entriesOf(it).keys }.orEmpty()
        synchronized(GuildEndpoints.campaigns) { GuildEndpoints.campaigns.values.filter { !it.closed }.sortedBy { it.id } }.forEach {
            add(card("guild_${it.id}", it.title, if (it.id in entered) "応募済み" else "応募受付中", "kifutown://guild/${it.id}"))
        }
        synchronized(DonationsEndpoints) { DonationsEndpoints.funds.filter(DonationsEndpoints::isOpen) }.forEach {
            add(card("donations_${it.id}", it.title, it.organizer, "kifutown://donations/${it.id}", "支援受付中" to "Neutral"))
        }
    }

    private fun home(server: StandInServer, userId: String?): JsonObject = buildJsonObject {
        put("items", cards(server, userId))
        if (userId != null) putJsonObject("banner") {
            put("analyticsEventKey", "home_reward"); put("image", "banner/reward.png"); put("uri", "kifutown://reward")
        }
    }

    /** A PNG of the given size in a colour of the path's own, with a lighter band across its lower third. */
    fun image(path: String, width: Int, height: Int): ByteArray {
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(path.hashCode() and 0x7F7F7F)
        g.fillRect(0, 0, width, height)
        g.color = Color(0xDDDDDD)
        g.fillRect(0, height * 2 / 3, width, height / 6)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** A one-second Lottie animation of one dark rectangle filling the frame, in a colour of the path's own: the result dialogs draw white text over it. */
    fun animation(path: String) = Json.parseToJsonElement(
        """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":200,"h":300,"nm":"placeholder","ddd":0,"assets":[],"layers":[{"ddd":0,"ind":1,"ty":4,"nm":"rectangle","sr":1,"ao":0,"ip":0,"op":30,"st":0,"bm":0,""" +
            """"ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},"p":{"a":0,"k":[100,150,0]},"a":{"a":0,"k":[0,0,0]},"s":{"a":0,"k":[100,100,100]}},""" +
            """"shapes":[{"ty":"gr","nm":"shape","it":[{"ty":"rc","nm":"rectangle","p":{"a":0,"k":[0,0]},"s":{"a":0,"k":[200,300]},"r":{"a":0,"k":0}},""" +
            """{"ty":"fl","nm":"fill","c":{"a":0,"k":[${Color(path.hashCode() and 0x7F7F7F).getRGBColorComponents(null).joinToString(",")},1]},"o":{"a":0,"k":100},"r":1},""" +
            """{"ty":"tr","p":{"a":0,"k":[0,0]},"a":{"a":0,"k":[0,0]},"s":{"a":0,"k":[100,100]},"r":{"a":0,"k":0},"o":{"a":0,"k":100}}]}]}]}"""
    )

    fun register(server: StandInServer) {
        server.route("GET", "/home/v1/android") { request, _ ->
            nextFailure?.let { status -> nextFailure = null; return@route StandInServer.Response(status, StandInServer.error("SYSTEM_ERROR")) }
            val userId = server.signin.userOf(request)?.id
            // A restricted user is told so, as by every reply.
            if (userId != null && userId in server.signin.restricted) {
                return@route StandInServer.Response(400, StandInServer.error("INVALID_REQUEST", "INVALID_USER"))
            }
            StandInServer.ok(home(server, userId), userId)
        }
        // The feed's card images and the banners of the feed and the wallet home.
        server.route("GET", "/static/home/(.+)\\.png") { _, match -> StandInServer.Response(200, StandInServer.error("SUCCESS"), image(match.value, 320, 200)) }
        server.route("GET", "/static/banner/(.+)\\.png") { _, match -> StandInServer.Response(200, StandInServer.error("SUCCESS"), image(match.value, 686, 160)) }
        // Every other picture the app names or builds under /static/, and each raffle result animation.
        server.route("GET", "/static/(.+)\\.png") { _, match -> StandInServer.Response(200, StandInServer.error("SUCCESS"), image(match.value, 320, 320)) }
        server.route("GET", "/static/(.+)\\.json") { _, match -> StandInServer.Response(200, animation(match.value)) }
    }
}
