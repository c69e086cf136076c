// Stand-in backend: guild campaigns with their surveys (an answered survey enters a campaign once per user)
// and won scholarships with the credentials the server issues (see StandInServer).
package standin.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.time.LocalDateTime

object GuildEndpoints {
    class Question(val id: String, val text: String, val required: Boolean, val choices: List<String> = emptyList())
    class Campaign(val id: String, val title: String, val description: String, val surveyId: String, val questions: List<Question>, val closed: Boolean = false)
    class Scholarship(val id: String, val campaign: Campaign, val dueTime: LocalDateTime, var state: String = "Offered", var loginId: String? = null, var password: String? = null)

    val campaigns = mutableMapOf<String, Campaign>()
    /** Per user: campaign id → the answers it was entered with. */
    private val entries = mutableMapOf<String, MutableMap<String, Map<String, String>>>()
    private val scholarships = mutableMapOf<String, MutableMap<String, Scholarship>>()
    private val random = SecureRandom()

    fun entriesOf(userId: String) = synchronized(entries) { entries.getOrPut(userId) { mutableMapOf() } }

    /** The user wins a scholarship of [campaign]; it waits for the user's agreement until [dueTime]. */
    fun award(userId: String, id: String, campaign: Campaign, dueTime: LocalDateTime) = synchronized(scholarships) {
        scholarships.getOrPut(userId) { mutableMapOf() }[id] = Scholarship(id, campaign, dueTime)
    }

    fun scholarshipOf(userId: String, id: String) = synchronized(scholarships) { scholarships[userId]?.get(id) }

    fun reset() {
        synchronized(campaigns) { campaigns.clear() }
        synchronized(entries) { entries.clear() }
        synchronized(scholarships) { scholarships.clear() }
    }


    /** The answers break the survey when a required question is blank, a choice is not offered, or a question is unknown. */
    private fun invalid(campaign: Campaign, answers: Map<String, String>): Boolean =
        answers.keys.any { key -> campaign.questions.none { it.id == key } } ||
            campaign.questions.any { q ->
                val answer = answers[q.id].orEmpty()
                (q.required && answer.isBlank()) || (answer.isNotBlank() && q.choices.isNotEmpty() && answer !in q.choices)
            }

    private fun credential() = (1..10).map { "abcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(31)] }.joinToString("")

    fun register(server: StandInServer) {
        server.route("GET", "/guild/v1/campaigns/([^/]+)") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val campaign = synchronized(campaigns) { campaigns[match.groupValues[1]] } ?: return@route StandInServer.fail("NO_RECORDS_FOUND")
            val state = when {
                campaign.id in entriesOf(userId) -> "Entered"
                campaign.closed -> "Closed"
                else -> "Recruiting"
            }
            StandInServer.ok(buildJsonObject {
                put("guildCampaignId", campaign.id)
                put("title", campaign.title)
                put("description", campaign.description)
                put("state", state)
                put("surveyId", campaign.surveyId)
                synchronized(scholarships) { scholarships[userId]?.values?.firstOrNull { it.campaign.id == campaign.id } }?.let { put("scholarshipId", it.id) }
                put("questions", buildJsonArray {
                    campaign.questions.forEach { q ->
                        add(buildJsonObject {
                            put("questionId", q.id)
                            put("text", q.text)
                            put("required", q.required)
                            put("choices", buildJsonArray { q.choices.forEach { add(JsonPrimitive(it)) } })
                        })
                    }
                })
            }, userId)
        }
        server.route("POST", "/guild/v1/campaigns/([^/]+)/entry") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val campaign = synchronized(campaigns) { campaigns[match.groupValues[1]] } ?: return@route StandInServer.fail("NO_RECORDS_FOUND")
            val body = Json.parseToJsonElement(request.body).jsonObject
            val answers = body["surveyAnswers"]?.jsonObject?.mapValues { it.value.jsonPrimitive.content }.orEmpty()
            val userEntries = entriesOf(userId)
            synchronized(userEntries) {
                when {
                    campaign.id in userEntries -> StandInServer.fail("ALREADY_ENTERED")
                    campaign.closed -> StandInServer.fail("CLOSED")
                    body["surveyId"]?.jsonPrimitive?.content != campaign.surveyId || invalid(campaign, answers) -> StandInServer.fail("INVALID_REQUEST")
                    else -> {
                        userEntries[campaign.id] = answers
                        StandInServer.ok(JsonArray(emptyList()), userId)
                    }
                }
            }
        }
        server.route("GET", "/guild/v1/scholarships/([^/]+)") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val s = synchronized(scholarships) { scholarships[userId]?.get(match.groupValues[1]) } ?: return@route StandInServer.fail("NO_RECORDS_FOUND")
            if (s.state == "Offered" && LocalDateTime.now().isAfter(s.dueTime)) s.state = "Expired"
            StandInServer.ok(buildJsonObject {
                put("scholarshipId", s.id)
                put("state", s.state)
                put("registerDueTime", s.dueTime.withNano(0).toString())
                put("project", buildJsonObject {
                    put("projectTitle", s.campaign.title)
                    put("providerName", "ギルド")
                    put("headerImage", "guild/${s.campaign.id}/header.png")
                    put("registerImage", "guild/${s.campaign.id}/register.png")
                    put("exchangeImage", "guild/${s.campaign.id}/exchange.png")
                    put("isPlayable", true)
                    put("playUrl", "kifutown://guild/${s.campaign.id}")
                })
                put("credential", if (s.loginId == null) JsonNull else buildJsonObject {
                    put("type", "UserIdAndPassword")
                    put("loginId", s.loginId)
                    put("password", s.password)
                })
            }, userId)
        }
        server.route("POST", "/guild/v1/scholarships/([^/]+)/agree") { request, match ->
            val userId = WalletEndpoints.userOf(request)
            val s = synchronized(scholarships) { scholarships[userId]?.get(match.groupValues[1]) } ?: return@route StandInServer.fail("NO_RECORDS_FOUND")
            synchronized(s) {
                when {
                    s.state != "Offered" -> StandInServer.fail("ILLEGAL_STATE")
                    LocalDateTime.now().isAfter(s.dueTime) -> { s.state = "Expired"; StandInServer.fail("EXPIRED") }
                    else -> {
                        // Agreeing registers the user and issues the login the project's site accepts.
                        s.state = "Registered"
                        s.loginId = "G" + credential()
                        s.password = credential()
                        StandInServer.ok(JsonArray(emptyList()), userId)
                    }
                }
            }
        }
    }
}
