package app.result

import app.image.AppError
import app.image.HttpStatus
import jp.co.lorrefen.kifutown.StandIn
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.http.GET
import retrofit2.http.Path
import standin.server.StandInServer

/** The envelope and status mapping that every API call rests on, against replies made here. */
class ApiCallTest {
    /**
     * A single endpoint whose path segment picks the canned reply, so one interface covers every
     * case below.
     */
    interface Probe {
        @GET("probe/{case}")
        suspend fun get(@Path("case") case: String): ApiResponse<String>
    }

    private val replies = mapOf(
        "ok" to StandInServer.ok(JsonPrimitive("payload"), userId = "u1"),
        "empty" to StandInServer.Response(200, Json.parseToJsonElement("""{"message":"SUCCESS"}""")),
        "invalidUser" to StandInServer.Response(200, Json.parseToJsonElement("""{"message":"SUCCESS","authStatus":"INVALID_USER","data":"x"}""")),
        "systemError" to StandInServer.Response(200, Json.parseToJsonElement("""{"message":"SYSTEM_ERROR","data":"x"}""")),
        "ownCode" to StandInServer.Response(200, Json.parseToJsonElement("""{"message":"OWN_CODE","data":"x"}""")),
        "otherMessage" to StandInServer.Response(200, Json.parseToJsonElement("""{"message":"SOMETHING","data":"x"}""")),
        "401" to StandInServer.Response(401, JsonObject(emptyMap())),
        "500" to StandInServer.Response(500, JsonObject(emptyMap())),
        "503" to StandInServer.Response(503, JsonObject(emptyMap())),
        "400" to StandInServer.Response(400, StandInServer.error("INVALID_BEARER_TOKEN")),
        "400user" to StandInServer.Response(400, StandInServer.error("SOMETHING", authStatus = "INVALID_USER")),
        "400unknown" to StandInServer.Response(400, StandInServer.error("SOMETHING")),
    )

    private val probe by lazy {
        // Group 1 of the route's pattern is the case name; getValue throws for a name missing from
        // replies.
        StandIn.server.route("GET", "/probe/(\\w+)") { _, match -> replies.getValue(match.groupValues[1]) }
        NetworkModule.retrofit(StandIn.server.url).create(Probe::class.java)
    }

    /** The endpoint's own error codes: one answered inside a 200 reply, one with a 400. */
    private val codes = listOf(HttpStatus.Http200 to ApiMessageDTO("OWN_CODE"), HttpStatus.Http400 to ApiMessageDTO("INVALID_BEARER_TOKEN"))

    /**
     * apiCall suspends, so runBlocking waits for it; the mapper { it } leaves the String payload
     * as it is.
     */
    private fun call(case: String) = runBlocking { apiCall(codes, { it }) { probe.get(case) } }

    @Test
    fun aSuccessCarriesThePayloadAndWhetherAUserWasNamed() {
        // The ok reply names userId u1, which gives true as success's second argument.
        assertEquals(ApiResult.success("payload", true), call("ok"))
    }

    @Test
    fun aTwoHundredReplyFailsOnItsMessageItsAuthStatusOrMissingData() {
        assertEquals(AppError.InvalidUserError, (call("invalidUser") as ApiResult.ApiResultError).error)
        assertEquals(AppError.SystemError, (call("systemError") as ApiResult.ApiResultError).error)
        // OWN_CODE in a 200 reply matches codes[0], so it becomes that endpoint's SpecificError.
        assertEquals(AppError.SpecificError(codes[0]), (call("ownCode") as ApiResult.ApiResultError).error)
        assert((call("otherMessage") as ApiResult.ApiResultError).error is AppError.UnknownError)
        // A SUCCESS message without data still fails.
        assert((call("empty") as ApiResult.ApiResultError).error is AppError.UnknownError)
    }

    @Test
    fun httpStatusesMapToTheirErrors() {
        assertEquals(AppError.UnAuthorizedError, (call("401") as ApiResult.ApiResultError).error)
        assertEquals(AppError.SystemError, (call("500") as ApiResult.ApiResultError).error)
        assertEquals(AppError.MaintenanceError, (call("503") as ApiResult.ApiResultError).error)
        // INVALID_BEARER_TOKEN with a 400 matches codes[1].
        assertEquals(AppError.SpecificError(codes[1]), (call("400") as ApiResult.ApiResultError).error)
        // An INVALID_USER authStatus maps to InvalidUserError even with an unknown message.
        assertEquals(AppError.InvalidUserError, (call("400user") as ApiResult.ApiResultError).error)
        assert((call("400unknown") as ApiResult.ApiResultError).error is AppError.UnknownError)
    }
}
