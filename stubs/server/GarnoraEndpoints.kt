// Stand-in backend: the rock-paper-scissors game (see StandInServer). Callers are known by their
// LINE access token ("Bearer <t>"); games, tickets, attempts, drops and ad-view claims per LINE user.
package standin.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/** The game's players. The server's hands come from [random]; a test seeds it to know them. */
class GarnoraState {
    class Game(val id: String, var stage: Int = 1, var match: Int = 1, var inProgress: Boolean = true)
    class Player(var tickets: Int = 1, var attempts: Int = 0, var game: Game? = null, var plays: Int = 0, var wins: Int = 0,
                 var bestStage: Int = 0, var totalReward: Int = 0, val claims: MutableSet<String> = mutableSetOf(),
                 val actions: MutableList<Pair<String, String>> = mutableListOf())

    val players = ConcurrentHashMap<String, Player>()
    /** LINE user → the app account it is tied to; a prize is paid to that account. */
    val accounts = ConcurrentHashMap<String, String>()
    var random = Random(0)
    /** Ad-view claims a player may turn into tickets. */
    var adViewLimit = 3

    /** The prize held after clearing stage-1 stages: doubles with each stage won. */
    fun reward(stage: Int): Int = if (stage <= 1) 0 else 1000 shl (2 * (stage - 2))

    /** Rock beats scissors, scissors beats paper, paper beats rock: 1 when [mine] wins, 0 on a draw, -1 when it loses. */
    fun judge(mine: String, theirs: String): Int = when {
        mine == theirs -> 0
        BEATS[mine] == theirs -> 1
        else -> -1
    }

    companion object {
        val HANDS = listOf("Rock", "Scissors", "Paper")
        val BEATS = mapOf("Rock" to "Scissors", "Scissors" to "Paper", "Paper" to "Rock")
    }
}

object GarnoraEndpoints {
    private fun fail(message: String) = StandInServer.Response(400, StandInServer.error(message))

    fun register(server: StandInServer) {
        // The game's images (its home's background and key visual, the stages' transition cut-ins).
        server.route("GET", "/static/garnora/(.+)\\.png") { _, match -> StandInServer.Response(200, StandInServer.error("SUCCESS"), HomeEndpoints.image(match.value, 360, 640)) }

        /** The LINE user behind the request's bearer token, or null when the token is unknown or expired. */
        fun player(request: StandInServer.Request): Pair<String, GarnoraState.Player>? {
            val token = request.headers["authorization"]?.removePrefix("Bearer ") ?: return null
            val line = server.signin.lineTokens[token]?.takeIf { it.expiresAt > server.signin.now() } ?: return null
            return line.userId to server.garnora.players.getOrPut(line.userId) { GarnoraState.Player() }
        }
        // The envelope's userId is the app account the LINE user is tied to (none: not logged in to the app).
        fun route(method: String, path: String, handle: (StandInServer.Request, MatchResult, String?, GarnoraState.Player) -> StandInServer.Response) =
            server.route(method, path) { request, match ->
                val (lineUserId, player) = player(request) ?: return@route fail("LINE_UNAUTHORIZED")
                synchronized(player) { handle(request, match, server.garnora.accounts[lineUserId], player) }
            }
        fun restartType(player: GarnoraState.Player) = when {
            player.tickets > 0 -> "Ticket"
            player.claims.size < server.garnora.adViewLimit -> "Ad"
            else -> "GameOver"
        }
        fun startType(player: GarnoraState.Player) = when {
            player.game?.inProgress == true -> "Continue"
            player.tickets > 0 -> "NewGame"
            player.claims.size < server.garnora.adViewLimit -> "NewGameWithAd"
            else -> "GameOver"
        }
        fun game(game: GarnoraState.Game, player: GarnoraState.Player) = buildJsonObject {
            put("id", game.id); put("stage", game.stage); put("match", game.match)
            put("currentReward", server.garnora.reward(game.stage)); put("nextReward", server.garnora.reward(game.stage + 1)); put("attempts", player.attempts)
            put("gameEffects", buildJsonObject {
                put("handButtonType", if (game.stage > 1) "Frame" else "Skin"); put("handAppearanceType", "Normal")
                // A replayed match (after a draw) is a chance; a new stage opens with its transition cut-in.
                put("cutInType", if (game.match > 1) "Chance" else "None")
                put("transitionCutIns", buildJsonArray { if (game.stage > 1 && game.match == 1) add(buildJsonObject { put("imageFile", "garnora/stage_${game.stage}.png") }) })
            })
        }
        fun achievements(player: GarnoraState.Player) = buildJsonObject {
            put("playCount", player.plays); put("winCount", player.wins); put("bestStage", player.bestStage); put("totalReward", player.totalReward)
        }

        route("GET", "/garnora/v1/status") { _, _, userId, player ->
            StandInServer.ok(buildJsonObject {
                put("inProgressGameId", player.game?.takeIf { it.inProgress }?.id?.let { kotlinx.serialization.json.JsonPrimitive(it) } ?: JsonNull)
                put("startType", startType(player)); put("termsAgreed", true)
            }, userId)
        }
        route("GET", "/garnora/v1/home") { _, _, userId, player ->
            StandInServer.ok(buildJsonObject {
                put("title", "じゃんけん"); put("rank", player.wins); put("level", player.bestStage)
                put("startType", startType(player)); put("startButtonText", "スタート")
                put("caption", "チケット ${player.tickets} 枚"); put("backgroundImageFile", "garnora/bg.png"); put("keyVisualImageFile", "garnora/kv.png")
                put("achievement", achievements(player)); put("popups", buildJsonArray { }); put("missionRewardPopups", buildJsonArray { })
                put("currentTime", server.signin.now())
            }, userId)
        }
        route("GET", "/garnora/v1/achievements") { _, _, userId, player -> StandInServer.ok(achievements(player), userId) }
        route("GET", "/garnora/v1/items") { _, _, userId, player ->
            StandInServer.ok(buildJsonObject {
                // The items held (none listed at a count of 0); tickets here do not expire.
                put("items", buildJsonArray {
                    if (player.tickets > 0) add(buildJsonObject {
                        put("itemId", "ticket"); put("name", "チケット"); put("count", player.tickets)
                        put("description", "じゃんけんに1回挑戦できます"); put("iconImageFile", "garnora/ticket.png"); put("nearestExpiry", "なし")
                    })
                })
            }, userId)
        }
        // An ad watched to the end gives one ticket; each claim id counts once, up to the limit.
        route("POST", "/garnora/v1/adViewClaims") { request, _, userId, player ->
            val claimId = body(request)["adViewClaimId"]?.jsonPrimitive?.content ?: return@route fail("INVALID_REQUEST")
            if (claimId in player.claims || player.claims.size >= server.garnora.adViewLimit) return@route fail("AD_VIEW_ALREADY_CLAIMED")
            player.claims += claimId
            player.tickets++
            StandInServer.ok(JsonObject(emptyMap()), userId)
        }
        route("POST", "/garnora/v1/games") { _, _, userId, player ->
            if (player.game?.inProgress == true) return@route fail("ANOTHER_GAME_IS_IN_PROGRESS")
            if (player.tickets <= 0) return@route fail("TICKET_INSUFFICIENT")
            player.tickets--
            player.attempts++
            val game = GarnoraState.Game(UUID.randomUUID().toString()).also { player.game = it }
            StandInServer.ok(buildJsonObject { put("data", game(game, player)) }, userId)
        }
        route("GET", "/garnora/v1/games/([^/]+)") { _, match, userId, player ->
            val game = player.game?.takeIf { it.id == match.groupValues[1] } ?: return@route fail("INVALID_REQUEST")
            StandInServer.ok(game(game, player), userId)
        }
        // One match: the server's hand against the player's. A win clears the stage, a draw replays
        // it as the next match, a loss ends the game and its prize.
        route("POST", "/garnora/v1/games/([^/]+)/play") { request, match, userId, player ->
            val game = player.game?.takeIf { it.id == match.groupValues[1] && it.inProgress } ?: return@route fail("GAME_NOT_IN_PROGRESS")
            val body = body(request)
            val hand = body["hand"]?.jsonPrimitive?.content?.takeIf { it in GarnoraState.HANDS } ?: return@route fail("INVALID_REQUEST")
            if (body["match"]?.jsonPrimitive?.int != game.match) return@route fail("INVALID_REQUEST")
            val serverHand = GarnoraState.HANDS[server.garnora.random.nextInt(3)]
            val outcome = server.garnora.judge(hand, serverHand)
            player.plays++
            when (outcome) {
                1 -> { player.wins++; game.stage++; game.match = 1; player.bestStage = maxOf(player.bestStage, game.stage - 1) }
                0 -> game.match++
                else -> game.inProgress = false
            }
            StandInServer.ok(buildJsonObject {
                put("game", game(game, player)); put("reward", if (outcome < 0) 0 else server.garnora.reward(game.stage))
                put("result", when (outcome) { 1 -> "netWin"; 0 -> "netDraw"; else -> "netLose" })
                put("restartType", if (outcome < 0) restartType(player) else "None")
                put("resultText", when (outcome) { 1 -> "かち"; 0 -> "あいこ"; else -> "まけ" })
                put("resultEffects", buildJsonArray { if (outcome > 0) add(buildJsonObject { put("wonImageType", if (game.stage > 3) "Big" else "Normal") }) })
                put("achievement", achievements(player)); put("popups", buildJsonArray { }); put("missionRewardPopups", buildJsonArray { })
                put("currentTime", server.signin.now())
            }, userId)
        }
        // The next challenge after a win goes on in the same game.
        route("GET", "/garnora/v1/games/([^/]+)/next") { _, match, userId, player ->
            val game = player.game?.takeIf { it.id == match.groupValues[1] && it.inProgress } ?: return@route fail("EXPIRED_RESOURCE")
            StandInServer.ok(buildJsonObject { put("next", buildJsonObject { put("nextId", game.id) }) }, userId)
        }
        // Quitting after a win takes the prize held and ends the game.
        route("POST", "/garnora/v1/games/([^/]+)/drop") { _, match, userId, player ->
            val game = player.game?.takeIf { it.id == match.groupValues[1] && it.inProgress } ?: return@route fail("EXPIRED_RESOURCE")
            val amount = server.garnora.reward(game.stage)
            if (amount <= 0) return@route fail("ITEM_SHORTAGE")
            game.inProgress = false
            player.totalReward += amount
            StandInServer.ok(buildJsonObject {
                put("amount", amount); put("share", buildJsonObject { put("shareText", "じゃんけんで ${amount} ポイント獲得！") })
            }, userId)
        }
        route("POST", "/garnora/v1/actions") { request, _, userId, player ->
            val body = body(request)
            val type = body["actionType"]?.jsonPrimitive?.content ?: return@route fail("INVALID_REQUEST")
            if (type == "START_GAME" && player.game?.inProgress == true) return@route fail("ANOTHER_GAME_IS_IN_PROGRESS")
            player.actions += type to body["resourceId"]?.jsonPrimitive?.content.orEmpty()
            StandInServer.ok(JsonObject(emptyMap()), userId)
        }
    }

    private fun body(request: StandInServer.Request): Map<String, JsonElement> =
        runCatching { kotlinx.serialization.json.Json.parseToJsonElement(request.body).jsonObject }.getOrDefault(JsonObject(emptyMap()))
}
