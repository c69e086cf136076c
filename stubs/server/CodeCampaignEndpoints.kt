// Stand-in backend: code campaigns (see StandInServer). A campaign's detail, and entering one of its
// codes: a valid code applies once and its prize waits in the signed-in user's wallet until received
// (receiving, /wallet/v1/top_up/kt, adds it to the balance); a used, unknown or late code (after the
// code close time) is refused with its error message. A taken code answers with the campaign's popup, if it has one.
package standin.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap

class CodeCampaign(
    val id: String, val title: String, val organizer: String, val prize: Int,
    val startTime: LocalDateTime, val endTime: LocalDateTime, val codeCloseTime: LocalDateTime, codes: Collection<String>,
    val popup: Popup? = null,
) {
    /** What a taken code's answer shows over its result: copy, picture, and a button with its link. */
    class Popup(val mainCopy: String, val subCopy: String, val image: String, val buttonText: String, val buttonLink: String)

    val unused: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { addAll(codes) }
    val used: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

object CodeCampaignEndpoints {
    val campaigns = ConcurrentHashMap<String, CodeCampaign>()
    var now: () -> LocalDateTime = LocalDateTime::now

    private fun notFound() = StandInServer.Response(400, StandInServer.error("ERROR_COMMON_OBJECT_NOTFOUND"))

    fun register(server: StandInServer) {
        server.route("GET", "/code_campaigns/v1/([^/]+)") { request, match ->
            val c = campaigns[match.groupValues[1]] ?: return@route notFound()
            val time = now()
            StandInServer.ok(buildJsonObject {
                put("campaignId", c.id)
                putJsonObject("organizer") { put("organizerId", "org-${c.id}"); put("name", c.organizer); put("imageFileName", "organizers/${c.id}.png") }
                put("title", c.title)
                put("body", "${c.organizer}のキャンペーンです。")
                put("campaignUri", "https://campaign.example/${c.id}")
                put("imageFileName", "campaigns/${c.id}.png")
                putJsonObject("statusBar") { put("text", if (time.isBefore(c.endTime)) "開催中" else "終了"); put("style", if (time.isBefore(c.endTime)) "Gray" else "LightGray") }
                put("enterable", !time.isBefore(c.startTime) && time.isBefore(c.endTime))
                put("inputable", time.isBefore(c.codeCloseTime))
                put("startTime", c.startTime.toString())
                put("endTime", c.endTime.toString())
                put("codeCloseTime", c.codeCloseTime.toString())
                put("currentTime", time.toString())
            }, server.signin.userOf(request)?.id)
        }
        server.route("POST", "/code_campaigns/v1/([^/]+)/codes") { request, match ->
            val user = server.signin.userOf(request) ?: return@route StandInServer.Response(401, StandInServer.error("UNAUTHORIZED"))
            val c = campaigns[match.groupValues[1]] ?: return@route notFound()
            val code = Json.parseToJsonElement(request.body).jsonObject["code"]?.jsonPrimitive?.content.orEmpty()
            val refused = synchronized(c) {
                when {
                    !now().isBefore(c.codeCloseTime) -> "ERROR_CODE_CLOSED"
                    code in c.used -> "ERROR_CODE_ALREADY_USED"
                    !c.unused.remove(code) -> "ERROR_CODE_INVALID"
                    else -> null.also { c.used += code }
                }
            }
            if (refused != null) return@route StandInServer.fail(refused)
            WalletEndpoints.account(user.id).handOver(c.prize)
            StandInServer.ok(buildJsonObject {
                put("grantedAmount", c.prize)
                put("popup", c.popup?.let { p ->
                    buildJsonObject { put("imageFileName", p.image); put("mainCopy", p.mainCopy); put("subCopy", p.subCopy); put("buttonText", p.buttonText); put("buttonLink", p.buttonLink) }
                } ?: kotlinx.serialization.json.JsonNull)
                putJsonObject("share") { put("shareText", "${c.title}で${c.prize}円を受け取りました") }
            }, user.id)
        }
    }
}
